package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.facebook.ads.InterstitialAd;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;

// Cuts the traced shape out, closes the progress dialog and goes on to the eraser, through the
// interstitial when one is loaded and still valid.
public class SaveRunnable implements Runnable {
    private final FreeCropCut_Activity activity;

    public SaveRunnable(FreeCropCut_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cropImage(true);
        FreeCropCut_Activity.getProgressDialog(activity).dismiss();
        InterstitialAd interstitialAd = FreeCropCut_Activity.getInterstitialAd(activity);
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            activity.showAdDialog();
            new Handler().postDelayed(new ShowInterstitialRunnable(activity.adDialog, interstitialAd), 3000L);
        } else {
            activity.startActivity(new Intent(activity, Erase_Activity.class));
        }
    }
}
