/*
 * Rotate button on the crop screen; each click makes one call to the static
 * FreeCropCut_Activity.rotateImage with this activity.
 */
package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;

public class RotateClickListener implements View.OnClickListener {
    private final FreeCropCut_Activity activity;

    public RotateClickListener(FreeCropCut_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FreeCropCut_Activity.rotateImage(activity);
    }
}
