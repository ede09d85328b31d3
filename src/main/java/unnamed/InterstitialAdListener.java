/*
 * Moves from one screen to the next around an interstitial ad. The activity starts next only after
 * the ad is dismissed, and it also finishes itself when finishAfter is set. A failed or loaded ad
 * only logs under the activity's class name, so an error causes no screen change here. Subclasses
 * choose the pair of screens and whether the first one closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;

// When the interstitial is closed, the screen that its activity opens after the ad comes up.
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    private final Activity activity;
    private final Class<? extends Activity> next;
    private final boolean finishAfter;

    /**
     * Public default: the crop screen leads to the eraser and stays in the back stack beneath it.
     */
    public InterstitialAdListener(FreeCropCut_Activity activity) {
        this(activity, Erase_Activity.class, false);
    }

    protected InterstitialAdListener(Activity activity, Class<? extends Activity> next, boolean finishAfter) {
        this.activity = activity;
        this.next = next;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.startActivity(new Intent(activity, next));
        if (finishAfter) {
            activity.finish();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(activity.getClass().getSimpleName(), "Interstitial ad failed: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(activity.getClass().getSimpleName(), "Interstitial ad loaded");
    }
}
