// Stand-in for the image cropper library, which is not served here: only the names the app uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    /** Guidelines shown over the crop window. */
    public enum c {
        OFF,
        ON_TOUCH,
        ON
    }

    /** A crop result: the cropped picture's Uri, or the error that stopped the crop. */
    public static final class a {
        private final Uri uri;
        private final Exception error;

        public a(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri g() {
            return uri;
        }

        public Exception c() {
            return error;
        }
    }
}
