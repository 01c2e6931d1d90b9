/*
 * Binds the TV product page, one FrameLayout root whose views are split into sections.
 * ButtonBarBinding holds the title and button row, and nested holders hold the details, episodes
 * and related items. Every section is built from the same root, so each lookup searches the whole
 * page rather than a section's own subtree. The root is inflated with no parent and cast to
 * FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import com.bramedor.falconheavy.module.base.layout.ToggleScrollView;
import com.sky.news.androidtv.R;

/** View binding of layout/product_page.xml. */
public final class ProductPageBinding {
    public final FrameLayout root;
    public final ImageView heroImage;
    public final ToggleScrollView scrollView;
    public final LinearLayout productPage;
    public final ButtonBarBinding buttonBar;
    public final Details details;
    public final EpisodeSection episodeSection;
    public final HorizontalGridView contributorGrid;
    public final Related related;

    /**
     * Details keeps the description text and a separate message TextView. Its constructor is
     * package-private, so only this package builds one.
     */
    public static final class Details {
        public final TextView description;
        public final TextView message;

        Details(View root) {
            description = root.findViewById(R.id.description);
            message = root.findViewById(R.id.message);
        }
    }

    /**
     * Seasons and episodes are two separate HorizontalGridViews. container is found by the
     * episode_section id, which differs from the field's name.
     */
    public static final class EpisodeSection {
        public final LinearLayout container;
        public final HorizontalGridView seasonGrid;
        public final HorizontalGridView episodeGrid;

        EpisodeSection(View root) {
            container = root.findViewById(R.id.episode_section);
            seasonGrid = root.findViewById(R.id.season_grid);
            episodeGrid = root.findViewById(R.id.episode_grid);
        }
    }

    public static final class Related {
        public final LinearLayout container;
        public final RecyclerView list;

        Related(View root) {
            container = root.findViewById(R.id.related_container);
            list = root.findViewById(R.id.related_list);
        }
    }

    private ProductPageBinding(FrameLayout root) {
        this.root = root;
        heroImage = root.findViewById(R.id.hero_image);
        scrollView = root.findViewById(R.id.scroll_view);
        productPage = root.findViewById(R.id.product_page);
        // Each section constructor only reads ids from the root it is given, so the order of these
        // assignments has no effect on the result.
        buttonBar = new ButtonBarBinding(root);
        details = new Details(root);
        episodeSection = new EpisodeSection(root);
        contributorGrid = root.findViewById(R.id.contributor_grid);
        related = new Related(root);
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The null parent means the XML root's layout attributes yield no LayoutParams. The cast
     * throws if the layout's root is not a FrameLayout.
     */
    public static ProductPageBinding inflate(LayoutInflater inflater) {
        return new ProductPageBinding((FrameLayout) inflater.inflate(R.layout.product_page, null, false));
    }
}
