package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

// Starts the crop screen and reads its result.
public final class CropLauncher {
    public static final int CROP_REQUEST = 203;

    private CropLauncher() {
    }

    public static Builder activity(Uri source) {
        return new Builder(source);
    }

    // null when the screen sent no data back (cancelled).
    public static CropImageView.a getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.a(data.getData(), (Exception) data.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
    }

    public static final class Builder {
        private final Intent intent = new Intent();

        Builder(Uri source) {
            intent.putExtra(CropImageActivity.EXTRA_SOURCE, source);
        }

        public Builder setAspectRatio(int aspectX, int aspectY) {
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectX).putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        public Builder setGuidelines(CropImageView.c guidelines) {
            intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_REQUEST);
        }
    }
}
