/*
 * Its single value, DESCRIPTION, has ordinal 0, which marks the adapter's header row.
 */
package app.ui.collection

enum class CollectionViewType {
    DESCRIPTION
}
