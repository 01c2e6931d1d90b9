/*
 * When run, makes the holder's item view focusable, including in touch mode. Because it is a
 * Runnable, this change can be queued instead of applied at once.
 */
package listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusableRunnable implements Runnable {


    public final CollectionGridAdapter.ItemViewHolder holder;


    public FocusableRunnable(CollectionGridAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        CollectionGridAdapter.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        View contentView = holder.itemView;
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }


}
