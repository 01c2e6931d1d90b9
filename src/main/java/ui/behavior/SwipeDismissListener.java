/*
 * Accessibility action that dismisses a view. If the behavior allows dismissing the view, it reads
 * the configured swipe direction and picks a side from that and the layout direction. It then
 * shifts the view a full width to that side and makes it transparent.
 */
package ui.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class SwipeDismissListener implements AccessibilityViewCommand {
    public final SwipeDismissBehavior<?> behavior;

    public SwipeDismissListener(SwipeDismissBehavior<?> swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // AccessibilityViewCommand
    public final boolean perform(View view, CommandArguments arguments) {
        boolean offsetLeft;
        SwipeDismissBehavior<?> swipeDismissBehavior = this.behavior;
        // Returning false reports the action as not performed and leaves the view unchanged.
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // The field is read by name through BehaviorFields and unboxed to int.
        int direction = (Integer) BehaviorFields.get(SwipeDismissBehavior.class, swipeDismissBehavior, "swipeDirection");
        // Start-to-end in RTL and end-to-start in LTR slide left; every other combination, including
        // other direction values, slides right.
        if ((direction != SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END || !isRtl)
                && (direction != SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START || isRtl)) {
            offsetLeft = false;
        } else {
            offsetLeft = true;
        }
        // Slide the view out by its own width, then hide it.
        int width = view.getWidth();
        // Example: a view 300 wide in LTR with end-to-start is offset by -300, to the left.
        if (offsetLeft) {
            width = -width;
        }
        ViewCompat.offsetLeftAndRight(view, width);
        // The view stays in the layout, shifted and fully transparent, rather than being removed.
        view.setAlpha(0.0f);
        return true;
    }
}
