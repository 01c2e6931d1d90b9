package app.search.page

/**
 * The space key: appends a space to the keyword and searches for it.
 */
class SpaceClickListener(private val fragment: SearchPageFragment) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // Spaces are kept as typed, leading and repeated ones included, then searched.
        val keyword = fragment.keywordText.text.toString() + " "
        fragment.keywordText.text = keyword
        fragment.listener?.onSearch(keyword)
    }
}
