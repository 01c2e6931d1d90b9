package scroll

import android.view.View
import app.navigation2.PageTrack
import com.bramedor.falconheavy.tv.collection.view.CollectionPageActivity

/** Each scroll of the collection page is reported through its ScrollTracker. */
class ScrollChangeListener(pageTrack: PageTrack?) : View.OnScrollChangeListener {
    /**
     * One tracker is made per listener, and every scroll calls that same one.
     */
    private val tracker = CollectionPageActivity.ScrollTracker(pageTrack)

    /**
     * Each scroll change invokes the tracker, whatever the offsets.
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = tracker()
}
