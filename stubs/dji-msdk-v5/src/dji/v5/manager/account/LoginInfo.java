// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.account;

public class LoginInfo {
    private final LoginState loginState;
    private final String account;

    public LoginInfo(LoginState loginState, String account) {
        this.loginState = loginState;
        this.account = account;
    }

    public LoginState getLoginState() { return loginState; }
    public String getAccount() { return account; }
}
