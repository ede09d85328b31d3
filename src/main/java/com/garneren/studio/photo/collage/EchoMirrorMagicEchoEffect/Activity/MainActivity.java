/*
 * Home screen. On start it shows a banner ad if a network is up, requests an interstitial, runs
 * the permission check, and animates and wires four image buttons. dispatchPendingAction reads
 * pendingAction to choose between the gallery and MyCreation_Activity once permissions allow. A
 * picked image is copied to tempPhotoFile and sent to the crop screen at a 1:1 ratio. The crop
 * result is decoded into the static croppedBitmap, and then FreeCropCut_Activity starts, either at
 * once or after an ad dialog and a 3-second delay when a valid interstitial is loaded. Both ads
 * are destroyed in onDestroy.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;
import unnamed.CreateClickListener;
import unnamed.CreativeClickListener;
import unnamed.MainBannerListener;
import unnamed.MainInterstitialListener;
import unnamed.RateClickListener;
import unnamed.ShareAppClickListener;
import unnamed.ShowInterstitialRunnable;

public class MainActivity extends BaseActivity {
    /**
     * Uses the crop library's own request code, so the result of cropBuilder.start(this) arrives
     * in onActivityResult under this value.
     */
    static final int FREE_CROP = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;

    /**
     * Static, so the decoded crop outlives this activity. It is assigned just before
     * FreeCropCut_Activity is started or the ad dialog is shown.
     */
    public static Bitmap croppedBitmap;

    public AlertDialog adDialog;
    public AdView bannerAd;
    public LinearLayout bannerLayout;
    public Context context = this;
    public ImageView createButton;
    public ImageView creativeButton;
    public InterstitialAd interstitialAd;
    /**
     * Chooses what dispatchPendingAction does: 2 opens the gallery and 3 opens
     * MyCreation_Activity. 0 or any other value does nothing.
     */
    public int pendingAction = 0;
    public ImageView rateButton;
    public ImageView shareButton;
    /**
     * Destination of the gallery copy. It is set in onCreate, so onActivityResult depends on
     * onCreate having run first.
     */
    public File tempPhotoFile;

    // Accessors used by the listener classes
    public static void runPermissionCheck(MainActivity mainActivity) {
        mainActivity.checkPermissionsAndAct();
    }

    public static InterstitialAd getInterstitialAd(MainActivity mainActivity) {
        return mainActivity.interstitialAd;
    }

    /**
     * On API levels at or below LOLLIPOP the runtime check is skipped and the action runs at once.
     * On later levels, missing permissions only trigger the request.
     */
    public final void checkPermissionsAndAct() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP || hasRequiredPermissions()) {
            dispatchPendingAction();
        } else {
            requestPermissions();
        }
    }

    /**
     * Handles two stages: request code 2 is the gallery pick and FREE_CROP is the crop screen's
     * answer. The checks are separate ifs, but each result carries one code, so only one branch
     * does work per call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (data != null && data.getData() != null) {
                // The picked content is copied into tempPhotoFile so the crop screen receives a
                // file Uri. Try-with-resources closes both streams even when the copy throws.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     OutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile)) {
                    copyStream(inputStream, fileOutputStream);
                    CropImage.ActivityBuilder cropBuilder = CropImage.activity(Uri.fromFile(this.tempPhotoFile));
                    // Forces a square crop and shows guide lines over the image.
                    cropBuilder.setAspectRatio(1, 1);
                    cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                    cropBuilder.start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == FREE_CROP) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Log.d("#result", String.valueOf(result));
            // A cancelled crop reaches the final else and returns without changes. An error result
            // is read but not acted on.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {

                    croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    Log.d("#cropbmp", String.valueOf(croppedBitmap));
                    // Without a loaded, still valid interstitial the editor opens at once.
                    // Otherwise the ad dialog is shown and ShowInterstitialRunnable is posted to
                    // run 3000 ms later.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        startActivity(new Intent(this, FreeCropCut_Activity.class));
                        return;
                    }
                    if (interstitialAd.isAdInvalidated()) {
                        startActivity(new Intent(this, FreeCropCut_Activity.class));
                        return;
                    }
                    showAdDialog();
                    new Handler().postDelayed(new ShowInterstitialRunnable(this), 3000);
                    return;

                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Registers a device hash for test ads before any ad object below is created.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // The banner is loaded and shown only when a network is active at start. The interstitial
        // is requested either way.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        loadInterstitialAd();
        // Runs while pendingAction is still 0, so it dispatches nothing. It only brings up the
        // permission request when permissions are missing on newer API levels.
        checkPermissionsAndAct();
        createButton = (ImageView) findViewById(R.id.create);
        creativeButton = (ImageView) findViewById(R.id.creative);
        rateButton = (ImageView) findViewById(R.id.rate);
        shareButton = (ImageView) findViewById(R.id.shareapp);
        YoYo.with(Techniques.RotateInDownLeft).playOn(createButton);
        YoYo.with(Techniques.RotateInDownRight).playOn(creativeButton);
        YoYo.with(Techniques.RotateInUpRight).playOn(shareButton);
        YoYo.with(Techniques.RotateInUpLeft).playOn(rateButton);
        // Without external storage the copy falls back to app-internal storage. The fixed name
        // means each pick overwrites the previous copy.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        createButton.setOnClickListener(new CreateClickListener(this));
        creativeButton.setOnClickListener(new CreativeClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        findViewById(R.id.shareapp).setOnClickListener(new ShareAppClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both the first and second results must be granted. Either way only a toast is
                // shown, and the pending action is not retried here.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }


    /**
     * Both permissions must be held for dispatchPendingAction to run directly.
     */
    public final boolean hasRequiredPermissions() {
        // Checks read-storage and camera. requestPermissions asks for write-storage and camera.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A network counts as available when one is active and connected or still connecting. With no
     * active network the result is false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The 90-high banner is attached to banner_container before loading starts, and
     * MainBannerListener is given this activity.
     */
    public final void loadBannerAd() {
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        bannerAd.setAdListener(new MainBannerListener(this));
        bannerAd.loadAd();
    }

    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new MainInterstitialListener(this));
        interstitialAd.loadAd();
    }

    public final void openGallery() {
        Log.e("#opengallery", String.valueOf(pendingAction));
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Uses request code 1, which is the code onRequestPermissionsResult matches.
     */
    public final void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    /**
     * Builds a dialog from dialog_ad with an animated image on a transparent window background.
     * Back presses and outside touches cannot cancel it. The dialog is kept in adDialog.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        ((GifView) inflate.findViewById(R.id.gifView)).setImageResource(R.mipmap.ad);
        this.adDialog = builder.create();
        this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.adDialog.setCancelable(false);
        adDialog.show();
    }


    /**
     * Does not reset pendingAction, so a later call repeats the same action.
     */
    public final void dispatchPendingAction() {
        if (pendingAction == 2) {
            openGallery();
        } else if (pendingAction == 3) {
            startActivity(new Intent(this, MyCreation_Activity.class));
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and writes only the bytes read. For example,
     * a 2500-byte stream is written as 1024, 1024 and 452. Neither stream is closed here; the
     * caller owns both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }
}
