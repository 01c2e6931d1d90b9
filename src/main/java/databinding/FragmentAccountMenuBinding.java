/*
 * Binds the account menu from an existing root: a side menu with seven account buttons beside a
 * FrameLayout container. Each view is looked up once and kept. bind casts the root to
 * LinearLayout, so the view passed must be the layout's root, not a child of it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_account_menu.xml. */
public final class FragmentAccountMenuBinding {
    public final LinearLayout root;
    public final LinearLayout accountPageSideMenu;
    public final AppCompatButton accountPageSignInButton;
    public final AppCompatButton accountPageSignUpButton;
    public final AppCompatButton accountPageDetailsButton;
    public final AppCompatButton accountPageAppDetailsButton;
    public final AppCompatButton accountPageSignOutButton;
    public final AppCompatButton accountPageConsentManagementButton;
    public final AppCompatButton accountPageOpensourceLicenceButton;
    public final FrameLayout fragmentContainer;

    private FragmentAccountMenuBinding(LinearLayout root) {
        this.root = root;
        // Each button is searched from the root rather than inside accountPageSideMenu, so a
        // button placed outside the side menu is still found. A button whose id is missing from
        // the layout leaves its field null.
        accountPageSideMenu = root.findViewById(R.id.accountPageSideMenu);
        accountPageSignInButton = root.findViewById(R.id.accountPageSignInButton);
        accountPageSignUpButton = root.findViewById(R.id.accountPageSignUpButton);
        accountPageDetailsButton = root.findViewById(R.id.accountPageDetailsButton);
        accountPageAppDetailsButton = root.findViewById(R.id.accountPageAppDetailsButton);
        accountPageSignOutButton = root.findViewById(R.id.accountPageSignOutButton);
        accountPageConsentManagementButton = root.findViewById(R.id.accountPageConsentManagementButton);
        accountPageOpensourceLicenceButton = root.findViewById(R.id.accountPageOpensourceLicenceButton);
        fragmentContainer = root.findViewById(R.id.fragmentContainer);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentAccountMenuBinding bind(View view) {
        return new FragmentAccountMenuBinding((LinearLayout) view);
    }
}
