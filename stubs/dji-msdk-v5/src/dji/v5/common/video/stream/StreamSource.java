// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.common.video.stream;

public class StreamSource {
    private final PhysicalDeviceCategory physicalDeviceCategory;
    private final PhysicalDeviceType physicalDeviceType;
    private final PhysicalDevicePosition physicalDevicePosition;

    public StreamSource(PhysicalDeviceCategory category, PhysicalDeviceType type, PhysicalDevicePosition position) {
        this.physicalDeviceCategory = category;
        this.physicalDeviceType = type;
        this.physicalDevicePosition = position;
    }

    public PhysicalDeviceCategory getPhysicalDeviceCategory() { return physicalDeviceCategory; }
    public PhysicalDeviceType getPhysicalDeviceType() { return physicalDeviceType; }
    public PhysicalDevicePosition getPhysicalDevicePosition() { return physicalDevicePosition; }
}
