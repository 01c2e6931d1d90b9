/*
 * Exposes two platform attribute-ID arrays, one for name, id and tag and one for name and tag
 * only, plus a shared instance. As a ValueSupplier, get returns zza() of the ga_2 obtained from
 * da_2.b.
 */
package gif;

import com.google.android.gms.internal.measurement.da_2;
import com.google.android.gms.internal.measurement.ga_2;

import app.measurement2.MeasurementConstants;
import app.measurement2.ValueSupplier;

import java.util.List;

public final class ViewAttrs implements ValueSupplier {

    public static final int[] nameIdTagAttrs = {
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
    };

    public static final int[] nameTagAttrs = {
            android.R.attr.name,
            android.R.attr.tag
    };

    public static final ViewAttrs INSTANCE = new ViewAttrs();

    @Override
    public Object get() {
        List values = MeasurementConstants.VALUES;
        return ((ga_2) da_2.b.zza()).zza();
    }
}
