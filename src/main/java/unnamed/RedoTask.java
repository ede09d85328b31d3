package unnamed;

import android.app.ProgressDialog;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;

// Gives back the stroke that the last undo took away.
public class RedoTask extends UndoTask {
    public RedoTask(Erase_Activity activity, ProgressDialog dialog) {
        super(activity, dialog);
    }

    @Override
    protected void apply(EraseImageView editView) {
        editView.redo();
    }
}
