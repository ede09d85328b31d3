/*
 * Home screen's banner listener, logging under MainActivity's class name as its tag.
 */
package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

public class MainBannerListener extends BannerAdListener {
    public MainBannerListener(MainActivity activity) {
        super(activity);
    }
}
