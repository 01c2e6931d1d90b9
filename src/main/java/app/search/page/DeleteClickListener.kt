package app.search.page

/**
 * The delete key: drops the keyword's last character and searches again (an empty keyword brings
 * back the suggestions).
 */
class DeleteClickListener(private val fragment: SearchPageFragment) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // Dropping from an empty keyword gives an empty one, and the search still runs.
        val keyword = fragment.keywordText.text.toString().dropLast(1)
        fragment.keywordText.text = keyword
        fragment.listener?.onSearch(keyword)
    }
}
