/*
 * Carries an icon-click fallback image across a Parcel. writeToParcel writes the two sizes and
 * then the three strings in a fixed order, and CREATOR reads them back in that same order into a
 * new instance.
 */
package ads.iconclick;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcelable form of IconClickFallbackImage.
 */
public final class ParcelableIconClickFallbackImage extends IconClickFallbackImage {
    public static final Parcelable.Creator<ParcelableIconClickFallbackImage> CREATOR = new Parcelable.Creator<ParcelableIconClickFallbackImage>() {
        @Override
        public ParcelableIconClickFallbackImage createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads follow the constructor's order:
            // width, height, altText, creativeType, staticResourceUri.
            return new ParcelableIconClickFallbackImage(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public ParcelableIconClickFallbackImage[] newArray(int size) {
            return new ParcelableIconClickFallbackImage[size];
        }
    };

    public ParcelableIconClickFallbackImage(int width, int height, String altText, String creativeType, String staticResourceUri) {
        super(width, height, altText, creativeType, staticResourceUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must stay in step with createFromParcel, or fields are read into the wrong
        // slots.
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(altText);
        parcel.writeString(creativeType);
        parcel.writeString(staticResourceUri);
    }
}
