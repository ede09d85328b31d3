/*
 * Drives the home screen and My Creations under Robolectric. Create starts a gallery pick (request
 * 2), copies the picked picture into tempPhotoFile and sends it to the cropper library's
 * CropImageActivity for a 1:1 crop (request 203). On that result MainActivity sets its static
 * croppedBitmap and opens the free-crop screen, after an interstitial if one has loaded. Other
 * tests cover permission requests (request 1) and their toasts, a crop error (result 204), listing
 * saved pictures, and the rate and share intents. LoadedInterstitial lets the ad branch run by
 * overriding the ads library's InterstitialAd.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.facebook.ads.InterstitialAd;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.FreeCropCut_Activity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MyCreation_Activity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.MainInterstitialListener;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    // The ad stand-in never fills: a test's own interstitial that has loaded.
    static class LoadedInterstitial extends InterstitialAd {
        /**
         * Set by show(), so a test can tell that the screen tried to show the ad.
         */
        boolean shown;

        LoadedInterstitial(Activity activity) {
            super(activity, "test");
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public boolean isAdInvalidated() {
            return false;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }
    }

    private MainActivity home(boolean permitted) {
        if (permitted) {
            // Grants storage and camera before the activity is built; when permitted is false
            // nothing is granted, so the buttons must ask for permissions.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // A 300x200 picture: red left 50 px, green middle, blue right 50 px.
    private static Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // With 50 px side bands on a 300x200 picture, a centred square crop (x 50 to 249)
                // is all green, which the create test checks.
                bitmap.setPixel(x, y, x < 50 ? Color.RED : x >= 250 ? Color.BLUE : Color.GREEN);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the bands keep their exact colours through the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // Picks the picture in the gallery and returns the crop screen's intent.
    private static ShadowActivity.IntentForResult pickPicture(MainActivity main, Uri picture) {
        // Create must start an image pick for result; feeding it the picture's URI makes the home
        // screen start the crop screen, whose intent is returned.
        main.findViewById(R.id.create).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(2, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static Activity runCropScreen(ShadowActivity.IntentForResult crop) {
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);
        // Only create() runs, and the tests then find the cropper already finished with its
        // result.
        return Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
    }

    @Test
    public void createPicksCopiesCropsSquareAndOpensTheFreeCropScreen() throws Exception {
        MainActivity main = home(true);
        ShadowActivity.IntentForResult crop = pickPicture(main, picture());
        // The picked picture has been copied into a non-empty tempPhotoFile before cropping.
        assertTrue(main.tempPhotoFile.length() > 0);
        assertEquals(1, crop.intent.getIntExtra(CropImageActivity.EXTRA_ASPECT_X, 0));
        assertEquals(1, crop.intent.getIntExtra(CropImageActivity.EXTRA_ASPECT_Y, 0));

        Activity cropScreen = runCropScreen(crop);
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Intent result = shadowOf(cropScreen).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
        // A 1:1 crop of a 300x200 picture is 200x200, the shorter side.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        for (int x : new int[] {0, 199}) {
            // Columns 0 and 199 sit just inside the side bands' inner edges, so near-zero red and
            // blue, with a tolerance of 8, show the crop is centred.
            assertEquals(0, Color.red(cropped.getPixel(x, 100)), 8);
            assertEquals(0, Color.blue(cropped.getPixel(x, 100)), 8);
        }

        // Passing the crop result back sets croppedBitmap and starts the free-crop screen.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, result);
        assertNotNull(MainActivity.croppedBitmap);
        assertEquals(FreeCropCut_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadablePictureComesBackAsACropErrorAndHomeStays() {
        MainActivity main = home(true);
        main.findViewById(R.id.create).performClick();
        shadowOf(main).getNextStartedActivityForResult();
        // A crop intent whose source file does not exist makes the cropper finish with result code
        // 204 and an error extra.
        Intent crop = new Intent(main, CropImageActivity.class)
                .putExtra(CropImageActivity.EXTRA_SOURCE, Uri.fromFile(new File("/nonexistent/photo.jpg")));
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(204, shadowOf(cropScreen).getResultCode());
        assertNotNull(shadowOf(cropScreen).getResultIntent().getSerializableExtra(CropImageActivity.EXTRA_ERROR));

        // Clears earlier starts so that the null check below proves the error result starts
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        main.onActivityResult(203, 204, shadowOf(cropScreen).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutPermissionsCreateAndMyCreationsAskForThem() {
        MainActivity main = home(false);
        for (int button : new int[] {R.id.create, R.id.creative}) {
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(button).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(1, request.requestCode);
            // Both buttons ask with request code 1, listing WRITE_EXTERNAL_STORAGE first and
            // CAMERA second.
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[1]);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Accepts either no started activity or the platform's permission request intent.
            assertTrue(next == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        }
        // A grant result of -1 (PERMISSION_DENIED) in the first slot gives the denied toast; two
        // 0s (PERMISSION_GRANTED) give the granted toast.
        main.onRequestPermissionsResult(1, new String[2], new int[] {-1, 0});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, new String[2], new int[] {0, 0});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsListsSavedPicturesAndGoesBackHome() throws Exception {
        // The creations folder is named after the app_name string under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Three files hold PNG data whatever their extension, and tiny.jpg is left empty.
        for (String name : new String[] {"a.jpg", "b.png", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        new FileOutputStream(new File(folder, "tiny.jpg")).close();

        MainActivity main = home(true);
        main.findViewById(R.id.creative).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCreation_Activity.class.getName(), open.getComponent().getClassName());
        MyCreation_Activity creations = Robolectric.buildActivity(MyCreation_Activity.class, open).setup().get();
        ListView list = creations.findViewById(R.id.gridview);
        // Two of the four files are listed, a.jpg among them.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(MyCreation_Activity.arrayList.contains(new File(folder, "a.jpg").getPath()));
        // Row 0 is an ImageView that already has a drawable.
        android.widget.ImageView row = (android.widget.ImageView) list.getAdapter().getView(0, null, list);
        assertNotNull(row.getDrawable());

        // The back button opens the home screen and finishes My Creations.
        creations.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void myCreationsWithoutAFolderIsEmptyAndTheBackKeyGoesHome() {
        // This test creates no folder, so the list is empty.
        MyCreation_Activity creations = Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
        assertEquals(0, ((ListView) creations.findViewById(R.id.gridview)).getAdapter().getCount());
        creations.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePageAndShareAppSendsItsLink() {
        MainActivity main = home(true);
        main.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate views a store link ending in "?id=" plus the package name.
        assertTrue(rate.getDataString().endsWith("?id=" + main.getPackageName()));

        main.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser, and its text carries the same link as rate.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(rate.getDataString()));
    }

    @Test
    public void aLoadedInterstitialShowsBeforeTheFreeCropScreen() throws Exception {
        MainActivity main = home(true);
        LoadedInterstitial ad = new LoadedInterstitial(main);
        main.interstitialAd = ad;
        ShadowActivity.IntentForResult crop = pickPicture(main, picture());
        Activity cropScreen = runCropScreen(crop);
        shadowOf(main).clearNextStartedActivities();
        // With a loaded ad, the crop result shows a dialog and starts no activity yet.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Within 3000 ms of main-looper time the dialog closes and show() has run; the dismissal
        // through MainInterstitialListener then opens the free-crop screen.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(ad.shown);
        new MainInterstitialListener(main).onInterstitialDismissed(main.interstitialAd);
        assertEquals(FreeCropCut_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
