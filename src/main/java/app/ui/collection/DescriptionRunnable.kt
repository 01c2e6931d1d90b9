package app.ui.collection

/**
 * Scrolls a description row back to its top once its new text is laid out.
 */
class DescriptionRunnable(private val holder: CollectionPageAdapter.DescriptionViewHolder) : Runnable {
    override fun run() {
        // Scrolls both axes to zero, so new text starts at its top.
        holder.description.scrollTo(0, 0)
    }
}
