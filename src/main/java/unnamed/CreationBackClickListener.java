package unnamed;

import android.app.Activity;
import android.view.View;

// The on-screen back button does what the back key does on that screen.
public class CreationBackClickListener implements View.OnClickListener {
    private final Activity activity;

    public CreationBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
