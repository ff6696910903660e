// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightassistant;

import java.util.List;
import java.util.Objects;

public class VisionDetectionState {
    private VisionSensorPosition position;
    private List<ObstacleDetectionSector> detectionSectors;

    public VisionDetectionState() { }

    public VisionSensorPosition getPosition() { return position; }  public void setPosition(VisionSensorPosition v) { position = v; }
    public List<ObstacleDetectionSector> getDetectionSectors() { return detectionSectors; }  public void setDetectionSectors(List<ObstacleDetectionSector> v) { detectionSectors = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof VisionDetectionState)) return false; VisionDetectionState x = (VisionDetectionState) o; return Objects.equals(position, x.position) && Objects.equals(detectionSectors, x.detectionSectors); }
    @Override public int hashCode() { return Objects.hash(position, detectionSectors); }
}
