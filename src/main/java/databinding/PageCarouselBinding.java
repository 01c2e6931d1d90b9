/*
 * Binds a carousel tile's title and secondary title from a view the caller has inflated. The root
 * stays a plain View, so no cast can fail, and a layout without these ids leaves the fields null.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of the carousel tile (layout/fragment_page_carousel.xml): its title and secondary title. */
public final class PageCarouselBinding {
    public final View root;
    public final TextView title;
    public final TextView secondaryTitle;

    private PageCarouselBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.textview_title_page_carousel);
        secondaryTitle = root.findViewById(R.id.textview_secondaryTitle_page_carousel);
    }

    public View getRoot() {
        return root;
    }

    public static PageCarouselBinding bind(View view) {
        return new PageCarouselBinding(view);
    }
}
