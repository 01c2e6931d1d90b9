/*
 * Orders two nullable Comparables with null before any non-null value; the same reference,
 * including two nulls, compares as 0.
 */
package ads.iconclick;

public class NullSafeComparator {
    public static final int compareNullable(Comparable left, Comparable right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        return left.compareTo(right);
    }
}
