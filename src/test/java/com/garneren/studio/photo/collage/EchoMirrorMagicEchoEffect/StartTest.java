/*
 * Checks under Robolectric that the app runs with YourApplication and that its launcher entry
 * opens MainActivity. With no active network, the home screen's four buttons must be showing and
 * the bottom banner view must be gone.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherEntryShowsTheHomeScreenWithoutABannerOffline() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(YourApplication.class, app.getClass());
        // The network is cleared before the activity is built so that MainActivity sees no active
        // network from its first lifecycle call.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.create, R.id.creative, R.id.rate, R.id.shareapp}) {
            // isShown() is true only when the view and every ancestor are visible and attached to
            // a window, so a hidden parent also fails this check.
            assertTrue(home.findViewById(id).isShown());
        }
        // The check is an exact match, so INVISIBLE fails it: the view must be GONE.
        assertEquals(View.GONE, home.findViewById(R.id.baannnerbottom).getVisibility());
    }
}
