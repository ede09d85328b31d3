// Stand-in for the Audience Network ad SDK, which is not served here: no network, it never fills.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
