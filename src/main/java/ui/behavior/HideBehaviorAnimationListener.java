/*
 * Clears the hide behavior's currentAnimator field when an animation ends, writing it by name
 * through BehaviorFields rather than by direct field access.
 */
package ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideBehaviorAnimationListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior<?> behavior;

    public HideBehaviorAnimationListener(HideBottomViewOnScrollBehavior<?> hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so the field is cleared in both
        // cases.
        BehaviorFields.set(HideBottomViewOnScrollBehavior.class, this.behavior, "currentAnimator", null);
    }
}
