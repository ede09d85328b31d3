/*
 * After the home screen's interstitial is dismissed, the crop screen opens; MainActivity stays
 * open beneath it because finishAfter is false.
 */
package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

public class MainInterstitialListener extends InterstitialAdListener {
    public MainInterstitialListener(MainActivity activity) {
        super(activity, FreeCropCut_Activity.class, false);
    }
}
