package textloader

import android.content.Context
import android.widget.TextView

/** One step of rendering the page's markdown-like text. */
interface TextTransformation {
    fun transform(text: CharSequence): CharSequence
}

/** Builds a text loader that runs the added transformations in order. */
class ImageLoaderBuilder(val context: Context) {
    val transformations = mutableListOf<TextTransformation>()

    /**
     * The list is copied, so transformations added after build do not reach this loader.
     */
    fun build() = TextLoader(transformations.toList())
}

class TextLoader(private val transformations: List<TextTransformation>) {
    fun load(textView: TextView, text: String?) {
        // Null text becomes empty, and each transformation gets the previous one's output.
        textView.text = transformations.fold(text.orEmpty() as CharSequence) { acc, t -> t.transform(acc) }
    }
}

/** Inline code marks (`…`, around right-to-left language names) show as their plain text. */
class Stub : TextTransformation {
    override fun transform(text: CharSequence): CharSequence {
        val out = android.text.SpannableStringBuilder(text)
        // Every backtick is removed, so `abc` becomes abc.
        var i = out.indexOf('`')
        while (i >= 0) {
            out.delete(i, i + 1)
            i = out.indexOf('`')
        }
        return out
    }
}
