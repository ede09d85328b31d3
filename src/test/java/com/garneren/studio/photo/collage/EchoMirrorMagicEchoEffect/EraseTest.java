/*
 * Drives the eraser screen under Robolectric and checks edits by reading pixels of the edit view's
 * final bitmap after synthetic touches. open() puts a fixed three-band picture into
 * FreeCropCut_Activity's static croppedBitmap and only then builds the activity, so every test
 * starts from the same picture. The helpers build on each other: touch sends one event, stroke
 * adds the brush offset, pixel reads the current result, and runBehindDialog waits for undo or
 * redo to finish. The tests cover manual erasing with undo, redo and save, auto colour clearing,
 * restore, the seek bars, zoom, and the ad and back exits.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Editecho_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EraseImageView;
import unnamed.EraseInterstitialListener;
import unnamed.ShowAdTask;

@RunWith(RobolectricTestRunner.class)
public class EraseTest {
    // Opens the eraser on FreeCropCut's cut: a 100x100 picture in three bands, two reds 20 apart
    // above blue. It is shown at 320x320, so the bands end at rows 80 and 160.
    static Erase_Activity open() {
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                // Rows 0 to 24 are red 200, rows 25 to 49 are red 220, and the rest is blue, so
                // only the red channel tells the first two bands apart.
                cut.setPixel(x, y, y < 25 ? Color.rgb(200, 30, 30) : y < 50 ? Color.rgb(220, 30, 30) : Color.BLUE);
            }
        }
        FreeCropCut_Activity.croppedBitmap = cut;
        Erase_Activity screen = Robolectric.buildActivity(Erase_Activity.class).setup().get();
        // Runs whatever the screen posted to the main looper during setup, so the shown bitmap and
        // layout sizes are settled before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event at view-local x, y with down and event times of 0, then
        // recycles it once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // Strokes the edit view; the brush acts 200 px above the finger (offset -200).
    static void stroke(EraseImageView view, float x, float fromY, float toY) {
        // The finger goes 200 px below the row the brush should hit, so with offset -200 the brush
        // covers rows fromY to toY.
        touch(view, MotionEvent.ACTION_DOWN, x, fromY + 200);
        touch(view, MotionEvent.ACTION_MOVE, x, toY + 200);
        touch(view, MotionEvent.ACTION_UP, x, toY + 200);
    }

    static int pixel(Erase_Activity screen, int x, int y) {
        // Reads the bitmap on every call rather than caching it, so the value reflects the latest
        // redraw after undo or redo.
        return screen.editView.getFinalBitmap().getPixel(x, y);
    }

    // Clicks undo or redo and waits for its worker thread to redraw and close the dialog.
    static void runBehindDialog(Erase_Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Polls for up to 200 rounds of 10 ms, about 2 s in all, and idles the main looper between
        // sleeps so the worker's posted redraw and dismiss can run.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void manualStrokeErasesUnderTheOffsetBrushAndUndoRedoAndSaveHandItOn() throws Exception {
        Erase_Activity screen = open();
        Bitmap shown = screen.editView.getFinalBitmap();
        // The shown bitmap is a square whose side is the shorter side of mainLayout; on this 320
        // px wide screen it is 320.
        int side = Math.min(screen.mainLayout.getWidth(), screen.mainLayout.getHeight());
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());
        assertEquals(-200, screen.editView.getOffset());

        screen.findViewById(R.id.iv_Manual).performClick();
        assertEquals(View.VISIBLE, screen.offsetSeekLayout.getVisibility());
        // Touches run from y 240 to 320 and, after the -200 offset, erase a vertical line at x 100
        // from row 40 to row 120.
        stroke(screen.editView, 100, 40, 120);
        assertEquals(Color.TRANSPARENT, pixel(screen, 100, 40));
        assertEquals(Color.TRANSPARENT, pixel(screen, 100, 80));
        // At row 120 the pixel 27 px from the stroke is cleared and the one 30 px away is kept, so
        // the brush edge lies between those distances.
        assertEquals(Color.TRANSPARENT, pixel(screen, 127, 120));
        assertNotEquals(Color.TRANSPARENT, pixel(screen, 130, 120));
        assertNotEquals(Color.TRANSPARENT, pixel(screen, 100, 240));

        // Undo must bring back row 80, and redo must clear it again, each on its worker behind the
        // dialog.
        runBehindDialog(screen, R.id.iv_Undo);
        assertNotEquals(Color.TRANSPARENT, pixel(screen, 100, 80));
        runBehindDialog(screen, R.id.iv_Redo);
        assertEquals(Color.TRANSPARENT, pixel(screen, 100, 80));

        screen.findViewById(R.id.iv_save).performClick();
        // Save hands the very bitmap object to the static eraseBitmap, then starts
        // Editecho_Activity and finishes the eraser.
        assertSame(screen.editView.getFinalBitmap(), Erase_Activity.eraseBitmap);
        assertEquals(Color.TRANSPARENT, Erase_Activity.eraseBitmap.getPixel(100, 80));
        assertEquals(Editecho_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoClearsTheTouchedColourAndKeepsAClearlyDifferentOne() {
        Erase_Activity screen = open();
        screen.findViewById(R.id.iv_Auto).performClick();
        assertEquals(View.VISIBLE, screen.thresholdSeekLayout.getVisibility());
        int bottom = screen.editView.getFinalBitmap().getHeight() - 1;
        // After the -200 offset, the touch at y 210 lands on row 10 of the first red band.
        touch(screen.editView, MotionEvent.ACTION_DOWN, 10, 210);
        touch(screen.editView, MotionEvent.ACTION_UP, 10, 210);
        assertEquals(Color.TRANSPARENT, pixel(screen, 10, 10));
        // Row 150 lies in the second band, which is red 220, and it is still cleared, because at
        // the default threshold the two reds count as one colour; the blue bottom row is kept.
        assertEquals(Color.TRANSPARENT, pixel(screen, 150, 150));
        assertEquals(Color.BLUE, pixel(screen, 10, bottom));
    }

    @Test
    public void restoreBringsBackTheOriginalPixelsUnderTheBrush() {
        Erase_Activity screen = open();
        screen.findViewById(R.id.iv_Manual).performClick();
        // The brush acts on row 100, inside the second band (rows 80 to 160), and erases it first.
        stroke(screen.editView, 100, 100, 100);
        screen.findViewById(R.id.iv_Restore).performClick();
        assertEquals(View.VISIBLE, screen.previewView.getVisibility());
        stroke(screen.editView, 100, 100, 100);
        // The same stroke in restore mode puts back the original red 220 rather than leaving the
        // pixel transparent.
        assertEquals(Color.rgb(220, 30, 30), pixel(screen, 100, 100));
    }

    @Test
    public void seekBarsSetRadiusOffsetAndThreshold() {
        Erase_Activity screen = open();
        screen.findViewById(R.id.iv_Manual).performClick();
        // Progress 0 gives the smallest brush, and offset progress 300 maps to offset 0, so the
        // next touch acts right under the finger.
        screen.radiusSeekBar.setProgress(0);
        screen.manualOffsetSeekBar.setProgress(300);
        assertEquals(0, screen.editView.getOffset());
        touch(screen.editView, MotionEvent.ACTION_DOWN, 100, 100);
        // With the smallest brush the edit reaches 10 px below the touch but not 12 px.
        assertEquals(Color.TRANSPARENT, pixel(screen, 100, 110));
        assertNotEquals(Color.TRANSPARENT, pixel(screen, 100, 112));

        // At threshold 10 the two reds, 20 apart, no longer count as one colour.
        screen.findViewById(R.id.iv_Auto).performClick();
        screen.thresholdSeekBar.setProgress(0);
        touch(screen.editView, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(Color.TRANSPARENT, pixel(screen, 10, 10));
        // Row 100 is in the second band, so it keeps its red 220 while the first band is cleared.
        assertEquals(Color.rgb(220, 30, 30), pixel(screen, 10, 100));
    }

    @Test
    public void zoomMovesAndScalesTheEditAreaWithoutEditing() {
        Erase_Activity screen = open();
        screen.findViewById(R.id.iv_Zoom).performClick();
        // A fresh screen still has offset -200, so this touch would hit (100, 100) if zoom mode
        // allowed editing; the last assertion checks that pixel.
        touch(screen.editView, MotionEvent.ACTION_DOWN, 100, 300);
        touch(screen.mainLayout, MotionEvent.ACTION_DOWN, 100, 100);
        // Dragging by +30, -10 moves the layout's translation by exactly that amount.
        touch(screen.mainLayout, MotionEvent.ACTION_MOVE, 130, 90);
        assertEquals(30, screen.mainLayout.getTranslationX(), 0.01);
        assertEquals(-10, screen.mainLayout.getTranslationY(), 0.01);
        // Spreading two fingers from 100 px to 200 px apart doubles the scale.
        pinch(screen.mainLayout, 100, 200);
        assertEquals(2, screen.mainLayout.getScaleX(), 0.01);
        assertNotEquals(Color.TRANSPARENT, pixel(screen, 100, 100));
    }

    // Two fingers 'from' px apart, spread to 'to' px apart.
    static void pinch(View view, float from, float to) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first event is a pointer-down for pointer index 1, shifted into the action bits, and
        // the second is a move; step[1] holds the finger gap.
        for (float[] step : new float[][] {{MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from},
                {MotionEvent.ACTION_MOVE, to}}) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 50;
            // Pointer 0 stays at x 50 and pointer 1 sits 'from' or 'to' px to its right, with both
            // at y 0.
            at[1].x = 50 + step[1];
            // Two pointers, no meta or button state, and x and y precision of 1.
            MotionEvent event = MotionEvent.obtain(0, 0, (int) step[0], 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void theAdBranchAndBackLeaveTheEraser() {
        Erase_Activity screen = open();
        // Showing the ad dialog and then running ShowAdTask must close it; dismissing the
        // interstitial must then open Editecho_Activity and finish.
        screen.showAdDialog();
        new ShowAdTask(screen).run();
        assertFalse(screen.adDialog.isShowing());
        new EraseInterstitialListener(screen).onInterstitialDismissed(screen.interstitialAd);
        assertEquals(Editecho_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Erase_Activity other = open();
        // A second screen checks that back alone finishes the eraser.
        other.findViewById(R.id.iv_Back).performClick();
        assertTrue(other.isFinishing());
    }
}
