/*
 * Declaration order fixes each section's row position and view type.
 */
package app.productdetail

enum class SectionType {
    HEADER,
    DESCRIPTION,
    RECOMMENDATION,
    STARRING,
    DIRECTED_BY,
    AUDIO,
    SUBTITLES,
    COUNTRY,
    PUBLISHED_BY
}
