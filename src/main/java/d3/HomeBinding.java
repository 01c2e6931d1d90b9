/*
 * Caches the TV home layout's views after the caller has inflated it. bind only wraps the given
 * root, and each findViewById runs once. A missing id leaves its field null rather than failing
 * here.
 */
package d3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sky.news.androidtv.R;

/** View binding of layout/tv_fragment_home.xml; navBar is the app bar the pages collapse. */
public final class HomeBinding {
    public final View root;
    public final AppBarLayout appBarLayout;
    public final AppBarLayout navBar;
    public final View headerContainer;
    public final ImageView headerLogo;
    public final TabLayout tabLayout;
    public final ViewPager pager;
    public final ProgressBar loadingIndicator;

    private HomeBinding(View root) {
        this.root = root;
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        // navBar takes its value from appBarLayout instead of its own lookup, so both fields name
        // the same AppBarLayout and code using either one touches one view.
        navBar = appBarLayout;
        headerContainer = root.findViewById(R.id.header_container);
        headerLogo = root.findViewById(R.id.header_logo);
        tabLayout = root.findViewById(R.id.tab_layout);
        pager = root.findViewById(R.id.pager);
        loadingIndicator = root.findViewById(R.id.loading_indicator);
    }

    public View getRoot() {
        return root;
    }

    public static HomeBinding bind(View view) {
        return new HomeBinding(view);
    }
}
