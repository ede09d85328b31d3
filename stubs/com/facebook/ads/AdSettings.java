// Stand-in for the Audience Network ad SDK, which is not served here: no network, it never fills.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
        // Nothing to mark: the stand-in never serves an ad, test or real.
    }
}
