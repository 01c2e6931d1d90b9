package app.measurement2;

/**
 * Reads one measurement flag's value (the flag definitions call zza to get it).
 */
public interface x0_2 {
    Object zza();
}
