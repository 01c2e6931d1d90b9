package app.measurement2;

/**
 * Supplies the current value of one measurement flag.
 */
public interface ValueSupplier {
    Object get();
}
