/*
 * Eraser screen's banner listener, logging under Erase_Activity's class name as its tag.
 */
package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;

public class EraseBannerListener extends BannerAdListener {
    public EraseBannerListener(Erase_Activity activity) {
        super(activity);
    }
}
