/*
 * Drives the free-crop screen, where MainActivity's static croppedBitmap is scaled into cropLayout
 * and a finger trace on the CropView gathers points in the static CropView.points. Done cuts the
 * traced shape behind a progress dialog, stores it in FreeCropCut_Activity.croppedBitmap and opens
 * the eraser, with an interstitial first when one has loaded. The tests cover scaling, rotate,
 * reset and close, the rules for when a trace closes, that the cut keeps only the traced area,
 * result handling and back. Because state is passed through statics, each test sets
 * MainActivity.croppedBitmap before it builds the screen.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity.CropView;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.InterstitialAdListener;

@RunWith(RobolectricTestRunner.class)
public class FreeCropCutTest {
    // Opens the screen on a width x height picture, as MainActivity leaves it after a crop.
    static FreeCropCut_Activity open(int width, int height) {
        // Leaves a blank picture of the given size where the free-crop screen will look for it
        // when it is built.
        MainActivity.croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(FreeCropCut_Activity.class).setup().get();
    }

    @Test
    public void traceRotateResetCloseAndDoneOpenTheEraser() {
        FreeCropCut_Activity screen = open(200, 100);
        // On the 320x470 px screen the picture grows in 10% steps: 200x100 -> 321x160.
        assertEquals(321, FreeCropCut_Activity.sourceBitmap.getWidth());
        assertEquals(321, screen.cropLayout.getLayoutParams().width);
        assertEquals(160, screen.cropLayout.getLayoutParams().height);
        // The crop view must be cropLayout's only child, both here and after rotate and reset.
        assertEquals(1, screen.cropLayout.getChildCount());
        assertSame(screen.img, screen.cropLayout.getChildAt(0));

        // Pressing starts a trace and shows the magnifier, which the release hides again.
        EraseTest.touch(screen.img, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, FreeCropCut_Activity.magnifierLayout.getVisibility());
        // Thirteen moves, each 15 px right and 5 px down, end at (205, 75), far from the start.
        for (int i = 1; i <= 13; i++) {
            EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 5 * i);
        }
        EraseTest.touch(screen.img, MotionEvent.ACTION_UP, 220, 90);
        assertEquals(View.GONE, FreeCropCut_Activity.magnifierLayout.getVisibility());
        assertFalse(screen.img.drawing);
        // On release the trace is closed: drawing stops and the last stored point is the trace's
        // own first point.
        assertSame(screen.img.firstPoint, CropView.points.get(CropView.points.size() - 1));

        // Each rotate swaps width and height, so two rotations bring back 321x160 and the view is
        // replaced, not added.
        screen.findViewById(R.id.rotate).performClick();
        assertEquals(160, FreeCropCut_Activity.sourceBitmap.getWidth());
        screen.findViewById(R.id.rotate).performClick();
        assertEquals(321, FreeCropCut_Activity.sourceBitmap.getWidth());
        assertEquals(160, FreeCropCut_Activity.sourceBitmap.getHeight());
        assertEquals(1, screen.cropLayout.getChildCount());

        // Starts a new trace so that reset has points to clear.
        EraseTest.touch(screen.img, MotionEvent.ACTION_DOWN, 10, 10);
        screen.findViewById(R.id.reset).performClick();
        assertTrue(CropView.points.isEmpty());
        assertEquals(1, screen.cropLayout.getChildCount());

        screen.findViewById(R.id.CloseView).performClick();
        assertEquals(View.GONE, screen.closeViewLayout.getVisibility());

        screen.findViewById(R.id.done).performClick();
        ProgressDialog progress = FreeCropCut_Activity.getProgressDialog(screen);
        assertTrue(progress.isShowing());
        // Advances 100 ms of main-looper time so the cut finishes, the progress dialog closes and
        // the eraser starts; the cut's width equals the screen width.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(progress.isShowing());
        assertEquals(screen.screenWidth, FreeCropCut_Activity.croppedBitmap.getWidth());
        assertEquals(Erase_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTraceClosesWhenItComesBackToItsStartAfterTenPoints() {
        FreeCropCut_Activity screen = open(200, 200);
        EraseTest.touch(screen.img, MotionEvent.ACTION_DOWN, 50, 50);
        for (int i = 1; i <= 8; i++) {
            EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 50 + 10 * i, 50 + 10 * i);
        }
        // This tenth touch is as near the start as the closing one below, so only the point count
        // keeps the trace open here.
        EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 52, 52);
        assertTrue("nine points are too few to close", screen.img.drawing);
        EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 53, 50);
        assertTrue("3 px away is not back at the start", screen.img.drawing);
        // (52, 48) is 2 px from the start on each axis and closes the trace; the down and eleven
        // moves leave 12 points.
        EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 52, 48);
        assertFalse(screen.img.drawing);
        assertEquals(12, CropView.points.size());

        // The arguments are requestCode, resultCode, data, so this call carries result code 123
        // and the next one RESULT_OK; only the second finishes the screen.
        screen.onActivityResult(Activity.RESULT_OK, 123, null);
        assertFalse(screen.isFinishing());
        screen.onActivityResult(123, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCutKeepsOnlyTheTracedShape() {
        MainActivity.croppedBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        MainActivity.croppedBitmap.eraseColor(Color.RED);
        FreeCropCut_Activity screen = Robolectric.buildActivity(FreeCropCut_Activity.class).setup().get();
        // The trace has three points, (150, 20), (310, 20) and (310, 300); the release closes it
        // into a triangle.
        EraseTest.touch(screen.img, MotionEvent.ACTION_DOWN, 150, 20);
        EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 310, 20);
        EraseTest.touch(screen.img, MotionEvent.ACTION_UP, 310, 300);
        screen.cropImage(true);
        Bitmap cut = FreeCropCut_Activity.croppedBitmap;
        // At row 80 the triangle's slanted side is near x 184, so (280, 80) lies inside and stays
        // opaque.
        assertTrue(Color.alpha(cut.getPixel(280, 80)) > 128);
        // Between the trace and the screen's corner: no wedge from (0,0) to the trace's start.
        assertTrue(Color.alpha(cut.getPixel(100, 60)) < 16);
    }

    @Test
    public void aShortTraceStaysOpenOnReleaseAndBackFinishes() {
        FreeCropCut_Activity screen = open(200, 200);
        EraseTest.touch(screen.img, MotionEvent.ACTION_DOWN, 10, 10);
        // Ten moves along row 10 end 110 px from the start, so on release the trace stays open.
        for (int i = 1; i <= 10; i++) {
            EraseTest.touch(screen.img, MotionEvent.ACTION_MOVE, 10 + 10 * i, 10);
        }
        EraseTest.touch(screen.img, MotionEvent.ACTION_UP, 120, 10);
        assertTrue(screen.img.drawing);

        screen.findViewById(R.id.iv_Back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLoadedInterstitialShowsBeforeTheEraser() {
        FreeCropCut_Activity screen = open(200, 200);
        // HomeScreenTest's LoadedInterstitial reports a loaded ad, so done takes the ad branch.
        HomeScreenTest.LoadedInterstitial ad = new HomeScreenTest.LoadedInterstitial(screen);
        screen.interstitialAd = ad;
        screen.findViewById(R.id.done).performClick();
        // After 100 ms the ad dialog is up and no activity has started yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AlertDialog adDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertSame(screen.adDialog, adDialog);
        assertTrue(adDialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Within 3000 ms more the dialog has closed and the ad's show() has run; only the
        // dismissal through InterstitialAdListener opens the eraser.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(adDialog.isShowing());
        assertTrue(ad.shown);
        new InterstitialAdListener(screen).onInterstitialDismissed(screen.interstitialAd);
        assertEquals(Erase_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
