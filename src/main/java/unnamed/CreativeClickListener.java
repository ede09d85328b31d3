package unnamed;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

// My creations: once permissions are in place, MyCreation_Activity opens (pendingAction 3).
public class CreativeClickListener extends CreateClickListener {
    public CreativeClickListener(MainActivity activity) {
        super(activity, 3);
    }
}
