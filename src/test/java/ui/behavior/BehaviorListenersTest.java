/*
 * Tests two Material behavior listeners on plain views laid out by viewOfWidth.
 * SwipeDismissListener.perform slides a view out by its width, to the right by default or to the
 * left for end-to-start. It fades the view to alpha 0 and returns true, but returns false and
 * leaves the view in place when the behavior declines to dismiss it.
 * HideBehaviorAnimationListener's animation end clears the behavior's running animator.
 */
package ui.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BehaviorListenersTest {

    /**
     * layout() gives the view left 0 and right equal to width, and the slide distance checked
     * below equals that width.
     */
    private static View viewOfWidth(int width) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, width, 10);
        return view;
    }

    @Test
    public void dismissCommandSlidesTheViewOutAndHidesIt() {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        View right = viewOfWidth(300);
        assertTrue(new SwipeDismissListener(behavior).perform(right, null));
        assertEquals(300, right.getLeft());
        assertEquals(0f, right.getAlpha(), 0f);

        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);
        View left = viewOfWidth(300);
        assertTrue(new SwipeDismissListener(behavior).perform(left, null));
        // In the default left-to-right layout, END_TO_START dismisses toward the left, so left
        // becomes -300.
        assertEquals(-300, left.getLeft());

        SwipeDismissBehavior<View> declining = new SwipeDismissBehavior<View>() {
            @Override
            public boolean canSwipeDismissView(View view) {
                return false;
            }
        };
        View kept = viewOfWidth(300);
        assertFalse(new SwipeDismissListener(declining).perform(kept, null));
        assertEquals(0, kept.getLeft());
    }

    @Test
    public void animationEndClearsTheRunningAnimator() throws Exception {
        HideBottomViewOnScrollBehavior<View> behavior = new HideBottomViewOnScrollBehavior<>();
        behavior.slideDown(viewOfWidth(100));
        // currentAnimator is private, so the test reads it by reflection to confirm that slideDown
        // has set it.
        Field animator = HideBottomViewOnScrollBehavior.class.getDeclaredField("currentAnimator");
        animator.setAccessible(true);
        assertNotNull(animator.get(behavior));

        // The animator argument is null, so the listener's end handling must not depend on it.
        new HideBehaviorAnimationListener(behavior).onAnimationEnd(null);
        assertNull(animator.get(behavior));
    }
}
