package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Editecho_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;

// Erase_Activity closes itself when it goes on to the editor, with or without the ad.
public class EraseInterstitialListener extends InterstitialAdListener {
    public EraseInterstitialListener(Erase_Activity activity) {
        super(activity, Editecho_Activity.class, true);
    }
}
