/*
 * Holds shared attribute-ID arrays and a few stand-alone helpers: appending a value to an
 * Appendable, drawing a random int from an inclusive range, and turning a managed keyset into an
 * immutable keyset whose primary key must appear among its entries. The class is also a
 * ValueSupplier whose get reads its value through ca_2.b. The static initializer constructs a
 * StartupTask before creating the shared INSTANCE, so both happen once, when the class is first
 * initialized.
 */
package attrs;

import com.google.android.gms.internal.measurement.ba_2;
import com.google.android.gms.internal.measurement.ca_2;
import com.google.android.gms.internal.pal.ai_2;
import com.google.android.gms.internal.pal.hc_2;
import com.google.android.gms.internal.pal.rc_2;
import com.google.android.gms.internal.pal.uc_2;
import com.google.android.gms.internal.pal.xh_2;
import com.google.android.gms.internal.pal.zh_2;
import com.sky.news.androidtv.R;

import app.measurement2.MeasurementConstants;
import app.measurement2.ValueSupplier;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

import startup.StartupTask;

public class ResourceHolder implements ValueSupplier {
    /**
     * Mixes platform attribute IDs with the app's own, so any code that reads styled values by
     * position in this array depends on this exact order.
     */
    public static final int[] colorAttrs = {
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            R.attr.alpha,
            R.attr.lStar,
    };


    public static final int[] fontProviderAttrs = {
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily
    };

    /**
     * Lists five font properties twice, first as the five platform attributes and then as the five
     * app attributes, giving ten positions.
     */
    public static final int[] fontAttrs = {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font,
            R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight,
            R.attr.ttcIndex
    };


    /**
     * Holds twelve platform attributes and no app-defined counterparts.
     */
    public static final int[] gradientColorAttrs = {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
    };

    public static final int[] gradientColorItemAttrs = {
            android.R.attr.color,
            android.R.attr.offset
    };


    public static final ResourceHolder INSTANCE;

    static {
        new StartupTask();
        INSTANCE = new ResourceHolder();
    }



    /**
     * A non-null valueTransform takes precedence, and its result must be a CharSequence or the
     * cast fails. Otherwise Appendable writes null as the four characters "null", a Character as
     * one char, and any other object through String.valueOf, so 42 becomes "42".
     */
    public static final void appendValue(Appendable $this$appendValue,
                                   Object value,
                                   Function1 valueTransform) throws IOException {
        Intrinsics.checkNotNullParameter($this$appendValue, "<this>");
        if (valueTransform != null) {
            $this$appendValue.append((CharSequence) valueTransform.invoke(value));
        } else if (value == null || value instanceof CharSequence) {
            $this$appendValue.append((CharSequence) value);
        } else if (value instanceof Character) {
            $this$appendValue.append(((Character)value).charValue());
        } else {
            $this$appendValue.append(String.valueOf(value));
        }
    }


    /**
     * Returns a uniform int from the inclusive range, and an empty range such as 3..2 throws
     * IllegalArgumentException.
     */
    public static int nextRandomInt(Random.Default $this$nextRandom, IntRange range) {
        Intrinsics.checkNotNullParameter($this$nextRandom, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        int start = range.getFirst();
        int end = range.getLast();
        // Shift the bounds so the inclusive range fits an exclusive upper bound without overflow
        if (end < Integer.MAX_VALUE) {
            return $this$nextRandom.nextInt(start, end + 1);
        }
        else {
            if (start > Integer.MIN_VALUE) {
                // For 5..Integer.MAX_VALUE, this draws from 4 up to but excluding MAX_VALUE and
                // then adds 1, giving 5..MAX_VALUE.
                return $this$nextRandom.nextInt(start - 1, end) + 1;
            }
            else {
                // Only the full int range reaches this branch, and plain nextInt already covers
                // every int.
                return $this$nextRandom.nextInt();
            }
        }
    }


    /**
     * Collects one zh_2 per key across every list in map a, in the map's iteration order. It pairs
     * them with the annotations in c and with the primary key's c value, which is null when b is
     * null.
     */
    public static ai_2 buildKeyset(uc_2 managedKeyset) {


        ArrayList<zh_2> keysetEntries = new ArrayList<>();
        xh_2 annotations = managedKeyset.c;
        Iterator<List<rc_2>> it = managedKeyset.a.values().iterator();
        while (it.hasNext()) {
            for (rc_2 key : it.next()) {
                hc_2 status;
                // Only e values of 3, 4 and 5 map to a status, and any other value aborts the
                // whole build.
                switch (key.e - 2) {
                    case 1:
                        status = hc_2.b;
                        break;
                    case 2:
                        status = hc_2.c;
                        break;
                    case 3:
                        status = hc_2.d;
                        break;
                    default:
                        throw new IllegalStateException("Unknown key status");
                }
                keysetEntries.add(new zh_2(status, key.c, key.d));
            }
        }
        rc_2 primaryKey = managedKeyset.b;
        Integer primaryKeyId = primaryKey != null ? primaryKey.c : null;

        try {
            // A non-null primary ID must equal the b field of some entry, while a null ID skips
            // the check and is passed on as is.
            if (primaryKeyId != null) {
                int intValue = primaryKeyId.intValue();
                int size = keysetEntries.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        throw new GeneralSecurityException("primary key ID is not present in entries");
                    } else if (keysetEntries.get(i).b == intValue) {
                        break;
                    } else {
                        i++;
                    }
                }
            }


            return new ai_2(
                    annotations, Collections.unmodifiableList(keysetEntries), primaryKeyId);
        } catch (GeneralSecurityException e) {
            // Callers see a missing primary key as an unchecked IllegalStateException that wraps
            // the security exception.
            throw new IllegalStateException(e);
        }
    }




    @Override
    public Object get() {
        List values = MeasurementConstants.VALUES;
        return ((ba_2) ca_2.b.zza()).zza();
    }

}
