// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.airlink;

public enum WlmDongleWorkState {
    NONE, NOT_REGISTER_NO_SEARCH, NOT_REGISTER_SEARCHING, REGISTER_DENIED, REGISTER_HOME_NETWORK, REGISTER_ROAMING, UNKNOWN
}
