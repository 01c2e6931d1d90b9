package ads.iconclick;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The parcelable form of IconClickFallbackImages: the image list is written as a list and read back by
 * IconClickFallbackCreator.
 */
public final class ParcelableIconClickFallbackImages extends IconClickFallbackImages {
    public static final Parcelable.Creator CREATOR = new IconClickFallbackCreator();

    public ParcelableIconClickFallbackImages(List<IconClickFallbackImageData> list) {
        super(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the image list is written, so IconClickFallbackCreator has to read back exactly
        // this one list.
        parcel.writeList(getImages());
    }
}
