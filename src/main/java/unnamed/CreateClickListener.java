package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

// Create: once permissions are in place, the gallery picker opens (pendingAction 2).
public class CreateClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CreateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 2;
        MainActivity.runPermissionCheck(activity);
    }
}
