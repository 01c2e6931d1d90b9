/*
 * Inflates the splash layout with no parent and keeps its VideoView and version text, each looked
 * up once. The cast requires the layout's root to be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.sky.news.androidtv.R;

/** View binding of layout/splash.xml. */
public final class SplashBinding {
    public final FrameLayout root;
    public final VideoView videoView;
    public final TextView versionText;

    private SplashBinding(FrameLayout root) {
        this.root = root;
        videoView = root.findViewById(R.id.videoView);
        versionText = root.findViewById(R.id.versionText);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return new SplashBinding((FrameLayout) inflater.inflate(R.layout.splash, null, false));
    }
}
