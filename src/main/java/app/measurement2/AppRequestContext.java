package app.measurement2;

/**
 * The app a measurement service call is made for.
 */
public final class AppRequestContext {
    public final String appId;

    public AppRequestContext(String appId) {
        // Set once here. The app id cannot change afterwards.
        this.appId = appId;
    }
}
