// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the manufacturer account.
// Signing in takes the account of this device, named by the system property
// "standin.dji.account"; without one there is no account to sign in with and the sign-in fails.
package dji.v5.manager.account;

import android.content.Context;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.interfaces.IUserAccountManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInError;

public class UserAccountManager implements IUserAccountManager {
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    private LoginInfo loginInfo = new LoginInfo(LoginState.NOT_LOGGED_IN, null);

    public static UserAccountManager getInstance() { return INSTANCE; }

    @Override
    public synchronized LoginInfo getLoginInfo() { return loginInfo; }

    @Override
    public void logInDJIUserAccount(Context context, boolean forceLogin, CommonCallbacks.CompletionCallback callback) {
        String account = System.getProperty("standin.dji.account");
        synchronized (this) {
            if (loginInfo.getLoginState() == LoginState.LOGGED_IN && !forceLogin) { Dispatch.done(callback, null); return; }
            if (account == null || account.isEmpty()) {
                Dispatch.done(callback, StandInError.of("NO_ACCOUNT", "No manufacturer account on this device"));
                return;
            }
            loginInfo = new LoginInfo(LoginState.LOGGED_IN, account);
        }
        Dispatch.done(callback, null);
    }

    @Override
    public void logOutDJIUserAccount(CommonCallbacks.CompletionCallback callback) {
        synchronized (this) {
            if (loginInfo.getLoginState() != LoginState.LOGGED_IN) {
                Dispatch.done(callback, StandInError.of("NOT_LOGGED_IN", "No account is signed in"));
                return;
            }
            loginInfo = new LoginInfo(LoginState.NOT_LOGGED_IN, null);
        }
        Dispatch.done(callback, null);
    }
}
