/*
 * Gallery of saved images. onCreate shows a 50-high banner when a network is active, then scans a
 * folder under external storage named after the app's name string. It fills the static arrayList
 * with paths that pass a size and extension filter, and shows them through CreationListAdapter on
 * a ListView. Pressing back returns to MainActivity and closes this screen.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.CreationBackClickListener;
import unnamed.CreationBannerListener;
import unnamed.CreationListAdapter;

public class MyCreation_Activity extends BaseActivity {
    /**
     * Static, so it keeps entries between visits. onCreate clears it before each scan so paths are
     * not listed twice.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    public AdView bannerAd;
    public LinearLayout bannerLayout;
    public ImageView backButton;
    public ListView gridView;
    public CreationListAdapter gridAdapter;

    // Collects image files larger than 1 KB, newest listing entry first
    public final void collectImages(File file) {
        File[] listFiles = file.listFiles();
        // listFiles gives null when the folder is absent or is not a directory. The scan then ends
        // with the list left empty.
        if (listFiles == null) {
            System.out.println("Empty Folder");
            return;
        }
        // Walks the listing from its last entry to its first. The listing order itself comes from
        // the file system.
        for (int i = listFiles.length - 1; i >= 0; i--) {
            String path = listFiles[i].toString();
            File imageFile = new File(path);
            Log.d(imageFile.length() + "", imageFile.length() + "");
            // A 1024-byte file is skipped with only a log entry and stays on disk. A 1025-byte
            // file goes on to the extension check.
            if (imageFile.length() <= 1024) {
                Log.e("Invalid Image", "Delete Image");
            } else if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {
                arrayList.add(path);
            }
            System.out.println(path);
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts MainActivity and finishes this screen instead of returning to whatever screen opened
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        gridView = (ListView) findViewById(R.id.gridview);
        // The adapter is built on the same list object before it is cleared and refilled.
        // setAdapter runs only after the scan.
        gridAdapter = new CreationListAdapter(this, arrayList);
        arrayList.clear();
        collectImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/"));
        gridView.setAdapter(this.gridAdapter);
        backButton = (ImageView) findViewById(R.id.fback);
        backButton.setOnClickListener(new CreationBackClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Same steps as the home screen's banner, but with the 50-high size and
     * CreationBannerListener.
     */
    public final void loadBannerAd() {
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        bannerAd.setAdListener(new CreationBannerListener(this));
        bannerAd.loadAd();
    }
}
