package app.measurement2;

/**
 * Supplies the current value of one measurement setting or flag.
 */
public interface ValueSupplier {
    /**
     * Typed as Object so one interface covers settings of any type.
     */
    Object get();
}
