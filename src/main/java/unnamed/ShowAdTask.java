/*
 * Closes the eraser's ad dialog and shows Erase_Activity's interstitial, both read when the task
 * is built.
 */
package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;

public class ShowAdTask extends ShowInterstitialRunnable {
    public ShowAdTask(Erase_Activity activity) {
        super(activity.adDialog, Erase_Activity.getInterstitialAd(activity));
    }
}
