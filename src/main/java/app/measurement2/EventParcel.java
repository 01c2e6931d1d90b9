/*
 * Carries one measurement event across a Parcel in the SafeParcel format: its name, its parameter
 * bundle, its origin and a timestamp, with CREATOR as the reading side. Instances are built
 * directly, or copied from another event with only the timestamp replaced.
 */
package app.measurement2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Event parcel.
 */
public final class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /**
     * The copy shares the same params object as the source rather than duplicating it.
     */
    public EventParcel(EventParcel eventParcel, long timestamp) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(eventParcel);
        this.name = eventParcel.name;
        this.params = eventParcel.params;
        this.origin = eventParcel.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // The timestamp is left out of the text form, so two events that differ only in time print
        // the same.
        return new StringBuilder().append("origin=").append(this.origin).append(",name=").append(this.name).append(",params=").append(String.valueOf(this.params)).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header position that finishObjectHeader needs to write the
        // total length. The ids 2 to 5 tag each field in the written data.
        int n = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.params, flags, false);
        SafeParcelWriter.writeString(parcel, 4, this.origin, false);
        SafeParcelWriter.writeLong(parcel, 5, this.timestamp);

        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
