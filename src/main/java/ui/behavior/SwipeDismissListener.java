package ui.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import views.ViewState;
import views.ViewHelper;

import commands.ViewCommand;

public final class SwipeDismissListener implements ViewCommand {
    public final SwipeDismissBehavior<?> behavior;

    public SwipeDismissListener(SwipeDismissBehavior<?> swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // commands.ViewCommand
    public final boolean perform(View view) {
        boolean offsetLeft;
        SwipeDismissBehavior<?> swipeDismissBehavior = this.behavior;
        // If the behavior declines this view, nothing is moved and false reports the command as
        // not handled.
        if (!swipeDismissBehavior.s(view)) {
            return false;
        }
        WeakHashMap<View, ViewState> weakHashMap = ViewHelper.viewStates;
        boolean isRtl = ViewHelper.Direction.getLayoutDirection(view) == 1;
        int direction = swipeDismissBehavior.c;
        // Direction 0 in RTL and direction 1 in LTR slide left; every other combination, including
        // other direction values, slides right.
        if ((direction != 0 || !isRtl) && (direction != 1 || isRtl)) {
            offsetLeft = false;
        } else {
            offsetLeft = true;
        }
        // Slide the view out by its own width, then hide it.
        int width = view.getWidth();
        if (offsetLeft) {
            // A 300px-wide view moves by -300 when sliding left, +300 when sliding right.
            width = -width;
        }
        ViewHelper.offsetHorizontally(view, width);
        // Zero alpha hides the view without removing it from layout.
        view.setAlpha(0.0f);
        return true;
    }
}
