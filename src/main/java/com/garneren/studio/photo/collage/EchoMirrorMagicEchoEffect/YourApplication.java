/*
 * Initializes the Audience Network ads SDK when the application process starts.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
