/*
 * Click handler that hides the crop screen's closeViewLayout; GONE rather than INVISIBLE also
 * takes the layout out of the screen's layout pass, so it no longer uses any space.
 */
package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;

// Hides the hint overlay that covers the crop screen.
public class CloseClickListener implements View.OnClickListener {
    private final FreeCropCut_Activity activity;

    public CloseClickListener(FreeCropCut_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeViewLayout.setVisibility(View.GONE);
    }
}
