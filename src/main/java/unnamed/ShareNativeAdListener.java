/*
 * When the native ad held by the share screen loads, inflates native_ad_layout, makes it the only
 * child of native_ad_container, fills its title, body and call-to-action from the ad, and
 * registers the container for ad clicks. Both layouts are stored back on Share_Activity through
 * its static setters, and later steps read them from there.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Share_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

// Shows the loaded native ad in native_ad_container; a failed request leaves the screen as it is.
public class ShareNativeAdListener implements NativeAdListener {
    private final Share_Activity activity;

    public ShareNativeAdListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = Share_Activity.getNativeAd(activity);
        // A callback for any other ad object, such as one replaced in the meantime, is ignored so
        // that a stale ad never fills the container.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        LinearLayout container = Share_Activity.setBottomAdLayout(activity, (LinearLayout) activity.findViewById(R.id.native_ad_container));
        LinearLayout adLayout = Share_Activity.setTopAdLayout(activity,
                (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_layout, container, false));
        // The container is emptied first, so repeated loads leave a single ad view instead of a
        // stack of them.
        container.removeAllViews();
        container.addView(Share_Activity.getTopAdLayout(activity));
        ((TextView) adLayout.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) adLayout.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) adLayout.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        // The whole container is registered, not just the inflated layout, so a tap anywhere in it
        // counts as an ad interaction.
        nativeAd.registerViewForInteraction(Share_Activity.getBottomAdLayout(activity));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(activity.logTag, "Native ad failed: " + adError.getErrorMessage());
    }
}
