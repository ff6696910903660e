// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.common.video.stream;

public enum PhysicalDevicePosition {
    DEFAULT, NOSE, PORTSIDE, STARBOARD, UNKNOWN, UPSIDE
}
