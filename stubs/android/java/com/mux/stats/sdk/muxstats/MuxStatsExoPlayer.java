// Stand-in for the Mux Data SDK for ExoPlayer's MuxStatsExoPlayer (com.mux.stats.sdk.muxstats), which no served
// package has: it keeps what it is given and sends nothing.
package com.mux.stats.sdk.muxstats;

import android.content.Context;
import com.google.android.exoplayer2.ExoPlayer;
import com.mux.stats.sdk.core.model.CustomerData;

public class MuxStatsExoPlayer {
    private final String envKey;
    private final CustomerData customerData;
    private int screenWidth;
    private int screenHeight;

    /**
     * Ignores the player, which Mux's version monitors.
     */
    public MuxStatsExoPlayer(Context ctx, String envKey, ExoPlayer player, CustomerData customerData) {
        this.envKey = envKey;
        this.customerData = customerData;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void release() {
    }
}
