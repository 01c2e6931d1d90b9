/*
 * Bundles one label's colors, image URL and computed dimensions for display.
 */
package label.layout

data class FHLabelConf(
    val showImage: Boolean,
    val backgroundColor: Int,
    val textColor: Int,
    val imageUrl: String,
    val dimensions: DimensionsConf
)
