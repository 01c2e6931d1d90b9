/*
 * Tests two groups of ResourceHolder statics. The first is nextRandomInt, which draws from an
 * inclusive IntRange, together with appendValue, which writes a value into a StringBuilder with or
 * without a transform. The second is buildKeyset, which checks its input's primary entry and each
 * entry's status and throws IllegalStateException when either is not accepted.
 */
package attrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.pal.ai_2;
import com.google.android.gms.internal.pal.hc_2;
import com.google.android.gms.internal.pal.rc_2;
import com.google.android.gms.internal.pal.uc_2;
import com.google.android.gms.internal.pal.xh_2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import kotlin.random.Random;
import kotlin.ranges.IntRange;

public class ResourceHolderTest {
    @Test
    public void randomIntStaysInTheInclusiveRange() throws Exception {
        // Fifty rounds give the random draws room to land on every value of the small range.
        for (int i = 0; i < 50; i++) {
            int value = ResourceHolder.nextRandomInt(Random.Default, new IntRange(3, 5));
            assertTrue(value >= 3 && value <= 5);
            // This range ends at Integer.MAX_VALUE, where adding one to the inclusive end would
            // overflow, yet every result must stay at MAX_VALUE - 1 or above.
            assertTrue(ResourceHolder.nextRandomInt(Random.Default, new IntRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE)) >= Integer.MAX_VALUE - 1);
        }
        // An empty range such as 5..4 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ResourceHolder.nextRandomInt(Random.Default, new IntRange(5, 4)));
        StringBuilder out = new StringBuilder();
        // With a null transform the value is appended as it is, for a char and an int alike. With
        // a transform, its result is appended instead, which builds "x12<s>".
        ResourceHolder.appendValue(out, 'x', null);
        ResourceHolder.appendValue(out, 12, null);
        ResourceHolder.appendValue(out, "s", value -> "<" + value + ">");
        assertEquals("x12<s>", out.toString());
    }

    @Test
    public void keysetEntriesAndPrimaryCheck() {
        rc_2 enabled = new rc_2(1, "aes", 3);
        rc_2 destroyed = new rc_2(2, "aes", 5);
        // One group, "p", holds two entries, and the first of them is also passed as the primary.
        // The result carries the primary's id 1, and its entries keep input order with a different
        // hc_2 constant for each.
        ai_2 info = ResourceHolder.buildKeyset(new uc_2(Collections.singletonMap("p", Arrays.asList(enabled, destroyed)), enabled, xh_2.b));
        assertEquals(Integer.valueOf(1), info.c);
        assertEquals(hc_2.b, info.b.get(0).a);
        assertEquals(hc_2.d, info.b.get(1).a);
        // A primary key that is not among the entries, or an unknown status, is refused.
        assertThrows(IllegalStateException.class, () -> ResourceHolder.buildKeyset(new uc_2(Collections.singletonMap("p", Arrays.asList(enabled)), destroyed, xh_2.b)));
        // Status 9 is not accepted, so the build fails even though no primary is given.
        assertThrows(IllegalStateException.class, () -> ResourceHolder.buildKeyset(new uc_2(Collections.singletonMap("p", Arrays.asList(new rc_2(3, "aes", 9))), null, xh_2.b)));
    }
}
