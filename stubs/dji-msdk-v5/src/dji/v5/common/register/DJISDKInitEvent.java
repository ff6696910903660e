// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.common.register;

public enum DJISDKInitEvent { START_TO_INITIALIZE, INITIALIZE_COMPLETE }
