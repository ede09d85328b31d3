/*
 * The shared count is read and written only through Share_Activity's static accessors on the
 * worker thread. Each new value is posted to the activity's Handler, so only the UI thread touches
 * the progress bar and the frame.
 */
package unnamed;

import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity.Share_Activity;

// Steps the progress bar to 100 on its worker thread, then shows the saved picture's frame.
public class SaveProgressRunnable implements Runnable {
    private final Share_Activity activity;

    public SaveProgressRunnable(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (Share_Activity.getProgressCount(activity) < 100) {
            // The value is copied into a final local, so each posted update shows its own step and
            // not a later count.
            final int count = Share_Activity.setProgressCount(activity, Share_Activity.getProgressCount(activity) + 1);
            Share_Activity.getHandler(activity).post(() -> Share_Activity.getProgressBar(activity).setProgress(count));
            try {
                // At 10 ms per step, a count that starts at 0 fills the bar in about one second.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the run early, and the saved picture's frame is then never
                // made visible.
                return;
            }
        }
        Share_Activity.getHandler(activity).post(() -> {
            Share_Activity.getProgressBar(activity).setVisibility(View.GONE);
            Share_Activity.getSaveImageFrame(activity).setVisibility(View.VISIBLE);
        });
    }
}
