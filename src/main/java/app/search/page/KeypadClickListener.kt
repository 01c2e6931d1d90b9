package app.search.page

import android.widget.Button

/**
 * A letter or digit key: appends its text to the keyword and searches for it.
 */
class KeypadClickListener(private val fragment: SearchPageFragment, private val button: Button) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // The button's current text is read on each click, so relabelled keys append their new
        // text.
        val keyword = fragment.keywordText.text.toString() + button.text
        fragment.keywordText.text = keyword
        fragment.listener?.onSearch(keyword)
    }
}
