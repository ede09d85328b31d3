package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

// My creations: once permissions are in place, MyCreation_Activity opens (pendingAction 3).
public class CreativeClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CreativeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 3;
        MainActivity.runPermissionCheck(activity);
    }
}
