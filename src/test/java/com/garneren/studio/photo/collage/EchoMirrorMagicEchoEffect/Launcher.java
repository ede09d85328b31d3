/*
 * The main method runs the nested Start test through JUnit so the app can be launched from a plain
 * command line rather than from a test suite. Start reads the manifest's launch intent, resolves
 * it to an activity class and builds that activity through Robolectric. It then walks the window's
 * view tree depth-first, printing text only from branches that are visible.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in its host (Robolectric) from the manifest's launcher entry and prints its home screen. */
public final class Launcher {
    public static void main(String[] args) {
        // The exit status is 0 only when the test passed and 1 on any failure or error.
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launch intent names its activity only by class name, so the class is loaded by
            // reflection. That makes the cast unchecked, which is why the warning is suppressed.
            Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible in turn, so the layout
            // exists and is attached before it is printed.
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Launcher activity: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // A hidden or gone view stops the walk for its whole subtree, so children of a hidden
            // parent are never printed even if they are marked visible.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                System.out.println("  shows: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
