// Stand-in for the Mux Data SDK's CustomerViewData (com.mux.stats.sdk), which no served package has: it only holds the values.
package com.mux.stats.sdk.core.model;

public class CustomerViewData {
    private String viewSessionId;
    public String getViewSessionId() { return viewSessionId; }
    public void setViewSessionId(String viewSessionId) { this.viewSessionId = viewSessionId; }
}
