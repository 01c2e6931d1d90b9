/*
 * Inflates the about-us layout into an optional parent and keeps its single TextView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_aboutus.xml. */
public final class FragmentAboutusBinding {
    public final FrameLayout root;
    public final TextView textAboutus;

    private FragmentAboutusBinding(FrameLayout root) {
        this.root = root;
        textAboutus = root.findViewById(R.id.text_aboutus);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentAboutusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach false and a non-null parent, the parent only supplies LayoutParams and the
        // returned view is the inflated FrameLayout that the cast expects.
        return new FragmentAboutusBinding((FrameLayout) inflater.inflate(R.layout.fragment_aboutus, parent, attach));
    }
}
