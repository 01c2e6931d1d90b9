package listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bramedor.falconheavy.module.page.entity.Focus;
import com.bramedor.falconheavy.module.page.entity.Tile;
import com.sky.news.androidtv.R;

import of.j_2;

public final class FocusAnimationListener implements View.OnFocusChangeListener {

    public final SearchAdapter adapter;

    public final SearchAdapter.ViewHolder holder;


    public FocusAnimationListener(SearchAdapter adapter, SearchAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public final void onFocusChange(View view, boolean z) {
        SearchAdapter adapter = this.adapter;
        j_2.e(adapter, "this$0");
        SearchAdapter.ViewHolder holder = this.holder;
        j_2.e(holder, "$holder");
        View borderView = holder.borderView;
        if (z) {
            Tile tile = adapter.collection.getTile();
            boolean border = false;
            Focus focus;
            if (tile != null && (focus = tile.getFocus()) != null) {
                border = focus.getBorder();
            }
            if (border) {
                borderView.setVisibility(View.VISIBLE);
            }
            Animation scaleUp = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_5);
            j_2.d(scaleUp, "loadAnimation(v.context, R.anim.scale_up_5)");
            view.startAnimation(scaleUp);
            // Fill-after keeps the scaled size once the animation ends, so the tile stays enlarged
            // while focused.
            scaleUp.setFillAfter(true);
            return;
        }
        Animation scaleDown = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_5);
        j_2.d(scaleDown, "loadAnimation(v.context, R.anim.scale_down_5)");
        // The border is hidden unconditionally, covering tiles that never showed it.
        borderView.setVisibility(View.GONE);
        view.startAnimation(scaleDown);
        scaleDown.setFillAfter(true);
    }


}
