/*
 * Turns each pair of ** markers into bold text, one pair per pass; an unpaired marker stays as
 * literal text.
 */
package transformation

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import textloader.TextTransformation

/** **Bold** markers become bold text. */
class PlaceholderTransformation : TextTransformation {
    override fun transform(text: CharSequence): CharSequence {
        val out = SpannableStringBuilder(text)
        while (true) {
            val start = out.indexOf("**")
            val end = if (start < 0) -1 else out.indexOf("**", start + 2)
            if (end < 0) return out
            // The closing marker is removed first, so the start index stays valid.
            out.delete(end, end + 2)
            out.delete(start, start + 2)
            // Both markers are now gone, so the span ends two before end. In "a **bc** d", start
            // is 2 and end is 6, so bc is bolded from 2 to 4.
            out.setSpan(StyleSpan(Typeface.BOLD), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
