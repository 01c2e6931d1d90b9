/*
 * Parcelable holder that exposes the list of fallback images for an icon click.
 */
package ads.iconclick;

import android.os.Parcelable;

import java.util.List;

public abstract class IconClickFallback implements Parcelable {
    public abstract List<IconClickFallbackImageData> getImages();
}
