/*
 * Parcelable contract for one fallback image: width, height, alt text, creative type and static
 * resource URI. Builder declares no members.
 */
package ads.iconclick;

import android.os.Parcelable;

public abstract class IconClickFallbackImageData implements Parcelable {

    public static abstract class Builder {
    }

    public abstract String getAltText();

    public abstract String getCreativeType();

    public abstract int getHeight();

    public abstract String getStaticResourceUri();

    public abstract int getWidth();
}
