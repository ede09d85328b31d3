/*
 * Share screen's back button; it does whatever Share_Activity's onBackPressed does for the back
 * key.
 */
package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Share_Activity;

public class ShareBackClickListener extends CreationBackClickListener {
    public ShareBackClickListener(Share_Activity activity) {
        super(activity);
    }
}
