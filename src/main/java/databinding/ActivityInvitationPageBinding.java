/*
 * Inflates the invitation page with no parent and keeps its title, description, device id text and
 * QR image. The layout's root must be a LinearLayout for the cast in inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/activity_invitation_page.xml. */
public final class ActivityInvitationPageBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView description;
    public final TextView deviceId;
    public final ImageView qrCode;

    private ActivityInvitationPageBinding(LinearLayout root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
        deviceId = root.findViewById(R.id.deviceId);
        // qrCode is only a reference to an ImageView and nothing here draws into it, so whatever
        // code fills it must set the image itself.
        qrCode = root.findViewById(R.id.qrCode);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityInvitationPageBinding inflate(LayoutInflater inflater) {
        return new ActivityInvitationPageBinding((LinearLayout) inflater.inflate(R.layout.activity_invitation_page, null, false));
    }
}
