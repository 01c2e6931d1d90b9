/*
 * Recolours the action bar's overflow icon once that icon exists. It finds the overflow button by
 * its content description and applies the colour filter to the icon of the ActionMenuView that
 * holds the button. It must be added to root's ViewTreeObserver, and it runs on every layout pass
 * until a match is found.
 */
package app.theme

import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.ActionMenuView
import com.sky.news.androidtv.R
import java.util.ArrayList

class OverflowIconTinter(private val root: ViewGroup, private val colorFilter: PorterDuffColorFilter): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val list :ArrayList<View> = arrayListOf()
            // The first match, found by the overflow button's description, sits inside the action
            // menu that holds the overflow icon
            val description = root.context.getString(R.string.abc_action_menu_overflow_description)
            root.findViewsWithText(list, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            // The menu may not be laid out yet. Returning while still registered lets the next
            // layout pass try again.
            if (list.isEmpty())
                return
            val overflowMenuView = list[0].parent as ActionMenuView
            overflowMenuView.overflowIcon?.colorFilter = colorFilter
            // The listener is removed only after the filter is set, so the icon is tinted once and
            // later layouts cost nothing.
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
