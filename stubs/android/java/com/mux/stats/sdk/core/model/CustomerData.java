// Stand-in for the Mux Data SDK's CustomerData (com.mux.stats.sdk), which no served package has: it only holds the values.
package com.mux.stats.sdk.core.model;

public class CustomerData {
    private final CustomerPlayerData playerData;
    private final CustomerVideoData videoData;
    private final CustomerViewData viewData;
    private CustomData customData;

    public CustomerData(CustomerPlayerData playerData, CustomerVideoData videoData, CustomerViewData viewData) {
        this.playerData = playerData;
        this.videoData = videoData;
        this.viewData = viewData;
    }

    public CustomerPlayerData getCustomerPlayerData() { return playerData; }
    public CustomerVideoData getCustomerVideoData() { return videoData; }
    public CustomerViewData getCustomerViewData() { return viewData; }
    public CustomData getCustomData() { return customData; }
    public void setCustomData(CustomData customData) { this.customData = customData; }
}
