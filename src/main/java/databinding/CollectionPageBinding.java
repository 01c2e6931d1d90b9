/*
 * Inflates the mobile collection page with no parent. The page is a CoordinatorLayout holding a
 * toolbar, a collapsing toolbar, a header image and the list. Each view is found once from the
 * root and kept for reuse.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sky.news.androidtv.R;

/** View binding of layout/mobile_collection_page.xml (the mobile collection page). */
public final class CollectionPageBinding {
    public final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final CollapsingToolbarLayout collapsingToolbar;

    private CollectionPageBinding(CoordinatorLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        imageView = root.findViewById(R.id.image_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static CollectionPageBinding inflate(LayoutInflater inflater) {
        // The cast assumes the layout's root is a CoordinatorLayout; any other root throws
        // ClassCastException here rather than later.
        return new CollectionPageBinding((CoordinatorLayout) inflater.inflate(R.layout.mobile_collection_page, null, false));
    }
}
