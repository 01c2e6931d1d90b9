/*
 * Handles focus changes for a grid item. On gaining focus it shows the holder's border view when
 * the page element's tile focus asks for a border, then plays a scale-up animation. On losing
 * focus it always hides the border and plays a scale-down animation. Both animations keep their
 * end state, so the item stays scaled until the next change.
 */
package listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bramedor.falconheavy.module.page.entity.Focus;
import com.bramedor.falconheavy.module.page.entity.Tile;
import com.sky.news.androidtv.R;

import kotlin.jvm.internal.Intrinsics;

public final class FocusAnimationListener implements View.OnFocusChangeListener {

    public final CollectionGridAdapter adapter;

    public final CollectionGridAdapter.ItemViewHolder holder;


    public FocusAnimationListener(CollectionGridAdapter adapter, CollectionGridAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CollectionGridAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        CollectionGridAdapter.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        View borderView = holder.getFocusIndicator();
        if (hasFocus) {
            Tile tile = adapter.getPageElement().getTile();
            boolean border = false;
            Focus focus;
            // With no tile or no focus settings, border stays false and the border view is left as
            // it was.
            if (tile != null && (focus = tile.getFocus()) != null) {
                border = focus.getBorder();
            }
            if (border) {
                borderView.setVisibility(View.VISIBLE);
            }
            Animation scaleUp = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_5);
            Intrinsics.checkNotNullExpressionValue(scaleUp, "loadAnimation(v.context, R.anim.scale_up_5)");
            view.startAnimation(scaleUp);
            // Fill-after keeps the enlarged size once the animation ends, instead of snapping
            // back.
            scaleUp.setFillAfter(true);
            return;
        }
        Animation scaleDown = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_5);
        Intrinsics.checkNotNullExpressionValue(scaleDown, "loadAnimation(v.context, R.anim.scale_down_5)");
        // The border is hidden on every focus loss, whether or not it was shown.
        borderView.setVisibility(View.GONE);
        view.startAnimation(scaleDown);
        scaleDown.setFillAfter(true);
    }


}
