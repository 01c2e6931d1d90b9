// Stand-in for the Mux Data SDK's CustomerVideoData (com.mux.stats.sdk), which no served package has: it only holds the values.
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {
    private String videoTitle;
    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    private String videoStreamType;
    public String getVideoStreamType() { return videoStreamType; }
    public void setVideoStreamType(String videoStreamType) { this.videoStreamType = videoStreamType; }
    private String videoContentType;
    public String getVideoContentType() { return videoContentType; }
    public void setVideoContentType(String videoContentType) { this.videoContentType = videoContentType; }
}
