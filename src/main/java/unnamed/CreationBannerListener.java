/*
 * My creations screen's banner listener, logging under MyCreation_Activity's class name as its
 * tag.
 */
package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MyCreation_Activity;

public class CreationBannerListener extends BannerAdListener {
    public CreationBannerListener(MyCreation_Activity activity) {
        super(activity);
    }
}
