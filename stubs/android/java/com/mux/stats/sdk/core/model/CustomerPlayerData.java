// Stand-in for the Mux Data SDK's CustomerPlayerData (com.mux.stats.sdk), which no served package has: it only holds the values.
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
    private String environmentKey;
    public String getEnvironmentKey() { return environmentKey; }
    public void setEnvironmentKey(String environmentKey) { this.environmentKey = environmentKey; }
    private String viewerUserId;
    public String getViewerUserId() { return viewerUserId; }
    public void setViewerUserId(String viewerUserId) { this.viewerUserId = viewerUserId; }
}
