/*
 * The dialog and the ad are captured at construction, so changes to the activity's fields made
 * later don't affect what this runnable closes or shows.
 */
package unnamed;

import android.app.AlertDialog;

import com.facebook.ads.InterstitialAd;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

// Runs 3000 ms after the ad dialog opened: closes it and shows the loaded interstitial.
public class ShowInterstitialRunnable implements Runnable {
    private final AlertDialog adDialog;
    private final InterstitialAd interstitialAd;

    /**
     * Shortcut for the home screen that takes MainActivity's adDialog and interstitial.
     */
    public ShowInterstitialRunnable(MainActivity activity) {
        this(activity.adDialog, MainActivity.getInterstitialAd(activity));
    }

    public ShowInterstitialRunnable(AlertDialog adDialog, InterstitialAd interstitialAd) {
        this.adDialog = adDialog;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        // The dialog is closed before the ad is shown, so it isn't left on screen when the ad
        // closes.
        adDialog.dismiss();
        interstitialAd.show();
    }
}
