/*
 * Binds the sign-out page from an existing LinearLayout root and keeps its title, description,
 * sign-out button and a progress bar. bind casts without checking the type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_signout_page.xml. */
public final class SignOutPageBinding {
    public final LinearLayout root;
    public final TextView textviewSignOutPageTitle;
    public final TextView textviewSignOutPageDescription;
    public final Button signoutPageSignOutButton;
    public final ProgressBar progressBarPairing;

    private SignOutPageBinding(LinearLayout root) {
        this.root = root;
        textviewSignOutPageTitle = root.findViewById(R.id.textviewSignOutPageTitle);
        textviewSignOutPageDescription = root.findViewById(R.id.textviewSignOutPageDescription);
        signoutPageSignOutButton = root.findViewById(R.id.signoutPageSignOutButton);
        // progressBarPairing is found by its own id from the root. If the layout lacks that id the
        // field is null, so callers that toggle it must allow for that.
        progressBarPairing = root.findViewById(R.id.progressBarPairing);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SignOutPageBinding bind(View view) {
        return new SignOutPageBinding((LinearLayout) view);
    }
}
