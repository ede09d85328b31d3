/*
 * Reads and writes boolean flags in the app's default shared preferences; writes use apply, so
 * they are stored in the background while a read straight after already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
