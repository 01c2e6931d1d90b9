/*
 * Binds the privacy settings page from an existing LinearLayout root and keeps an inner layout
 * with its title and description. bind casts without checking, so a root of another type throws
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_account_privacy_settings.xml. */
public final class FragmentAccountPrivacySettingsBinding {
    public final LinearLayout root;
    public final LinearLayout accountPrivacySettingsLayout;
    public final TextView textviewAccountPrivacySettingsTitle;
    public final TextView textviewAccountPrivacySettingsDescription;

    private FragmentAccountPrivacySettingsBinding(LinearLayout root) {
        this.root = root;
        // View.findViewById also checks the view it is called on, so if the root itself carries
        // this id, the two fields are the same LinearLayout.
        accountPrivacySettingsLayout = root.findViewById(R.id.accountPrivacySettingsLayout);
        textviewAccountPrivacySettingsTitle = root.findViewById(R.id.textviewAccountPrivacySettingsTitle);
        textviewAccountPrivacySettingsDescription = root.findViewById(R.id.textviewAccountPrivacySettingsDescription);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentAccountPrivacySettingsBinding bind(View view) {
        return new FragmentAccountPrivacySettingsBinding((LinearLayout) view);
    }
}
