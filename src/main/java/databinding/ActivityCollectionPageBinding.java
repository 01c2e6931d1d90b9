/*
 * Inflates the TV collection page with no parent and keeps its image, label, texts and swimlane
 * row, so callers skip repeated lookups. The cast in inflate requires the layout's root to be a
 * FrameLayout; any other root throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.leanback.widget.HorizontalGridView;
import com.bramedor.falconheavy.module.base.layout.FHLabel;
import com.sky.news.androidtv.R;

/** View binding of layout/activity_collection_page.xml. */
public final class ActivityCollectionPageBinding {
    public final FrameLayout root;
    public final ImageView image;
    public final FHLabel label;
    public final TextView title;
    public final TextView description;
    public final HorizontalGridView swimlanes;

    private ActivityCollectionPageBinding(FrameLayout root) {
        this.root = root;
        // The layout ids carry a collection_ prefix that the field names drop. An id missing from
        // the layout leaves its field null.
        image = root.findViewById(R.id.collection_image);
        label = root.findViewById(R.id.collection_label);
        title = root.findViewById(R.id.collection_title);
        description = root.findViewById(R.id.collection_description);
        swimlanes = root.findViewById(R.id.swimlanes);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityCollectionPageBinding inflate(LayoutInflater inflater) {
        return new ActivityCollectionPageBinding((FrameLayout) inflater.inflate(R.layout.activity_collection_page, null, false));
    }
}
