package config;

/**
 * The ad configuration a response is parsed under: the ad unit it was requested for.
 */
public final class Configuration {
    public final String adUnit;

    public Configuration(String adUnit) {
        // adUnit is final; another ad unit needs a new Configuration.
        this.adUnit = adUnit;
    }
}
