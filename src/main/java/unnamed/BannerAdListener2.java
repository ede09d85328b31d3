package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;

public class BannerAdListener2 extends BannerAdListener {
    public BannerAdListener2(Erase_Activity activity) {
        super(activity);
    }
}
