package unnamed;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

// A screen's banner: a failed or empty request leaves the screen as it is.
public class BannerAdListener implements AdListener {
    private final String tag;

    public BannerAdListener(Activity activity) {
        this.tag = activity.getClass().getSimpleName();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(tag, "Banner ad failed: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(tag, "Banner ad loaded");
    }
}
