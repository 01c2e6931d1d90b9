package app.measurement2;

/**
 * Metadata of the measured app; the package name is read from the context on first use.
 */
public final class AppMetadata {
    private final MeasurementCore core;
    public String packageName;

    public AppMetadata(MeasurementCore core) {
        this.core = core;
    }

    public void ensureInitialized() {
        // Reads the package name once, and later calls keep that value.
        if (packageName == null) {
            packageName = core.context.getPackageName();
        }
    }
}
