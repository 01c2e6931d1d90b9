/*
 * Rebuilds fallback image lists from a parcel by reading one list and wrapping it in the concrete
 * parcelable type. It also sizes arrays of that type for the Parcelable framework.
 */
package ads.iconclick;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconClickFallbackCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableIconClickFallbackImages(parcel.readArrayList(IconClickFallback.class.getClassLoader()));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelableIconClickFallbackImages[size];
    }
}
