package contract

/**
 * A view that binds itself to its layout.
 */
interface ScreenView {
    /**
     * Looks up the layout's views; do this before using any of them.
     */
    fun bind()
}
