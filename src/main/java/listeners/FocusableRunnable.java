package listeners;

import android.view.View;

import of.j_2;

/**
 * Makes the holder's content view focusable by keys and in touch mode when run.
 */
public final class FocusableRunnable implements Runnable {


    public final SearchAdapter.ViewHolder holder;


    public FocusableRunnable(SearchAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SearchAdapter.ViewHolder holder = this.holder;
        j_2.e(holder, "this$0");
        View contentView = holder.contentView;
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }


}
