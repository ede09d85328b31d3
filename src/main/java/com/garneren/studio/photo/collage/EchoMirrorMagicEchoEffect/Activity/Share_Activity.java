/*
 * Result screen for a saved image. It takes the saved path and the bitmap from Editecho_Activity's
 * static fields, shows both, and starts SaveProgressRunnable on a new thread during view setup.
 * The static getters and setters expose the progress count, progress bar, save frame, handler and
 * ad layouts. Each share button sends the image as an ACTION_SEND stream, either to one fixed app
 * package or through the system chooser. The album button opens MyCreation_Activity. A native ad
 * is requested only when a network is active.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

import unnamed.BaseActivity;
import unnamed.SaveProgressRunnable;
import unnamed.ShareBackClickListener;
import unnamed.ShareNativeAdListener;

public class Share_Activity extends BaseActivity implements View.OnClickListener {
    public ImageView instagramButton;
    public TextView albumButton;
    public LinearLayout bottomAdLayout;
    public LinearLayout bottomLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ProgressBar progressBar;
    /**
     * Progress value that starts at 0. The static getProgressCount and setProgressCount read and
     * write it.
     */
    public int progressCount = 0;
    public ImageView finalImageView;
    public ImageView shareMoreButton;
    public FrameLayout saveImageFrame;
    public String imagePath;
    /**
     * Created along with the activity, so it posts to the looper of the thread that constructs it.
     */
    public Handler handler = new Handler();
    public ImageView whatsappButton;
    public Intent shareIntent;
    public TextView pathText;
    public Uri imageUri;
    public ImageView facebookButton;
    public NativeAd nativeAd;
    public LinearLayout topAdLayout;
    public String logTag = "Shareactiity";
    public ImageView hikeButton;

    // Accessors used by the listener and runnable classes
    public static int getProgressCount(Share_Activity activity) {
        return activity.progressCount;
    }

    public static ProgressBar getProgressBar(Share_Activity activity) {
        return activity.progressBar;
    }

    public static FrameLayout getSaveImageFrame(Share_Activity activity) {
        return activity.saveImageFrame;
    }

    public static Handler getHandler(Share_Activity activity) {
        return activity.handler;
    }

    public static NativeAd getNativeAd(Share_Activity activity) {
        return activity.nativeAd;
    }

    public static LinearLayout getBottomAdLayout(Share_Activity activity) {
        return activity.bottomAdLayout;
    }

    public static LinearLayout getTopAdLayout(Share_Activity activity) {
        return activity.topAdLayout;
    }

    /**
     * progressBar and saveImageFrame are assigned before startBackgroundTask. Because Thread.start
     * orders earlier writes before the new thread's actions, the runnable sees both set. pathText,
     * the image and every click listener are set up while that thread is already running.
     */
    public final void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        saveImageFrame = (FrameLayout) findViewById(R.id.saveimageframe);
        startBackgroundTask();
        pathText = (TextView) findViewById(R.id.ic_path);
        pathText.setText(imagePath);
        finalImageView = (ImageView) findViewById(R.id.ivFinalImage);
        // Shows the static bitmap from Editecho_Activity rather than loading the file at
        // imagePath.
        finalImageView.setImageBitmap(Editecho_Activity.capturedBitmap);
        finalImageView.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);
        albumButton = (TextView) findViewById(R.id.album_btn);
        albumButton.setOnClickListener(this);
    }

    /**
     * After the default back handling, MainActivity is started and this screen is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Each share case parses imagePath into a Uri at click time and passes it as EXTRA_STREAM. A
     * click on any other view falls to the default case and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.album_btn:
                startActivity(new Intent(this, MyCreation_Activity.class));
                finish();
                return;
            case R.id.iv_Hike:
                // The second setType replaces the first, so the intent goes out as image/jpeg.
                // setPackage limits it to one app, and if that app is missing the
                // ActivityNotFoundException becomes a toast. The read-grant flag goes with the
                // stream Uri.
                imageUri = Uri.parse(imagePath);
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.twitter.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Twitter not installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_Share_More:
                // No package and no read-grant flag here. The chooser lists any app that accepts
                // an image/jpeg send.
                imageUri = Uri.parse(imagePath);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Share");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.setType("image/jpeg");
                startActivity(Intent.createChooser(share, "Share via"));
                return;
            case R.id.iv_facebook:
                // Same steps as the Hike case, with its own package and toast text.
                imageUri = Uri.parse(imagePath);
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "facebook not installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_instagram:
                // Same steps again for another app package.
                imageUri = Uri.parse(imagePath);
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "instagram not installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_whatsapp:
                imageUri = Uri.parse(imagePath);
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                // Unlike the other single-app cases, the text extra is an empty string.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/jpeg");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Whatapp not installed", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        // Decides whether the bottom area is shown and whether a native ad is requested.
        if (isNetworkAvailable()) {
            loadNativeAd();
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Must be read before initViews, which writes it into pathText. onClick later parses the
        // same value.
        imagePath = Editecho_Activity.savedImagePath;
        initViews();
        findViewById(R.id.fback).setOnClickListener(new ShareBackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The native ad is null when the screen opened offline.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Same rule as on the home screen: true only for an active network that is connected or
     * connecting.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // The connection is checked again. If it has dropped since onCreate, the native ad container
    // is hidden instead.
    public final void loadNativeAd() {
        // The container is found first so it can be hidden in the offline case. When online it
        // stays as laid out, and the ad is created with this activity and ShareNativeAdListener.
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new ShareNativeAdListener(this));
            nativeAd.loadAd();
            return;
        }
        nativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Each call starts a new thread running SaveProgressRunnable with this activity. The thread is
     * not kept in any field.
     */
    public final void startBackgroundTask() {
        new Thread(new SaveProgressRunnable(this)).start();
    }

    /**
     * Returns the stored value, as an assignment expression does. For example, setProgressCount(a,
     * n + 1) stores and yields n + 1.
     */
    public static int setProgressCount(Share_Activity activity, int count) {
        activity.progressCount = count;
        return count;
    }

    /**
     * Same store-and-return pattern for the top ad layout.
     */
    public static LinearLayout setTopAdLayout(Share_Activity activity, LinearLayout layout) {
        activity.topAdLayout = layout;
        return layout;
    }

    /**
     * Same store-and-return pattern for the bottom ad layout.
     */
    public static LinearLayout setBottomAdLayout(Share_Activity activity, LinearLayout layout) {
        activity.bottomAdLayout = layout;
        return layout;
    }
}
