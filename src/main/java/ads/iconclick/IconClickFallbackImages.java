/*
 * Holds a non-null list of fallback images and bases equality, hashing and text form on that list
 * alone. The list is kept by reference, so later changes to it show through getImages and change
 * equals and hashCode.
 */
package ads.iconclick;

import java.util.List;
import java.util.Objects;

public abstract class IconClickFallbackImages extends IconClickFallback {
    public final List<IconClickFallbackImageData> iconClickFallbackImageList;

    public IconClickFallbackImages(List<IconClickFallbackImageData> list) {
        super();
        Objects.requireNonNull(list, "Null iconClickFallbackImageList");
        this.iconClickFallbackImageList = list;
    }

    public final List<IconClickFallbackImageData> getImages() {
        return this.iconClickFallbackImageList;
    }

    public final int hashCode() {
        return this.iconClickFallbackImageList.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "IconClickFallbackImages{iconClickFallbackImageList=" + this.iconClickFallbackImageList.toString() + "}";
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any IconClickFallback qualifies and is compared through getImages, so equality spans
        // subclasses.
        if (!(obj instanceof IconClickFallback)) {
            return false;
        }
        return this.iconClickFallbackImageList.equals(((IconClickFallback) obj).getImages());
    }
}
