// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.interfaces;

import android.content.Context;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.account.LoginInfo;

public interface IUserAccountManager {
    LoginInfo getLoginInfo();
    void logInDJIUserAccount(Context context, boolean forceLogin, CommonCallbacks.CompletionCallback callback);
    void logOutDJIUserAccount(CommonCallbacks.CompletionCallback callback);
}
