/*
 * Runs the erase screen. After the main layout is laid out, it takes the bitmap cropped in
 * FreeCropCut_Activity, scales it to that layout and stacks two EraseImageView instances: a
 * green-tinted preview underneath and the editable view on top. Tool buttons switch the editable
 * view's mode number and touch handling and reveal the matching seek-bar panel, whose listeners
 * turn progress into radius, offset or threshold. Undo and redo run on worker threads behind a
 * progress dialog that cannot be cancelled. Saving stores the final bitmap in the static
 * eraseBitmap and opens Editecho_Activity, sometimes after a delayed interstitial ad. editView and
 * previewView stay null until the posted BitmapLoader has run.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;
import unnamed.BitmapResizer;
import unnamed.ZoomTouchListener;
import unnamed.EraseImageView;
import unnamed.RedoTask;
import unnamed.UndoTask;
import unnamed.ShowAdTask;
import unnamed.EraseBannerListener;
import unnamed.EraseInterstitialListener;

@SuppressLint({"WrongConstant"})
public class Erase_Activity extends BaseActivity implements View.OnClickListener {
    // Static, so the result still exists after this activity calls finish(); it is only assigned
    // when the save button is pressed.
    public static Bitmap eraseBitmap = null;

    public ImageView zoomIcon;
    public LinearLayout autoLayout;
    public ImageView backButton;
    public FrameLayout bottomLayer;
    public TextView autoLabel;
    public ImageView autoIcon;
    public SeekBar autoOffsetSeekBar;
    public LinearLayout bannerBottomLayout;
    public LinearLayout zoomLayout;
    public TextView zoomLabel;
    public SeekBar thresholdSeekBar;
    public LinearLayout thresholdSeekLayout;
    public ImageView saveButton;
    public ImageView redoButton;
    public ImageView undoButton;
    public LinearLayout offsetSeekLayout;
    public SeekBar radiusSeekBar;
    public ImageView restoreIcon;
    public TextView restoreLabel;
    public LinearLayout restoreLayout;
    public TextView manualLabel;
    public ImageView manualIcon;
    public LinearLayout manualLayout;
    public SeekBar manualOffsetSeekBar;
    public RelativeLayout mainLayout;
    public EraseImageView editView;
    public EraseImageView previewView;
    // Created in onCreate whether or not the network is up, so the save path can test whether it
    // has loaded.
    public InterstitialAd interstitialAd;
    public AdView bannerAdView;
    // Assigned by showAdDialog; it stays null until the first save that shows an ad.
    public AlertDialog adDialog;

    // Initialize UI Elements
    public final void initViews() {
        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);

        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);

        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);

        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);

        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);

        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);

        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        manualOffsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        // Both offset bars share one listener because both map progress to offset the same way.
        OffsetSeekListener offsetListener = new OffsetSeekListener();
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        manualOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);

        mainLayout = findViewById(R.id.main_rel);
        // Posting defers BitmapLoader until mainLayout has been laid out, so setupEditor reads its
        // real width and height.
        mainLayout.post(new BitmapLoader());

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        restoreIcon = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);
        manualIcon = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        bottomLayer = findViewById(R.id.bootmlayer);

        // Runs last because it tints the icons and labels that are looked up just above.
        resetIconColors();
    }

    @Override
    public void onClick(View v) {
        // Animation for bottom layer
        TranslateAnimation animationToGone = new TranslateAnimation(0.0f, 0.0f, 0.0f, 200.0f);
        // Slides the bottom layer up from 200 pixels below its place; setFillAfter keeps it at the
        // end position.
        TranslateAnimation animationToVisible = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);

        // Every tool case first clears all tints and hides both seek panels, so only the chosen
        // tool ends up highlighted and at most one panel shows.
        switch (v.getId()) {
            // Zoom Mode
            case R.id.iv_Zoom:
                resetIconColors();
                hideSeekLayouts();

                zoomIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                zoomLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                previewView.setVisibility(View.GONE);
                editView.setTouchEnabled(false);
                // In zoom mode the edit view ignores touches and gestures go to mainLayout through
                // ZoomTouchListener; the mode number is 0.
                mainLayout.setOnTouchListener(new ZoomTouchListener());
                editView.setMODE(0);
                editView.invalidate();
                break;

            // Auto Mode
            case R.id.iv_Auto:
                resetIconColors();
                hideSeekLayouts();

                autoIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                autoLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                previewView.setVisibility(View.GONE);
                // Inverse of OffsetSeekListener's mapping: an offset of -50 puts the bar at
                // progress 250.
                autoOffsetSeekBar.setProgress(editView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                animationToVisible.setDuration(500L);
                animationToVisible.setFillAfter(true);
                bottomLayer.startAnimation(animationToVisible);

                editView.setTouchEnabled(true);
                // Removing the layout's touch listener stops zoom gestures while the edit view
                // takes touches.
                mainLayout.setOnTouchListener(null);
                editView.setMODE(2);
                editView.invalidate();
                break;

            // Manual Mode
            case R.id.iv_Manual:
                resetIconColors();
                hideSeekLayouts();

                manualIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                manualLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                previewView.setVisibility(View.GONE);
                manualOffsetSeekBar.setProgress(editView.getOffset() + 300);
                editView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                editView.setMODE(1);
                editView.invalidate();

                offsetSeekLayout.setVisibility(View.VISIBLE);
                animationToVisible.setDuration(500L);
                animationToVisible.setFillAfter(true);
                bottomLayer.startAnimation(animationToVisible);
                break;

            // Restore Mode
            case R.id.iv_Restore:
                resetIconColors();
                hideSeekLayouts();

                restoreIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                restoreLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                // Only restore mode shows the green preview beneath the edit view; every other
                // path hides it.
                previewView.setVisibility(View.VISIBLE);
                manualOffsetSeekBar.setProgress(editView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                animationToVisible.setDuration(500L);
                animationToVisible.setFillAfter(true);
                bottomLayer.startAnimation(animationToVisible);

                editView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                editView.setMODE(4);
                editView.invalidate();
                break;

            // Redo
            case R.id.iv_Redo:
                // The dialog is indeterminate and cannot be cancelled; RedoTask gets the activity
                // and the dialog and runs on its own thread.
                ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                redoDialog.setCancelable(false);
                new Thread(new RedoTask(this, redoDialog)).start();
                break;

            // Undo
            case R.id.iv_Undo:
                ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                undoDialog.setCancelable(false);
                new Thread(new UndoTask(this, undoDialog)).start();
                break;

            // Save Edited Image
            case R.id.iv_save:
                resetIconColors();
                hideSeekLayouts();

                // The bitmap is kept in the static field before this activity finishes.
                eraseBitmap = editView.getFinalBitmap();
                Log.d("#erasebitmap", String.valueOf(editView.getFinalBitmap()));
                previewView.setVisibility(View.GONE);

                // Takes the ad path only if the ad has loaded and is not invalidated: a progress
                // dialog shows now and ShowAdTask runs 3000 ms later. Otherwise Editecho_Activity
                // starts at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        startActivity(new Intent(this, Editecho_Activity.class));
                        finish();
                    } else {
                        showAdDialog();
                        new Handler().postDelayed(new ShowAdTask(this), 3000L);
                    }
                } else {
                    startActivity(new Intent(this, Editecho_Activity.class));
                    finish();
                }
                break;

            // Back Button
            case R.id.iv_Back:
                resetIconColors();
                hideSeekLayouts();
                previewView.setVisibility(View.GONE);
                // Leaves without touching eraseBitmap, so whatever it held before stays.
                finish();
                break;
        }
    }

    // Initialize Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);

        // Load Banner Ad if Network Available
        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        // The banner is only built and shown when a network is reported; the interstitial is
        // requested either way.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }

        // Called before initViews, so interstitialAd exists by the time the save button can be
        // pressed.
        loadInterstitialAd();
        initViews();
    }

    // Destroy Ads
    @Override
    public void onDestroy() {
        // The banner can be null because loadBannerAd only runs when a network was found in
        // onCreate.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    // Reset Tint Colors for all icons
    public final void resetIconColors() {
        manualIcon.setColorFilter(getResources().getColor(R.color.white));
        manualLabel.setTextColor(getResources().getColor(R.color.white));

        autoIcon.setColorFilter(getResources().getColor(R.color.white));
        autoLabel.setTextColor(getResources().getColor(R.color.white));

        restoreIcon.setColorFilter(getResources().getColor(R.color.white));
        restoreLabel.setTextColor(getResources().getColor(R.color.white));

        zoomIcon.setColorFilter(getResources().getColor(R.color.white));
        zoomLabel.setTextColor(getResources().getColor(R.color.white));
    }

    // Hide Seekbar Layouts
    public final void hideSeekLayouts() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    // Radius Seekbar Listener
    class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Adds 10 so the radius is never below 10; the starting progress of 18 gives a radius
            // of 28.
            int radius = progress + 10;
            getEditView(Erase_Activity.this).setRadius(radius);
            getEditView(Erase_Activity.this).invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    // Offset Seekbar Listener
    class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Moves progress down by 300 so the bar can give negative offsets; the starting
            // progress of 100 gives -200.
            int offset = progress - 300;
            getEditView(Erase_Activity.this).setOffset(offset);
            getEditView(Erase_Activity.this).invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    // Threshold Seekbar Listener
    class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // seekBar.getProgress() here equals progress; the starting 20 gives a threshold of 30.
            // Unlike the other listeners, it does not redraw.
            int threshold = seekBar.getProgress() + 10;
            getEditView(Erase_Activity.this).setThreshold(threshold);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    // Check Internet
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A connection that is still connecting also counts as available.
        return ni != null && ni.isConnectedOrConnecting();
    }

    // Load Banner Ad
    public final void loadBannerAd() {
        // A 50-unit-high banner whose placement id comes from a string resource; it is attached to
        // banner_container before loading.
        bannerAdView = new AdView(getApplicationContext(),
                getResources().getString(R.string.banner_fb),
                AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new EraseBannerListener(this));
        bannerAdView.loadAd();
    }

    // Load Interstitial Ad
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(),
                getResources().getString(R.string.interstitial_fb));

        // The listener gets this activity so its callbacks can reach the activity's fields.
        interstitialAd.setAdListener(new EraseInterstitialListener(this));
        interstitialAd.loadAd();
    }

    // Get Edit View
    public static EraseImageView getEditView(Erase_Activity activity) {
        // Static accessors give code outside this class access to editView and interstitialAd.
        return activity.editView;
    }

    public static InterstitialAd getInterstitialAd(Erase_Activity activity) {
        return activity.interstitialAd;
    }

    // Show Ad Dialog
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, since the builder attaches the view to the dialog.
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        GifView adGifView = dialogView.findViewById(R.id.gifView);
        adGifView.setImageResource(R.mipmap.ad);

        adDialog = builder.create();
        // A transparent window background means only the inflated layout and its GIF are drawn.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    // Load Bitmap into Editor
    public static void loadBitmap(Erase_Activity activity, Bitmap bitmap) {
        // Static entry point that forwards to setupEditor for the given activity.
        activity.setupEditor(bitmap);
    }

    // Setup EraseImageView
    public final void setupEditor(Bitmap bitmap) {
        editView = new EraseImageView(this);
        previewView = new EraseImageView(this);

        // Scales to mainLayout's current size, which relies on the layout having been measured
        // first.
        Bitmap resizedBitmap = BitmapResizer.resize(bitmap, mainLayout.getWidth(), mainLayout.getHeight());

        editView.setImageBitmap(resizedBitmap);
        previewView.setImageBitmap(createOverlay(resizedBitmap));

        editView.setTouchEnabled(false);
        editView.setMODE(0);
        editView.invalidate();

        // The seek-bar listeners are already attached, so these values go to editView as offset
        // -200, radius 28 and threshold 30.
        manualOffsetSeekBar.setProgress(100);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);

        RelativeLayout parentLayout = findViewById(R.id.main_rel_parent);
        // Fixes the parent to its current pixel size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(parentLayout.getWidth(), parentLayout.getHeight());

        // Clears earlier children and any zoom scale. The preview is added first, so it draws
        // beneath the edit view.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        mainLayout.addView(previewView);
        mainLayout.addView(editView);

        parentLayout.setLayoutParams(params);

        // The preview uses mode 5, takes no touches and stays hidden until restore mode shows it.
        previewView.setMODE(5);
        previewView.setTouchEnabled(false);
        editView.invalidate();
        previewView.setVisibility(View.GONE);
    }

    // Bitmap Loader Runnable
    class BitmapLoader implements Runnable {
        @Override
        public void run() {
            // Reads the static cropped bitmap that FreeCropCut_Activity keeps.
            loadBitmap(Erase_Activity.this, FreeCropCut_Activity.croppedBitmap);
        }
    }

    // Create Overlay Bitmap
    public Bitmap createOverlay(Bitmap source) {
        // The overlay has the same size and pixel config as the source.
        Bitmap overlay = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(overlay);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // An alpha of 90 out of 255 gives about a 35% green wash. drawPaint then fills the whole
        // canvas over the copied source.
        paint.setAlpha(90);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        canvas.drawPaint(paint);
        return overlay;
    }
}
