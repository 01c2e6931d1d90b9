/*
 * Wraps one Configuration reference, stored as given with no null check.
 */
package ads.response;

import config.Configuration;

public final class ResponseHolder {
    public final Configuration config;

    public ResponseHolder(Configuration config) {
        this.config = config;
    }
}
