// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the SDK's own preferences.
package dji.v5.utils.common;

import android.content.Context;

public class DjiSharedPreferencesManager {
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("dji_sdk_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
