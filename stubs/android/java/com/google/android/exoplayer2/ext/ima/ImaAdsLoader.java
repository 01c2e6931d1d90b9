// Stand-in for ExoPlayer's IMA extension ImaAdsLoader (com.google.android.exoplayer:extension-ima, not served
// here): an AdsLoader that plays no ads; it reports an empty ad playback state, so the content plays at once.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;
import java.util.List;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * This setter and the four after it ignore their values and return the builder, unlike
         * ExoPlayer's builder, which keeps each setting for the loader that build() makes.
         */
        public Builder setAdPreloadTimeoutMs(long adPreloadTimeoutMs) { return this; }

        public Builder setFocusSkipButtonWhenAvailable(boolean focusSkipButtonWhenAvailable) { return this; }

        public Builder setPlayAdBeforeStartPosition(boolean playAdBeforeStartPosition) { return this; }

        public Builder setAdMediaMimeTypes(List<String> adMediaMimeTypes) { return this; }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) { return this; }

        public ImaAdsLoader build() { return new ImaAdsLoader(); }
    }

    private Player player;

    private ImaAdsLoader() {
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
