/*
 * Holds the pairing page layout's views, each found once by id on the root: the text lines, the
 * code, the progress bar, the instructions container and the QR code image. Instances come only
 * from the inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_pairing_page.xml. */
public final class FragmentPairingPageBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView description;
    public final TextView instruction1;
    public final TextView url;
    public final TextView instruction2;
    public final TextView or;
    public final TextView code;
    public final ProgressBar progressBarPairing;
    public final LinearLayout pairingInstructionsContainer;
    public final ImageView qrCode;

    private FragmentPairingPageBinding(LinearLayout root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
        instruction1 = root.findViewById(R.id.instruction1);
        url = root.findViewById(R.id.url);
        instruction2 = root.findViewById(R.id.instruction2);
        or = root.findViewById(R.id.or);
        code = root.findViewById(R.id.code);
        progressBarPairing = root.findViewById(R.id.progressBarPairing);
        pairingInstructionsContainer = root.findViewById(R.id.pairingInstructionsContainer);
        qrCode = root.findViewById(R.id.qrCode);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, LayoutInflater cannot build layout params for the root, so the root's
     * layout_ attributes from the XML are dropped.
     */
    public static FragmentPairingPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPairingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added only when asked. Either way the result is the
        // same root view, and the cast below needs that root to be a LinearLayout.
        View view = inflater.inflate(R.layout.fragment_pairing_page, parent, false);
        if (attachToParent) parent.addView(view);
        return new FragmentPairingPageBinding((LinearLayout) view);
    }
}
