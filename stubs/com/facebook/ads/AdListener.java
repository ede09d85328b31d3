// Stand-in for the Audience Network ad SDK, which is not served here: no network, it never fills.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
