/*
 * Checks the icon-click fallback images and the comparator. Images compare by value and print in a
 * fixed format. A null alt text is refused. A list of images comes back equal after a Parcel round
 * trip through IconClickFallbackCreator. NullSafeComparator puts null first.
 */
package ads.iconclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IconClickFallbackTest {
    @Test
    public void imagesBuiltComparedAndParcelled() {
        IconClickFallbackImage image = new ParcelableIconClickFallbackImage(300, 250, "alt", "image/png", "https://example.invalid/i.png");
        IconClickFallbackImage same = new ParcelableIconClickFallbackImage(300, 250, "alt", "image/png", "https://example.invalid/i.png");
        assertEquals(image, same);
        assertEquals(image.hashCode(), same.hashCode());
        // Changing the height alone, 250 to 251, breaks equality, so height is part of the
        // comparison.
        assertNotEquals(image, new ParcelableIconClickFallbackImage(300, 251, "alt", "image/png", "https://example.invalid/i.png"));
        assertEquals("IconClickFallbackImage{width=300, height=250, altText=alt, creativeType=image/png, staticResourceUri=https://example.invalid/i.png}", image.toString());
        // A null alt text throws at construction rather than later.
        assertThrows(NullPointerException.class, () -> new ParcelableIconClickFallbackImage(1, 1, null, "t", "u"));

        ParcelableIconClickFallbackImages images = new ParcelableIconClickFallbackImages(Arrays.asList(image));
        Parcel parcel = Parcel.obtain();
        images.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before the creator reads.
        parcel.setDataPosition(0);
        Object read = new IconClickFallbackCreator().createFromParcel(parcel);
        assertEquals(images, read);
        assertEquals("IconClickFallbackImages{iconClickFallbackImageList=[" + image + "]}", read.toString());

        // Null sorts before any string, and two nulls compare as equal.
        assertTrue(NullSafeComparator.compareNullable(null, "a") < 0);
        assertTrue(NullSafeComparator.compareNullable("b", "a") > 0);
        assertEquals(0, NullSafeComparator.compareNullable(null, null));
    }
}
