/*
 * Sends a plain-text ACTION_SEND holding the app's name and its store link through a chooser
 * titled "Share via", so the user picks the target app on every share.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;

// Shares a short text with the link to this app's store page.
public class ShareAppClickListener implements View.OnClickListener {
    private final Activity activity;

    public ShareAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is STORE_PAGE plus the package name, the same address RateClickListener opens.
        intent.putExtra(Intent.EXTRA_TEXT, "Try " + activity.getString(R.string.app_name) + ": "
                + RateClickListener.STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
