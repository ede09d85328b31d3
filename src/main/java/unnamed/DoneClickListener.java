/*
 * Done button on the crop screen; it passes each click to FreeCropCut_Activity.showSaveProgress
 * and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;

public class DoneClickListener implements View.OnClickListener {
    private final FreeCropCut_Activity activity;

    public DoneClickListener(FreeCropCut_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSaveProgress();
    }
}
