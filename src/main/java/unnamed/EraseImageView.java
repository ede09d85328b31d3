package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;

/**
 * Shows a picture and edits its pixels by touch. Modes: 0 zoom (no edit), 1 manual (erases a
 * circle of radius), 2 auto (erases the connected pixels within threshold of the touched colour),
 * 4 restore (brings back the original pixels in a circle), 5 display only. The brush acts offset
 * px below the finger (above for a negative offset). Each stroke is one undo step. The view is
 * sized to its bitmap, so a touch at (x, y) is pixel (x, y).
 */
public class EraseImageView extends ImageView {
    private Bitmap edited;
    private int[] originalPixels;
    private int[] pixels;
    private int width;
    private int height;
    private boolean touchEnabled;
    private int mode;
    private int radius = 28;
    private int offset;
    private int threshold = 30;
    private float brushX = -1;
    private float brushY;
    private final ArrayDeque<int[]> undoSteps = new ArrayDeque<>();
    private final ArrayDeque<int[]> redoSteps = new ArrayDeque<>();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseImageView(Context context) {
        super(context);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        edited = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        originalPixels = new int[width * height];
        edited.getPixels(originalPixels, 0, width, 0, 0, width, height);
        pixels = originalPixels.clone();
        undoSteps.clear();
        redoSteps.clear();
        super.setImageBitmap(edited);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    // The edited picture; erased pixels are transparent.
    public Bitmap getFinalBitmap() {
        return edited;
    }

    public void undo() {
        step(undoSteps, redoSteps);
    }

    public void redo() {
        step(redoSteps, undoSteps);
    }

    private void step(ArrayDeque<int[]> from, ArrayDeque<int[]> to) {
        if (from.isEmpty()) {
            return;
        }
        to.push(pixels.clone());
        pixels = from.pop();
        edited.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || edited == null || (mode != 1 && mode != 2 && mode != 4)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() + offset;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                undoSteps.push(pixels.clone());
                redoSteps.clear();
                if (mode == 2) {
                    eraseConnected((int) x, (int) y);
                } else {
                    brush(x, y);
                }
                edited.setPixels(pixels, 0, width, 0, 0, width, height);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    // Fill in between touch points so a quick stroke leaves no gaps.
                    int steps = (int) Math.max(1, Math.hypot(x - brushX, y - brushY) / Math.max(1, radius / 2));
                    for (int i = 1; i <= steps; i++) {
                        brush(brushX + (x - brushX) * i / steps, brushY + (y - brushY) * i / steps);
                    }
                    edited.setPixels(pixels, 0, width, 0, 0, width, height);
                }
                break;
            default:
                x = -1;
                break;
        }
        brushX = x;
        brushY = y;
        invalidate();
        return true;
    }

    // Erases (mode 1) or restores (mode 4) the pixels within radius of (cx, cy).
    private void brush(float cx, float cy) {
        int r2 = radius * radius;
        for (int y = Math.max(0, (int) (cy - radius)); y <= Math.min(height - 1, (int) (cy + radius)); y++) {
            for (int x = Math.max(0, (int) (cx - radius)); x <= Math.min(width - 1, (int) (cx + radius)); x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r2) {
                    pixels[y * width + x] = mode == 4 ? originalPixels[y * width + x] : Color.TRANSPARENT;
                }
            }
        }
    }

    // Erases the pixels connected to (x, y) whose every channel is within threshold of its colour.
    private void eraseConnected(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height || Color.alpha(pixels[y * width + x]) == 0) {
            return;
        }
        int target = pixels[y * width + x];
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        seen[y * width + x] = true;
        while (!queue.isEmpty()) {
            int index = queue.poll();
            pixels[index] = Color.TRANSPARENT;
            int px = index % width;
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1, index - width, index + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && !seen[n] && isClose(pixels[n], target)) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
    }

    private boolean isClose(int color, int target) {
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(target)) <= threshold
                && Math.abs(Color.green(color) - Color.green(target)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(target)) <= threshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While a manual or restore stroke goes on, a ring shows where the brush acts.
        if (brushX >= 0 && (mode == 1 || mode == 4)) {
            canvas.drawCircle(brushX, brushY, radius, brushPaint);
        }
    }
}
