// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.common.video.stream;

public class PhysicalDeviceType {
    private final String deviceType;

    public PhysicalDeviceType(String deviceType) { this.deviceType = deviceType; }

    public String getDeviceType() { return deviceType; }
}
