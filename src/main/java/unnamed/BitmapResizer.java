package unnamed;

import android.graphics.Bitmap;

public final class BitmapResizer {
    private BitmapResizer() {
    }

    // Scales the bitmap to the largest size that fits inside maxWidth x maxHeight, keeping its
    // aspect ratio.
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
