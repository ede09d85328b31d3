/*
 * Robolectric tests that drive the echo editor and the share flow through real clicks. They cover
 * mirror layouts, backgrounds, flip and zoom in the editor; saving a JPEG and the share screen's
 * progress, share intents and album; a failed save; missing target apps and the back button; and
 * ad views on each screen. Shared helpers open the editor on a blank 100x100 picture and run a
 * save into a share screen, so several tests start from the same state. Static fields on the
 * activities carry bitmaps and paths from screen to screen.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Editecho_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Erase_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MyCreation_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Share_Activity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EchoShareTest {
    /**
     * The sixteen mirror layout ids in order; entry n-1 is the layout the mirror_n button must
     * show.
     */
    static final int[] MIRRORS = {R.id.first_mirror, R.id.second_mirror, R.id.third_mirror, R.id.fourth_mirror,
        R.id.fifth_mirror, R.id.six_mirror, R.id.seventh_mirror, R.id.eighth_mirror, R.id.nineth_mirror,
        R.id.ten_mirror, R.id.eleven_mirror, R.id.twelve_mirror, R.id.thirtheen_mirror, R.id.fourteen_mirror,
        R.id.fifthteen_mirror, R.id.sixteen_mirror};

    /**
     * The static input picture is set before the editor is built, and each call replaces it with a
     * new blank bitmap.
     */
    static Editecho_Activity openEditor() {
        Erase_Activity.eraseBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(Editecho_Activity.class).setup().get();
    }

    static Bitmap shown(ImageView view) {
        // A drawable that isn't a BitmapDrawable throws a ClassCastException here, which fails the
        // calling test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // Every picture of every mirror layout.
    static void assertAllShow(Editecho_Activity editor, Bitmap bitmap) {
        // assertSame requires each picture to hold the very same bitmap object, not an equal copy.
        for (int mirror : MIRRORS) {
            ViewGroup layout = editor.findViewById(mirror);
            for (int i = 0; i < layout.getChildCount(); i++) {
                assertSame(bitmap, shown((ImageView) layout.getChildAt(i)));
            }
        }
    }

    @Test
    public void mirrorLayoutsBackgroundsFlipAndZoomChangeTheEcho() {
        Editecho_Activity editor = openEditor();
        // Right after setup, every picture in every mirror layout shows the editor's scaledBitmap.
        assertAllShow(editor, editor.scaledBitmap);

        // Opening the mirror panel must make mirror_item visible.
        editor.findViewById(R.id.mirror).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mirror_item).getVisibility());
        Set<String> arrangements = new HashSet<>();
        // Each mirror_n button must show exactly its own layout and hide the other fifteen.
        for (int n = 1; n <= 16; n++) {
            // The ids are looked up by name, following the mirror_1 to mirror_16 pattern.
            editor.findViewById(editor.getResources().getIdentifier("mirror_" + n, "id", editor.getPackageName())).performClick();
            StringBuilder arrangement = new StringBuilder();
            for (int mirror : MIRRORS) {
                View layout = editor.findViewById(mirror);
                assertEquals(mirror == MIRRORS[n - 1], layout.getVisibility() == View.VISIBLE);
            }
            ViewGroup layout = editor.findViewById(MIRRORS[n - 1]);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View image = layout.getChildAt(i);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                // A layout's signature joins, for each picture, its rules, width, margins, both
                // scales and both alpha values.
                arrangement.append(Arrays.toString(params.getRules())).append(params.width).append(params.leftMargin)
                        .append(params.topMargin).append(params.bottomMargin).append(image.getScaleX())
                        .append(image.getScaleY()).append(image.getAlpha()).append(((ImageView) image).getImageAlpha());
            }
            arrangements.add(arrangement.toString());
        }
        // Sixteen distinct signatures show that no two mirror buttons produce the same
        // arrangement.
        assertEquals(16, arrangements.size());

        editor.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.backgrounds).getVisibility());
        // Opening the backgrounds panel must also hide the mirror panel.
        assertEquals(View.GONE, editor.findViewById(R.id.mirror_item).getVisibility());
        for (int n = 1; n <= 13; n++) {
            editor.findViewById(editor.getResources().getIdentifier("bg_" + n, "id", editor.getPackageName())).performClick();
            // Each bg_n button must set backgroundImage to the drawable of the same name, checked
            // through the resource id the shadow drawable was created from.
            assertEquals(editor.getResources().getIdentifier("bg_" + n, "drawable", editor.getPackageName()),
                    shadowOf(editor.backgroundImage.getDrawable()).getCreatedFromResId());
        }

        Bitmap before = editor.scaledBitmap;
        editor.findViewById(R.id.flip).performClick();
        Bitmap flipped = editor.scaledBitmap;
        // Flip must make a new bitmap derived from the previous one with a horizontal scale of -1,
        // and every picture must switch to it.
        assertNotSame(before, flipped);
        assertSame(before, shadowOf(flipped).getCreatedFromBitmap());
        assertTrue(shadowOf(flipped).getDescription().contains("scale -1.0 1.0"));
        assertAllShow(editor, flipped);
        // A second flip again derives a new bitmap from the current one with scale -1, rather than
        // returning to the first bitmap.
        editor.findViewById(R.id.flip).performClick();
        assertSame(flipped, shadowOf(editor.scaledBitmap).getCreatedFromBitmap());
        assertTrue(shadowOf(editor.scaledBitmap).getDescription().contains("scale -1.0 1.0"));
        assertAllShow(editor, editor.scaledBitmap);

        // The editor's zoom layout must follow a drag: moving from (100, 100) to (80, 140) must
        // add (-20, 40) to its translation.
        View zoom = editor.zoomPanLayout;
        EraseTest.touch(zoom, MotionEvent.ACTION_DOWN, 100, 100);
        EraseTest.touch(zoom, MotionEvent.ACTION_MOVE, 80, 140);
        assertEquals(-20, zoom.getTranslationX(), 0.01);
        assertEquals(40, zoom.getTranslationY(), 0.01);
        // After this pinch the scale must be 0.5.
        EraseTest.pinch(zoom, 100, 50);
        assertEquals(0.5, zoom.getScaleX(), 0.01);
    }

    // Saves from the editor and opens the share screen on what it saved.
    static Share_Activity saveAndShare() throws Exception {
        // Each caller gets a fresh editor, so the save always starts from the blank 100x100
        // picture.
        Editecho_Activity editor = openEditor();
        editor.findViewById(R.id.save).performClick();
        // Saving must start Share_Activity and also finish the editor.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        File saved = new File(Editecho_Activity.savedImagePath);
        // The file must sit in a folder named after the app at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits and the .jpeg extension.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        try (FileInputStream in = new FileInputStream(saved)) {
            // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, so the file
            // really is a JPEG and not only named like one.
            assertEquals(0xFFD8, (in.read() << 8) | in.read());
        }
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The decoded JPEG must match rootLayout's size, so the whole editor area is what gets
        // captured.
        assertEquals(editor.rootLayout.getWidth(), jpeg.getWidth());
        assertEquals(editor.rootLayout.getHeight(), jpeg.getHeight());
        // The share screen is built from the very intent the editor started.
        return Robolectric.buildActivity(Share_Activity.class, share).setup().get();
    }

    @Test
    public void saveWritesAJpegAndTheShareScreenShowsAndSendsIt() throws Exception {
        Share_Activity screen = saveAndShare();
        String path = Editecho_Activity.savedImagePath;
        // The share screen must show the captured bitmap object itself, and its text must show the
        // saved path.
        assertSame(Editecho_Activity.capturedBitmap, shown(screen.finalImageView));
        assertEquals(path, screen.pathText.getText().toString());
        // Waits up to 300 rounds of 10 ms, about 3 s, idling the main looper each round so the
        // progress thread's posted updates run.
        for (int i = 0; i < 300 && screen.saveImageFrame.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, screen.saveImageFrame.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The bar must end at exactly 100 and be hidden, with the saved picture's frame shown
        // instead.
        assertEquals(100, screen.progressBar.getProgress());

        // Each share button id paired with the package its intent must target.
        String[][] targets = {{"iv_whatsapp", "com.whatsapp"}, {"iv_facebook", "com.facebook.katana"},
            {"iv_instagram", "com.instagram.android"}, {"iv_Hike", "com.twitter.android"}};
        for (String[] target : targets) {
            screen.findViewById(screen.getResources().getIdentifier(target[0], "id", screen.getPackageName())).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/jpeg", sent.getType());
            // Each share intent must go to one named package and carry the saved path as its
            // EXTRA_STREAM.
            assertEquals(target[1], sent.getPackage());
            assertEquals(Uri.parse(path), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The share-more button must wrap an intent carrying the same stream in a chooser.
        screen.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(path), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // The album button must open MyCreation_Activity, whose list must then include the saved
        // path.
        screen.findViewById(R.id.album_btn).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCreation_Activity.class.getName(), album.getComponent().getClassName());
        Robolectric.buildActivity(MyCreation_Activity.class, album).setup();
        assertTrue(MyCreation_Activity.arrayList.contains(path));
    }

    @Test
    public void aFailedSaveStaysInTheEditor() throws Exception {
        Editecho_Activity editor = openEditor();
        // A plain file where the folder should be: the folder can't be made and the write fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        editor.findViewById(R.id.save).performClick();
        // After the failed write, no screen may start, the editor must stay open and a toast must
        // report the failure.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void absentAppsAreToldAndBackGoesHome() throws Exception {
        Share_Activity screen = saveAndShare();
        // With activity checking on, starting an intent that nothing resolves throws as if the
        // target app were absent, and each button must then show its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[][] targets = {{"iv_whatsapp", "Whatapp not installed"}, {"iv_facebook", "facebook not installed"},
            {"iv_instagram", "instagram not installed"}, {"iv_Hike", "Twitter not installed"}};
        for (String[] target : targets) {
            screen.findViewById(screen.getResources().getIdentifier(target[0], "id", screen.getPackageName())).performClick();
            assertEquals(target[1], ShadowToast.getTextOfLatestToast());
        }
        // Checking is turned off again so the later start of MainActivity succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The fback button must open MainActivity and finish the share screen.
        screen.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withANetworkEveryScreenRequestsItsAdsAndShowsALoadedNativeAd() throws Exception {
        // The home and crop screens need a cropped picture in place before they can be built.
        MainActivity.croppedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        FreeCropCut_Activity.croppedBitmap = MainActivity.croppedBitmap;
        for (Class<? extends android.app.Activity> screen : Arrays.asList(MainActivity.class, MyCreation_Activity.class,
                FreeCropCut_Activity.class, Erase_Activity.class)) {
            // Each screen's bottom banner area must be visible and hold an AdView as the first
            // child of banner_container.
            android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.baannnerbottom).getVisibility());
            assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);
        }

        Share_Activity share = saveAndShare();
        assertEquals(View.VISIBLE, share.bottomLayout.getVisibility());
        // Only the advertiser name is overridden so the title can be checked, and the ad is stored
        // on the screen so the listener's identity check passes.
        share.nativeAd = new com.facebook.ads.NativeAd(share, "test") {
            @Override
            public String getAdvertiserName() {
                return "Advertiser";
            }
        };
        // The same object the screen holds is passed in; any other ad object would be ignored.
        new unnamed.ShareNativeAdListener(share).onAdLoaded(share.nativeAd);
        ViewGroup container = share.findViewById(R.id.native_ad_container);
        // Exactly one child must be present, the inflated ad layout, with the advertiser name as
        // its title.
        assertEquals(1, container.getChildCount());
        assertEquals("Advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
    }
}
