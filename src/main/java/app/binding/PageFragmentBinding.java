package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout/fragment_page.xml, built by page.PageFragment from the views it looks up. */
public final class PageFragmentBinding {
    public final View root;
    public final ProgressBar loadingIndicator;
    public final RecyclerView recyclerView;

    /**
     * Takes views that are already looked up. Nothing is inflated or checked for null here.
     */
    public PageFragmentBinding(View root, ProgressBar loadingIndicator, RecyclerView recyclerView) {
        this.root = root;
        this.loadingIndicator = loadingIndicator;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return root;
    }
}
