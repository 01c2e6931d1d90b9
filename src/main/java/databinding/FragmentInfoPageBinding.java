/*
 * Inflates the info page and keeps its title, description and a vertical LinearLayout. root is
 * kept as a plain View, so the layout's root can be any view type without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_info_page.xml. */
public final class FragmentInfoPageBinding {
    public final View root;
    public final TextView textviewInfoPageTitle;
    public final TextView textviewInfoPageDescription;
    public final LinearLayout linearlayoutVerticalView;

    private FragmentInfoPageBinding(View root) {
        this.root = root;
        textviewInfoPageTitle = root.findViewById(R.id.textview_info_page_title);
        textviewInfoPageDescription = root.findViewById(R.id.textview_info_page_description);
        linearlayoutVerticalView = root.findViewById(R.id.linearlayout_vertical_view);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentInfoPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to LayoutInflater. With attachToParent false, a
        // non-null parent only supplies LayoutParams and the inflated view becomes root.
        return new FragmentInfoPageBinding(inflater.inflate(R.layout.fragment_info_page, parent, attachToParent));
    }
}
