// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.utils.common;

import android.content.Context;

public class DisplayUtil {
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
