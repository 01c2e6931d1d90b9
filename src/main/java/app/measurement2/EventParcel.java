package app.measurement2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Event parcel.
 */
public final class EventParcel extends parcel.ParcelableBase {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    /**
     * Holds a named event with its parameters, origin and timestamp; the second constructor reuses
     * every field but the timestamp.
     */
    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /**
     * Copies name, params and origin by reference from an existing parcel and replaces only the
     * timestamp; a null source fails the not-null check.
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
        String valueOf = String.valueOf(this.params);
        // The extra 21 covers the fixed label text "origin=", ",name=" and ",params=" (7 + 6 + 8),
        // so the builder is sized once for the whole string.
        String obj = androidx.activity.e_2.c(new StringBuilder(valueOf.length() + util.StringUtil.addLength(this.name, util.StringUtil.addLength(this.origin, 21))).append("origin=").append(this.origin).append(",name=").append(this.name), ",params=", valueOf);

        return obj;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int n = androidx.lifecycle.j0.n(20293, parcel);
        // Field ids 2 to 5 form the wire layout, so the creator must read the same ids for each
        // field.
        androidx.lifecycle.j0.k(parcel, 2, this.name);
        androidx.lifecycle.j0.j(parcel, 3, this.params, flags);
        androidx.lifecycle.j0.k(parcel, 4, this.origin);
        androidx.lifecycle.j0.i(parcel, 5, this.timestamp);

        // Closes the header opened above, so every field write must stay between the two calls.
        androidx.lifecycle.j0.o(n, parcel);
    }
}
