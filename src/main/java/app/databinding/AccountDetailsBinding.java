/*
 * Wraps the inflated account details layout. It holds direct references to the title and to each
 * label, value and row group, all looked up once when the binding is built. The constructor is
 * private, so the static inflate methods are the only way to make one. getRoot returns the
 * LinearLayout at the top of the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/account_details.xml. */
public final class AccountDetailsBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView emailTitle;
    public final TextView emailText;
    public final TextView nameTitle;
    public final TextView nameText;
    public final TextView postcodeTitle;
    public final TextView postcodeText;
    public final TextView genderTitle;
    public final TextView genderText;
    public final TextView birthTitle;
    public final TextView birthText;
    public final TextView optedTitle;
    public final TextView optedText;
    public final View emailGroup;
    public final View postcodeGroup;
    public final View genderGroup;
    public final View birthGroup;
    public final View marketingGroup;

    /**
     * findViewById gives null when the layout lacks an id, so any of these final fields can be
     * null.
     */
    private AccountDetailsBinding(LinearLayout root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        emailTitle = root.findViewById(R.id.emailTitle);
        emailText = root.findViewById(R.id.emailText);
        nameTitle = root.findViewById(R.id.nameTitle);
        nameText = root.findViewById(R.id.nameText);
        postcodeTitle = root.findViewById(R.id.postcodeTitle);
        postcodeText = root.findViewById(R.id.postcodeText);
        genderTitle = root.findViewById(R.id.genderTitle);
        genderText = root.findViewById(R.id.genderText);
        birthTitle = root.findViewById(R.id.birthTitle);
        birthText = root.findViewById(R.id.birthText);
        optedTitle = root.findViewById(R.id.optedTitle);
        optedText = root.findViewById(R.id.optedText);
        emailGroup = root.findViewById(R.id.emailGroup);
        postcodeGroup = root.findViewById(R.id.postcodeGroup);
        genderGroup = root.findViewById(R.id.genderGroup);
        birthGroup = root.findViewById(R.id.birthGroup);
        marketingGroup = root.findViewById(R.id.marketingGroup);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AccountDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachToParent false and added by hand afterwards, so
        // the parent still supplies layout params. Asking to attach with a null parent throws a
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.account_details, parent, false);
        if (attachToParent) parent.addView(view);
        // The cast throws ClassCastException unless the layout's root element is a LinearLayout.
        return new AccountDetailsBinding((LinearLayout) view);
    }
}
