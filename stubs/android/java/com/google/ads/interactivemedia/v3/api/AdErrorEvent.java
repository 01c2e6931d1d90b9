// Stand-in for the IMA SDK's AdErrorEvent (com.google.ads.interactivemedia.v3:interactivemedia, not resolvable
// here): the listener type the IMA ads loader stand-in takes. No ads are loaded, so it is never called.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    /**
     * Typed Object here; IMA's getError returns AdError.
     */
    Object getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
