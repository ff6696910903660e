// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the context the SDK was
// initialised with.
package dji.v5.utils.common;

import android.content.Context;
import dji.v5.manager.SDKManager;

public class ContextUtil {
    public static Context getContext() { return SDKManager.getInstance().getContext(); }
}
