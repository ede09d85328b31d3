// Stand-in for the image cropper library, which is not served here: only the names the app uses.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    /** Guidelines shown over the crop window. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
