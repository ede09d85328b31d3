package unnamed;

import android.app.ProgressDialog;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;

// Takes the edit view back one stroke off the UI thread, then redraws and closes the dialog.
public class UndoTask implements Runnable {
    private final Erase_Activity activity;
    private final ProgressDialog dialog;

    public UndoTask(Erase_Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        apply(Erase_Activity.getEditView(activity));
        activity.runOnUiThread(() -> {
            Erase_Activity.getEditView(activity).invalidate();
            dialog.dismiss();
        });
    }

    protected void apply(EraseImageView editView) {
        editView.undo();
    }
}
