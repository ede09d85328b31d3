// Stand-in for the Audience Network ad SDK, which is not served here: no network, it never fills.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90
}
