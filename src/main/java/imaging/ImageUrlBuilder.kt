package imaging

import app.session.ApiClientHolder

enum class ScaleMode { FILL, FIT }

enum class ImageMode { RENDITION }

enum class ImageFormat { JPEG, PNG }

/**
 * Builds the URL of an image from the API's image service: the image id (or a full URL) with the
 * wanted size, scaling, source and format as query parameters. A missing id gives "".
 */
object ImageUrlBuilder {
    fun buildUrl(imageId: String?, size: Pair<Int, Int>, scale: ScaleMode, mode: ImageMode, format: ImageFormat): String {
        // Null, empty and blank ids all return "" instead of a URL.
        if (imageId.isNullOrBlank()) return ""
        // A full URL is used as it is. Otherwise the id goes under the API base URL, whose
        // trailing slash is trimmed so no double slash forms.
        val base = if (imageId.startsWith("http")) imageId
        else ApiClientHolder.instance.apiRetrofit.baseUrl().toString().trimEnd('/') + "/api/client/v1/image/" + imageId
        // Example: id abc, 300x200, FILL, RENDITION, JPEG gives
        // …/image/abc?width=300&height=200&scale=fill&source=rendition&format=jpeg. A URL that
        // already has a query gets & instead.
        return base + (if (base.contains('?')) "&" else "?") +
            "width=${size.first}&height=${size.second}&scale=${scale.name.lowercase()}" +
            "&source=${mode.name.lowercase()}&format=${format.name.lowercase()}"
    }

    fun build(imageId: String?, size: Pair<Int, Int>, mode: ScaleMode, sourceType: ImageMode, outputFormat: ImageFormat) =
        buildUrl(imageId, size, mode, sourceType, outputFormat)
}
