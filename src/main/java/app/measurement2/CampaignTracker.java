package app.measurement2;

/**
 * Decides whether a stored install referrer is reported as a campaign: tracking must be enabled, and a referrer
 * older than the cache time counts as expired.
 */
public final class CampaignTracker {
    public MeasurementManager manager;
    public boolean enabled = true;
    public long cacheMillis = 3600000L;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Expired once more than cacheMillis has passed since the stored referrer time; the default is
     * one hour.
     */
    public boolean isCacheExpired() {
        long stored = manager.cache.referrerTime.get();
        return System.currentTimeMillis() - stored > cacheMillis;
    }
}
