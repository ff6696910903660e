// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the values the app names, plus NOT_LOGGED_IN for the stand-in's own state.
package dji.v5.manager.account;

public enum LoginState {
    LOGGED_IN, NOT_LOGGED_IN
}
