// Stand-in for DJI MSDK v5 (not served), written from the app's calls: a step of SDK init, read
// by the app through name().
package dji.v5.common.register;

public final class DJISDKInitEvent {
    public static final DJISDKInitEvent START_TO_INITIALIZE = new DJISDKInitEvent("START_TO_INITIALIZE");
    public static final DJISDKInitEvent INITIALIZE_COMPLETE = new DJISDKInitEvent("INITIALIZE_COMPLETE");

    private final String name;

    private DJISDKInitEvent(String name) { this.name = name; }

    public String name() { return name; }
}
