/*
 * Wraps an app-details view that is already inflated. bind casts it to LinearLayout and looks up
 * title and description pairs for version, UUID and session, plus a licence button. The view
 * passed must be the layout's root, since a child would fail the cast or miss sibling ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_app_details.xml. */
public final class AppDetailsBinding {
    public final LinearLayout root;
    public final TextView textviewAppDetailsVersionTitle;
    public final TextView textviewAppDetailsVersionDescription;
    public final TextView textviewAppDetailsUuidTitle;
    public final TextView textviewAppDetailsUuidDescription;
    public final TextView textviewAppDetailsSessionTitle;
    public final TextView textviewAppDetailsSessionDescription;
    public final Button buttonOpensourceLicence;

    private AppDetailsBinding(LinearLayout root) {
        this.root = root;
        // Titles and descriptions are separate TextViews, so each value can be set apart from its
        // heading.
        textviewAppDetailsVersionTitle = root.findViewById(R.id.textviewAppDetailsVersionTitle);
        textviewAppDetailsVersionDescription = root.findViewById(R.id.textviewAppDetailsVersionDescription);
        textviewAppDetailsUuidTitle = root.findViewById(R.id.textviewAppDetailsUuidTitle);
        textviewAppDetailsUuidDescription = root.findViewById(R.id.textviewAppDetailsUuidDescription);
        textviewAppDetailsSessionTitle = root.findViewById(R.id.textviewAppDetailsSessionTitle);
        textviewAppDetailsSessionDescription = root.findViewById(R.id.textviewAppDetailsSessionDescription);
        buttonOpensourceLicence = root.findViewById(R.id.buttonOpensourceLicence);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AppDetailsBinding bind(View view) {
        // Nothing is inflated here; the caller owns inflation and any attaching to a parent before
        // binding.
        return new AppDetailsBinding((LinearLayout) view);
    }
}
