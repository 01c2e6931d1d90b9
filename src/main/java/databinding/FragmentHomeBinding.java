/*
 * Binds the mobile home from an existing LinearLayout root and keeps only its tabs and pager.
 * Unlike the TV HomeBinding, it has no app bar, header or loading indicator.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_home.xml (the mobile home). */
public final class FragmentHomeBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager pager;

    private FragmentHomeBinding(LinearLayout root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tab_layout);
        pager = root.findViewById(R.id.pager);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentHomeBinding bind(View view) {
        return new FragmentHomeBinding((LinearLayout) view);
    }
}
