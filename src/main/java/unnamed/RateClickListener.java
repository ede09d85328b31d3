/*
 * Builds the store page address from the app's package name and opens it with a VIEW intent, so
 * the system chooses which app handles the address.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens this app's page in the app store.
public class RateClickListener implements View.OnClickListener {
    /**
     * ShareAppClickListener uses this prefix too, so rating and sharing point at the same page.
     */
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private final Activity activity;

    public RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + activity.getPackageName())));
    }
}
