/*
 * Builds an editing screen around a bitmap that Erase_Activity leaves in a static field, and saves
 * the result as a JPEG. The screen crops and scales that bitmap and puts the copy into every image
 * slot of sixteen mirror layouts. The user shows one layout at a time, picks one of thirteen
 * background drawables and can flip the picture horizontally. Setup runs in a fixed order:
 * onCreate calls findViews, then createScaledBitmap, then flipBitmap, then updatePreviews. Every
 * tap is routed through onClick. Saving renders rootLayout to a bitmap, writes it to external
 * storage and opens Share_Activity, leaving the bitmap and file path in static fields.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.ZoomTouchListener;

/**
 * The activity is the click listener for every button and thumbnail that findViews binds, so all
 * taps reach the single switch in onClick, keyed by view id.
 */
public class Editecho_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * The rendering of rootLayout from the last save attempt. It is static, so it outlives this
     * instance and other classes can read it without an Intent extra.
     */
    public static  Bitmap capturedBitmap;
    /**
     * Taken from Erase_Activity.eraseBitmap in onCreate and never altered here. createScaledBitmap
     * always redraws from it, so flips made to the derived bitmaps leave it as it was.
     */
    public static Bitmap sourceBitmap;
    /**
     * Absolute path of the JPEG chosen by saveImageToCache. It is assigned before the write, so
     * after a failed save it still names a file that may be missing or partial.
     */
    public static  String savedImagePath;
    public ImageView backgroundImage;
    public ImageView backgroundThumb1;
    public ImageView backgroundThumb10;
    public ImageView backgroundThumb11;
    public ImageView backgroundThumb12;
    public ImageView backgroundThumb13;
    public ImageView backgroundThumb2;
    public ImageView backgroundThumb3;
    public ImageView backgroundThumb4;
    public ImageView backgroundThumb5;
    public ImageView backgroundThumb6;
    public ImageView backgroundThumb7;
    public ImageView backgroundThumb8;
    public ImageView backgroundThumb9;
    public LinearLayout backgroundButton;
    public HorizontalScrollView backgroundScroll;
    public RelativeLayout bottomPanel;
    public LinearLayout mirrorButton;
    /**
     * Screen size in pixels, read in findViews. onCreate reads the same metrics again into
     * screenWidth and screenHeight.
     */
    public int displayHeight;
    public int displayWidth;
    public RelativeLayout eighthMirror;
    public ImageView eighthMirrorImage1;
    public ImageView eighthMirrorImage2;
    public ImageView eighthMirrorImage3;
    public ImageView eighthMirrorImage4;
    public ImageView eighthMirrorImage5;
    public RelativeLayout eleventhMirror;
    public ImageView eleventhMirrorImage1;
    public ImageView eleventhMirrorImage2;
    public ImageView eleventhMirrorImage3;
    public ImageView eleventhMirrorImage4;
    public ImageView eleventhMirrorImage5;
    public RelativeLayout fifteenthMirror;
    public ImageView fifteenthMirrorImage1;
    public ImageView fifteenthMirrorImage2;
    public ImageView fifteenthMirrorImage3;
    public RelativeLayout fifthMirror;
    public ImageView fifthMirrorImage1;
    public ImageView fifthMirrorImage2;
    public ImageView fifthMirrorImage3;
    public ImageView fifthMirrorImage4;
    public RelativeLayout firstMirror;
    public ImageView firstMirrorImage1;
    public ImageView firstMirrorImage2;
    public ImageView firstMirrorImage3;
    public ImageView firstMirrorImage4;
    public LinearLayout flipButton;
    /**
     * Horizontal mirror of scaledBitmap. The flip button flips both, so the two stay mirror images
     * of each other. updatePreviews puts only scaledBitmap into the views.
     */
    public Bitmap flippedBitmap;
    public RelativeLayout fourteenthMirror;
    public ImageView fourteenthMirrorImage1;
    public ImageView fourteenthMirrorImage2;
    public ImageView fourteenthMirrorImage3;
    public ImageView fourteenthMirrorImage4;
    public ImageView fourteenthMirrorImage5;
    public RelativeLayout fourthMirror;
    public ImageView fourthMirrorImage1;
    public ImageView fourthMirrorImage2;
    public ImageView fourthMirrorImage3;
    public RelativeLayout ninthMirror;
    public ImageView ninthMirrorImage1;
    /**
     * Strip of the sixteen mirror thumbnails. It is made visible only together with bottomPanel.
     */
    public HorizontalScrollView mirrorScroll;
    public ImageView mirrorThumb1;
    public ImageView mirrorThumb10;
    public ImageView mirrorThumb11;
    public ImageView mirrorThumb12;
    public ImageView mirrorThumb13;
    public ImageView mirrorThumb14;
    public ImageView mirrorThumb15;
    public ImageView mirrorThumb16;
    public ImageView mirrorThumb2;
    public ImageView mirrorThumb3;
    public ImageView mirrorThumb4;
    public ImageView mirrorThumb5;
    public ImageView mirrorThumb6;
    public ImageView mirrorThumb7;
    public ImageView mirrorThumb8;
    public ImageView mirrorThumb9;
    /**
     * The view that captureView renders on save. The saved image is what this view draws at that
     * moment, not any of the bitmaps held in fields.
     */
    public RelativeLayout rootLayout;
    /**
     * The cropped, scaled copy of sourceBitmap that every mirror ImageView shows. A flip or
     * rebuild replaces it with a new bitmap rather than editing it in place.
     */
    public Bitmap scaledBitmap;
    public int screenHeight;
    public int screenWidth;
    public RelativeLayout secondMirror;
    public ImageView secondMirrorImage1;
    public ImageView secondMirrorImage2;
    public ImageView secondMirrorImage3;
    public RelativeLayout seventhMirror;
    public ImageView seventhMirrorImage1;
    public ImageView seventhMirrorImage2;
    public ImageView seventhMirrorImage3;
    public ImageView seventhMirrorImage4;
    public LinearLayout saveButton;
    public RelativeLayout sixteenthMirror;
    public ImageView sixteenthMirrorImage1;
    public ImageView sixteenthMirrorImage2;
    public ImageView sixteenthMirrorImage3;
    public ImageView sixteenthMirrorImage4;
    public ImageView sixteenthMirrorImage5;
    public RelativeLayout sixthMirror;
    public ImageView sixthMirrorImage1;
    public ImageView sixthMirrorImage2;
    public ImageView sixthMirrorImage3;
    /**
     * Pixel size of sourceBitmap, read once in onCreate. createScaledBitmap derives both its
     * canvas size and its draw rectangle from these two values.
     */
    public int sourceHeight;
    public int sourceWidth;
    public RelativeLayout tenthMirror;
    public ImageView tenthMirrorImage1;
    public ImageView tenthMirrorImage2;
    public RelativeLayout thirdMirror;
    public ImageView thirdMirrorImage1;
    public ImageView thirdMirrorImage2;
    public ImageView thirdMirrorImage3;
    public RelativeLayout thirteenthMirror;
    public ImageView thirteenthMirrorImage1;
    public ImageView thirteenthMirrorImage2;
    public RelativeLayout twelfthMirror;
    public ImageView twelfthMirrorImage1;
    public ImageView twelfthMirrorImage2;
    public ImageView twelfthMirrorImage3;
    public ImageView twelfthMirrorImage4;
    public ImageView twelfthMirrorImage5;
    /**
     * Container whose touch events go to the ZoomTouchListener attached in findViews.
     */
    public RelativeLayout zoomPanLayout;

    /**
     * Hides all sixteen mirror layouts. onClick calls this before showing the chosen one, so
     * exactly one layout is visible after any mirror thumbnail tap. Before the first tap, this
     * class sets no mirror visibility at all.
     */
    public void hideMirrorLayouts() {
        this.firstMirror.setVisibility(View.GONE);
        this.secondMirror.setVisibility(View.GONE);
        this.thirdMirror.setVisibility(View.GONE);
        this.fourthMirror.setVisibility(View.GONE);
        this.fifthMirror.setVisibility(View.GONE);
        this.sixthMirror.setVisibility(View.GONE);
        this.seventhMirror.setVisibility(View.GONE);
        this.eighthMirror.setVisibility(View.GONE);
        this.ninthMirror.setVisibility(View.GONE);
        this.tenthMirror.setVisibility(View.GONE);
        this.eleventhMirror.setVisibility(View.GONE);
        this.twelfthMirror.setVisibility(View.GONE);
        this.thirteenthMirror.setVisibility(View.GONE);
        this.fourteenthMirror.setVisibility(View.GONE);
        this.fifteenthMirror.setVisibility(View.GONE);
        this.sixteenthMirror.setVisibility(View.GONE);
    }

    /**
     * Closes the bottom panel and both thumbnail strips. The background and mirror buttons call
     * this and then reopen the panel with a single strip, which keeps the two strips from showing
     * together. Flip and save call it only to close the panels.
     */
    public void hideBottomPanels() {
        this.bottomPanel.setVisibility(View.GONE);
        this.mirrorScroll.setVisibility(View.GONE);
        this.backgroundScroll.setVisibility(View.GONE);
    }

    public final void saveAndShare() {
        // The capture must happen before finish(), while rootLayout is still laid out. It holds
        // whatever rootLayout draws at this moment: background, visible mirror layout and current
        // zoom. Saving runs synchronously on the UI thread. If the write fails, the editor stays
        // open with a message and Share_Activity is not started.
        capturedBitmap = captureView(rootLayout);
        if (!saveImageToCache(capturedBitmap)) {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the write succeeded. Because finish() follows, this editor leaves the
        // back stack and Back from Share_Activity does not return here.
        startActivity(new Intent(this, Share_Activity.class));
        finish();
    }

    /**
     * Returns a new bitmap mirrored left to right and leaves the input untouched. preScale(-1, 1)
     * negates x, and createBitmap translates the transformed bounds back to the origin. An 800x700
     * input therefore gives an 800x700 output whose column 0 comes from column 799. With filter
     * set to false, pixels are copied without smoothing, which is exact for a pure flip.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // The baseline (mdpi) density, 160. It changes the intrinsic size a BitmapDrawable
        // reports for this bitmap, not its pixels. On a screen that is not 160 dpi, a flipped
        // bitmap therefore reports a different size than the unflipped one from
        // createScaledBitmap, which carries the device density.
        flipped.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return flipped;
    }

    /**
     * Writes the bitmap as a JPEG and returns whether compress reported success. Any exception
     * while opening, writing or closing the stream yields false and prints the stack trace. The
     * name is the current local time in yyyyMMdd_HHmmss form, so two saves within the same second
     * get the same name and the second overwrites the first.
     */
    public final boolean saveImageToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The folder is named after the app_name string and sits directly under the external
        // storage root. The mkdirs result is ignored. If the folder cannot be created, the
        // FileOutputStream below throws, and false is returned.
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        folder.mkdirs();
        @SuppressLint("SimpleDateFormat") String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = new File(folder, format + ".jpeg");
        imageFile.renameTo(imageFile);

        // The file written below.
        savedImagePath = imageFile.getAbsolutePath();

        // This string is used only for the log line below.
        String uri = "file://" + savedImagePath;
        Log.d("cache uri=", uri);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // Quality 100 is the top of compress's 0 to 100 range. JPEG has no alpha channel, so
            // any transparent pixels in the capture lose their transparency in the file.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binds every view field from activity_editecho and registers this activity as click listener
     * on four tool buttons, sixteen mirror thumbnails and thirteen background thumbnails. It must
     * run after setContentView, and before updatePreviews or onClick, since both read these
     * fields. An id absent from the layout leaves its field null, and the next call on that field
     * throws.
     */
    public final void findViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.displayWidth = displayMetrics.widthPixels;
        this.displayHeight = displayMetrics.heightPixels;
        this.zoomPanLayout = (RelativeLayout) findViewById(R.id.ZoomPan_Layout);
        // Each call creates a new ZoomTouchListener instance. Nothing else in this class reads or
        // resets it.
        this.zoomPanLayout.setOnTouchListener(new ZoomTouchListener());
        this.backgroundImage = (ImageView) findViewById(R.id.background_image);
        this.flipButton = (LinearLayout) findViewById(R.id.flip);
        this.flipButton.setOnClickListener(this);
        this.backgroundButton = (LinearLayout) findViewById(R.id.background);
        this.backgroundButton.setOnClickListener(this);
        this.mirrorButton = (LinearLayout) findViewById(R.id.mirror);
        this.mirrorButton.setOnClickListener(this);
        this.saveButton = (LinearLayout) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        // Each mirror layout is bound together with its image slots. The number of slots varies:
        // the ninth layout has one, and the eighth, eleventh, twelfth, fourteenth and sixteenth
        // have five each.
        this.firstMirror = (RelativeLayout) findViewById(R.id.first_mirror);
        this.firstMirrorImage1 = (ImageView) findViewById(R.id.imagef1_1);
        this.firstMirrorImage2 = (ImageView) findViewById(R.id.imagef1_2);
        this.firstMirrorImage3 = (ImageView) findViewById(R.id.imagef1_3);
        this.firstMirrorImage4 = (ImageView) findViewById(R.id.imagef1_4);
        this.secondMirror = (RelativeLayout) findViewById(R.id.second_mirror);
        this.secondMirrorImage1 = (ImageView) findViewById(R.id.imagef2_1);
        this.secondMirrorImage2 = (ImageView) findViewById(R.id.imagef2_2);
        this.secondMirrorImage3 = (ImageView) findViewById(R.id.imagef2_3);
        this.thirdMirror = (RelativeLayout) findViewById(R.id.third_mirror);
        this.thirdMirrorImage1 = (ImageView) findViewById(R.id.imagef3_1);
        this.thirdMirrorImage2 = (ImageView) findViewById(R.id.imagef3_2);
        this.thirdMirrorImage3 = (ImageView) findViewById(R.id.imagef3_3);
        this.fourthMirror = (RelativeLayout) findViewById(R.id.fourth_mirror);
        this.fourthMirrorImage1 = (ImageView) findViewById(R.id.imagef4_1);
        this.fourthMirrorImage2 = (ImageView) findViewById(R.id.imagef4_2);
        this.fourthMirrorImage3 = (ImageView) findViewById(R.id.imagef4_3);
        this.fifthMirror = (RelativeLayout) findViewById(R.id.fifth_mirror);
        this.fifthMirrorImage1 = (ImageView) findViewById(R.id.imagef5_1);
        this.fifthMirrorImage2 = (ImageView) findViewById(R.id.imagef5_2);
        this.fifthMirrorImage3 = (ImageView) findViewById(R.id.imagef5_3);
        this.fifthMirrorImage4 = (ImageView) findViewById(R.id.imagef5_4);
        this.sixthMirror = (RelativeLayout) findViewById(R.id.six_mirror);
        this.sixthMirrorImage1 = (ImageView) findViewById(R.id.imagef6_1);
        this.sixthMirrorImage2 = (ImageView) findViewById(R.id.imagef6_2);
        this.sixthMirrorImage3 = (ImageView) findViewById(R.id.imagef6_3);
        this.seventhMirror = (RelativeLayout) findViewById(R.id.seventh_mirror);
        this.seventhMirrorImage1 = (ImageView) findViewById(R.id.imagef7_1);
        this.seventhMirrorImage2 = (ImageView) findViewById(R.id.imagef7_2);
        this.seventhMirrorImage3 = (ImageView) findViewById(R.id.imagef7_3);
        this.seventhMirrorImage4 = (ImageView) findViewById(R.id.imagef7_4);
        this.eighthMirror = (RelativeLayout) findViewById(R.id.eighth_mirror);
        this.eighthMirrorImage1 = (ImageView) findViewById(R.id.imagef8_1);
        this.eighthMirrorImage2 = (ImageView) findViewById(R.id.imagef8_2);
        this.eighthMirrorImage3 = (ImageView) findViewById(R.id.imagef8_3);
        this.eighthMirrorImage4 = (ImageView) findViewById(R.id.imagef8_4);
        this.eighthMirrorImage5 = (ImageView) findViewById(R.id.imagef8_5);
        this.ninthMirror = (RelativeLayout) findViewById(R.id.nineth_mirror);
        this.ninthMirrorImage1 = (ImageView) findViewById(R.id.imagef9_1);
        this.tenthMirror = (RelativeLayout) findViewById(R.id.ten_mirror);
        this.tenthMirrorImage1 = (ImageView) findViewById(R.id.imagef10_1);
        this.tenthMirrorImage2 = (ImageView) findViewById(R.id.imagef10_2);
        this.eleventhMirror = (RelativeLayout) findViewById(R.id.eleven_mirror);
        this.eleventhMirrorImage1 = (ImageView) findViewById(R.id.imagef11_1);
        this.eleventhMirrorImage2 = (ImageView) findViewById(R.id.imagef11_2);
        this.eleventhMirrorImage3 = (ImageView) findViewById(R.id.imagef11_3);
        this.eleventhMirrorImage4 = (ImageView) findViewById(R.id.imagef11_4);
        this.eleventhMirrorImage5 = (ImageView) findViewById(R.id.imagef11_5);
        this.twelfthMirror = (RelativeLayout) findViewById(R.id.twelve_mirror);
        this.twelfthMirrorImage1 = (ImageView) findViewById(R.id.imagef12_1);
        this.twelfthMirrorImage2 = (ImageView) findViewById(R.id.imagef12_2);
        this.twelfthMirrorImage3 = (ImageView) findViewById(R.id.imagef12_3);
        this.twelfthMirrorImage4 = (ImageView) findViewById(R.id.imagef12_4);
        this.twelfthMirrorImage5 = (ImageView) findViewById(R.id.imagef12_5);
        this.thirteenthMirror = (RelativeLayout) findViewById(R.id.thirtheen_mirror);
        this.thirteenthMirrorImage1 = (ImageView) findViewById(R.id.imagef13_1);
        this.thirteenthMirrorImage2 = (ImageView) findViewById(R.id.imagef13_2);
        this.fourteenthMirror = (RelativeLayout) findViewById(R.id.fourteen_mirror);
        this.fourteenthMirrorImage1 = (ImageView) findViewById(R.id.imagef14_1);
        this.fourteenthMirrorImage2 = (ImageView) findViewById(R.id.imagef14_2);
        this.fourteenthMirrorImage3 = (ImageView) findViewById(R.id.imagef14_3);
        this.fourteenthMirrorImage4 = (ImageView) findViewById(R.id.imagef14_4);
        this.fourteenthMirrorImage5 = (ImageView) findViewById(R.id.imagef14_5);
        this.fifteenthMirror = (RelativeLayout) findViewById(R.id.fifthteen_mirror);
        this.fifteenthMirrorImage1 = (ImageView) findViewById(R.id.imagef15_1);
        this.fifteenthMirrorImage2 = (ImageView) findViewById(R.id.imagef15_2);
        this.fifteenthMirrorImage3 = (ImageView) findViewById(R.id.imagef15_3);
        this.sixteenthMirror = (RelativeLayout) findViewById(R.id.sixteen_mirror);
        this.sixteenthMirrorImage1 = (ImageView) findViewById(R.id.imagef16_1);
        this.sixteenthMirrorImage2 = (ImageView) findViewById(R.id.imagef16_2);
        this.sixteenthMirrorImage3 = (ImageView) findViewById(R.id.imagef16_3);
        this.sixteenthMirrorImage4 = (ImageView) findViewById(R.id.imagef16_4);
        this.sixteenthMirrorImage5 = (ImageView) findViewById(R.id.imagef16_5);
        // The bottom panel holds both thumbnail strips. onClick shows the panel together with
        // exactly one of them.
        this.bottomPanel = (RelativeLayout) findViewById(R.id.bottom_item);
        this.mirrorScroll = (HorizontalScrollView) findViewById(R.id.mirror_item);
        this.backgroundScroll = (HorizontalScrollView) findViewById(R.id.backgrounds);
        // Thumbnail mirror_N selects mirror layout N in onClick, for N from 1 to 16.
        this.mirrorThumb1 = (ImageView) findViewById(R.id.mirror_1);
        mirrorThumb1.setOnClickListener(this);
        this.mirrorThumb2 = (ImageView) findViewById(R.id.mirror_2);
        mirrorThumb2.setOnClickListener(this);
        this.mirrorThumb3 = (ImageView) findViewById(R.id.mirror_3);
        mirrorThumb3.setOnClickListener(this);
        this.mirrorThumb4 = (ImageView) findViewById(R.id.mirror_4);
        mirrorThumb4.setOnClickListener(this);
        this.mirrorThumb5 = (ImageView) findViewById(R.id.mirror_5);
        mirrorThumb5.setOnClickListener(this);
        this.mirrorThumb6 = (ImageView) findViewById(R.id.mirror_6);
        mirrorThumb6.setOnClickListener(this);
        this.mirrorThumb7 = (ImageView) findViewById(R.id.mirror_7);
        mirrorThumb7.setOnClickListener(this);
        this.mirrorThumb8 = (ImageView) findViewById(R.id.mirror_8);
        mirrorThumb8.setOnClickListener(this);
        this.mirrorThumb9 = (ImageView) findViewById(R.id.mirror_9);
        mirrorThumb9.setOnClickListener(this);
        this.mirrorThumb10 = (ImageView) findViewById(R.id.mirror_10);
        mirrorThumb10.setOnClickListener(this);
        this.mirrorThumb11 = (ImageView) findViewById(R.id.mirror_11);
        mirrorThumb11.setOnClickListener(this);
        this.mirrorThumb12 = (ImageView) findViewById(R.id.mirror_12);
        mirrorThumb12.setOnClickListener(this);
        this.mirrorThumb13 = (ImageView) findViewById(R.id.mirror_13);
        mirrorThumb13.setOnClickListener(this);
        this.mirrorThumb14 = (ImageView) findViewById(R.id.mirror_14);
        mirrorThumb14.setOnClickListener(this);
        this.mirrorThumb15 = (ImageView) findViewById(R.id.mirror_15);
        mirrorThumb15.setOnClickListener(this);
        this.mirrorThumb16 = (ImageView) findViewById(R.id.mirror_16);
        mirrorThumb16.setOnClickListener(this);
        // Thumbnail bg_N sets drawable bg_N as the background in onClick, for N from 1 to 13.
        this.backgroundThumb1 = (ImageView) findViewById(R.id.bg_1);
        backgroundThumb1.setOnClickListener(this);
        this.backgroundThumb2 = (ImageView) findViewById(R.id.bg_2);
        backgroundThumb2.setOnClickListener(this);
        this.backgroundThumb3 = (ImageView) findViewById(R.id.bg_3);
        backgroundThumb3.setOnClickListener(this);
        this.backgroundThumb4 = (ImageView) findViewById(R.id.bg_4);
        backgroundThumb4.setOnClickListener(this);
        this.backgroundThumb5 = (ImageView) findViewById(R.id.bg_5);
        backgroundThumb5.setOnClickListener(this);
        this.backgroundThumb6 = (ImageView) findViewById(R.id.bg_6);
        backgroundThumb6.setOnClickListener(this);
        this.backgroundThumb7 = (ImageView) findViewById(R.id.bg_7);
        backgroundThumb7.setOnClickListener(this);
        this.backgroundThumb8 = (ImageView) findViewById(R.id.bg_8);
        backgroundThumb8.setOnClickListener(this);
        this.backgroundThumb9 = (ImageView) findViewById(R.id.bg_9);
        backgroundThumb9.setOnClickListener(this);
        this.backgroundThumb10 = (ImageView) findViewById(R.id.bg_10);
        backgroundThumb10.setOnClickListener(this);
        this.backgroundThumb11 = (ImageView) findViewById(R.id.bg_11);
        backgroundThumb11.setOnClickListener(this);
        this.backgroundThumb12 = (ImageView) findViewById(R.id.bg_12);
        backgroundThumb12.setOnClickListener(this);
        this.backgroundThumb13 = (ImageView) findViewById(R.id.bg_13);
        backgroundThumb13.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the result code and data are not checked, so even a
        // cancelled result triggers the rebuild. The rebuild starts again from sourceBitmap, which
        // drops any horizontal flip applied earlier.
        if (requestCode == 1) {
            this.scaledBitmap = createScaledBitmap();
            this.flippedBitmap = flipBitmap(this.scaledBitmap);
            updatePreviews();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches on the tapped view's id, and every handled case first plays the viewpush
     * animation on that view. The four tool buttons close the bottom panels first. Thumbnails
     * leave the panel open, so several can be tried in a row.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.background:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideBottomPanels();
                bottomPanel.setVisibility(View.VISIBLE);
                backgroundScroll.setVisibility(View.VISIBLE);
                return;
            case R.id.flip:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideBottomPanels();
                // Both bitmaps are flipped together so they remain mirror images of each other.
                // Flipping twice restores the original orientation.
                this.scaledBitmap = flipBitmap(this.scaledBitmap);
                this.flippedBitmap = flipBitmap(this.flippedBitmap);
                // Pushes the new scaledBitmap into every mirror slot, hidden layouts included, so
                // switching layouts afterwards keeps the flip.
                updatePreviews();
                return;
            case R.id.save:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideBottomPanels();
                // Capture, write and, on success, the switch to Share_Activity all happen within
                // this one click.
                saveAndShare();
                return;
            case R.id.mirror:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideBottomPanels();
                bottomPanel.setVisibility(View.VISIBLE);
                mirrorScroll.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_1:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                // All sixteen mirror cases follow this pattern: hide every layout, then show the
                // chosen one.
                hideMirrorLayouts();
                firstMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_2:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                secondMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_3:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                thirdMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_4:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                fourthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_5:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                fifthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_6:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                sixthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_7:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                seventhMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_8:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                eighthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_9:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                ninthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_10:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                tenthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_11:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                eleventhMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_12:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                twelfthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_13:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                thirteenthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_14:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                fourteenthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_15:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                fifteenthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.mirror_16:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                hideMirrorLayouts();
                sixteenthMirror.setVisibility(View.VISIBLE);
                return;
            case R.id.bg_1:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                // Background thumbnails only swap the drawable on backgroundImage. They change
                // neither panel nor mirror visibility.
                backgroundImage.setImageResource(R.drawable.bg_1);
                return;
            case R.id.bg_5:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_5);
                return;
            case R.id.bg_6:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_6);
                return;
            case R.id.bg_2:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_2);
                // This case uses break rather than return. Nothing follows the switch, so the
                // effect is the same as in the other cases.
                break;
            case R.id.bg_7:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_7);
                return;
            case R.id.bg_3:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_3);
                return;
            case R.id.bg_4:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_4);
                return;
            case R.id.bg_8:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_8);
                return;
            case R.id.bg_10:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_10);
                return;
            case R.id.bg_11:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_11);
                return;
            case R.id.bg_9:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                backgroundImage.setImageResource(R.drawable.bg_9);
                return;
            case R.id.bg_12:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                this.backgroundImage.setImageResource(R.drawable.bg_12);
                return;
            case R.id.bg_13:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
                this.backgroundImage.setImageResource(R.drawable.bg_13);
                return;
            // Every view registered in findViews has its own case, so this branch is reached only
            // if some other view is given this listener.
            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters here. The content view must be set before findViews so the ids resolve.
        // sourceBitmap must be assigned before its size is read, and scaledBitmap must exist
        // before flipBitmap and updatePreviews use it.
        setContentView(R.layout.activity_editecho);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The bitmap arrives through a static field, not the launching Intent, and this assigns
        // the same object rather than a copy. If it is null, getWidth throws a few lines below and
        // the screen fails to open.
        sourceBitmap = Erase_Activity.eraseBitmap;
        Log.d("#editbmp", String.valueOf(sourceBitmap));
        findViews();
        this.sourceWidth = sourceBitmap.getWidth();
        this.sourceHeight = sourceBitmap.getHeight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.scaledBitmap = createScaledBitmap();
        this.flippedBitmap = flipBitmap(this.scaledBitmap);
        updatePreviews();
    }

    // Draws the source into 90% of its size on a canvas of 80% width and 70% height.
    public final Bitmap createScaledBitmap() {
        System.out.println();
        // For a 1000x1000 source, the canvas is 800x700 and the source is stretched into a 900x900
        // rectangle at the top left. The right 100 and bottom 200 drawn pixels fall outside the
        // canvas and are cut off. The int cast truncates: 0.7 of 333 gives 233. A source with a
        // side of 1 pixel yields a zero-sized canvas, and createBitmap throws.
        Bitmap scaled = Bitmap.createBitmap((int) (this.sourceWidth * 0.8d), (int) (this.sourceHeight * 0.7d), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        // A null source rectangle means the whole bitmap is drawn, scaled to fit the destination
        // rectangle.
        canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) (this.sourceWidth * 0.9d), (int) (this.sourceHeight * 0.9d)), new Paint());
        return scaled;
    }

    /**
     * Puts the same scaledBitmap object into every image slot of all sixteen layouts, visible or
     * not. Choosing a layout therefore changes only the arrangement, never the picture. It must
     * run after findViews.
     */
    public void updatePreviews() {
        firstMirrorImage1.setImageBitmap(scaledBitmap);
        firstMirrorImage2.setImageBitmap(scaledBitmap);
        firstMirrorImage3.setImageBitmap(scaledBitmap);
        firstMirrorImage4.setImageBitmap(scaledBitmap);
        secondMirrorImage1.setImageBitmap(scaledBitmap);
        secondMirrorImage2.setImageBitmap(scaledBitmap);
        secondMirrorImage3.setImageBitmap(scaledBitmap);
        thirdMirrorImage1.setImageBitmap(scaledBitmap);
        thirdMirrorImage2.setImageBitmap(scaledBitmap);
        thirdMirrorImage3.setImageBitmap(scaledBitmap);
        fourthMirrorImage1.setImageBitmap(scaledBitmap);
        fourthMirrorImage2.setImageBitmap(scaledBitmap);
        fourthMirrorImage3.setImageBitmap(scaledBitmap);
        fifthMirrorImage1.setImageBitmap(scaledBitmap);
        fifthMirrorImage2.setImageBitmap(scaledBitmap);
        fifthMirrorImage3.setImageBitmap(scaledBitmap);
        fifthMirrorImage4.setImageBitmap(scaledBitmap);
        sixthMirrorImage1.setImageBitmap(scaledBitmap);
        sixthMirrorImage2.setImageBitmap(scaledBitmap);
        sixthMirrorImage3.setImageBitmap(scaledBitmap);
        seventhMirrorImage1.setImageBitmap(scaledBitmap);
        seventhMirrorImage2.setImageBitmap(scaledBitmap);
        seventhMirrorImage3.setImageBitmap(scaledBitmap);
        seventhMirrorImage4.setImageBitmap(scaledBitmap);
        eighthMirrorImage1.setImageBitmap(scaledBitmap);
        eighthMirrorImage2.setImageBitmap(scaledBitmap);
        eighthMirrorImage3.setImageBitmap(scaledBitmap);
        eighthMirrorImage4.setImageBitmap(scaledBitmap);
        ninthMirrorImage1.setImageBitmap(scaledBitmap);
        eighthMirrorImage5.setImageBitmap(scaledBitmap);
        tenthMirrorImage1.setImageBitmap(scaledBitmap);
        tenthMirrorImage2.setImageBitmap(scaledBitmap);
        eleventhMirrorImage1.setImageBitmap(scaledBitmap);
        eleventhMirrorImage2.setImageBitmap(scaledBitmap);
        eleventhMirrorImage3.setImageBitmap(scaledBitmap);
        eleventhMirrorImage4.setImageBitmap(scaledBitmap);
        eleventhMirrorImage5.setImageBitmap(scaledBitmap);
        twelfthMirrorImage1.setImageBitmap(scaledBitmap);
        twelfthMirrorImage2.setImageBitmap(scaledBitmap);
        twelfthMirrorImage3.setImageBitmap(scaledBitmap);
        twelfthMirrorImage4.setImageBitmap(scaledBitmap);
        twelfthMirrorImage5.setImageBitmap(scaledBitmap);
        thirteenthMirrorImage1.setImageBitmap(scaledBitmap);
        thirteenthMirrorImage2.setImageBitmap(scaledBitmap);
        fourteenthMirrorImage1.setImageBitmap(scaledBitmap);
        fourteenthMirrorImage2.setImageBitmap(scaledBitmap);
        fourteenthMirrorImage3.setImageBitmap(scaledBitmap);
        fourteenthMirrorImage4.setImageBitmap(scaledBitmap);
        fourteenthMirrorImage5.setImageBitmap(scaledBitmap);
        fifteenthMirrorImage1.setImageBitmap(scaledBitmap);
        fifteenthMirrorImage2.setImageBitmap(scaledBitmap);
        fifteenthMirrorImage3.setImageBitmap(scaledBitmap);
        sixteenthMirrorImage1.setImageBitmap(scaledBitmap);
        sixteenthMirrorImage2.setImageBitmap(scaledBitmap);
        sixteenthMirrorImage3.setImageBitmap(scaledBitmap);
        sixteenthMirrorImage4.setImageBitmap(scaledBitmap);
        sixteenthMirrorImage5.setImageBitmap(scaledBitmap);
        // Image alpha uses a 0 to 255 scale, so 210 is about 82 percent opaque. It applies only to
        // these two slots of the fourteenth layout and is set again on every call.
        fourteenthMirrorImage4.setAlpha(210);
        fourteenthMirrorImage5.setAlpha(210);
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap of the view's current size by
     * calling draw() directly. The view must already be laid out, because a width or height of 0
     * makes createBitmap throw. Memory is width x height x 4 bytes, so a 1080x1920 view takes
     * about 8.3 MB.
     */
    public final Bitmap captureView(View view) {
        Bitmap captured = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(captured));
        return captured;
    }
}
