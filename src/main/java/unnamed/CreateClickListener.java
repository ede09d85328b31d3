/*
 * Records which action the home screen should run and then starts MainActivity's permission check;
 * a subclass reuses this flow with a different action code.
 */
package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

// Create: once permissions are in place, the gallery picker opens (pendingAction 2).
public class CreateClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int action;

    public CreateClickListener(MainActivity activity) {
        this(activity, 2);
    }

    /**
     * Protected so that subclasses such as CreativeClickListener can pass their own action code.
     */
    protected CreateClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The code is stored before the check so the check knows which action to run.
        activity.pendingAction = action;
        MainActivity.runPermissionCheck(activity);
    }
}
