// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightassistant;

import java.util.Objects;

public class ObstacleDetectionSector {
    private ObstacleDetectionSectorWarning warningLevel;
    private Double obstacleDistance;

    public ObstacleDetectionSector() { }

    public ObstacleDetectionSectorWarning getWarningLevel() { return warningLevel; }  public void setWarningLevel(ObstacleDetectionSectorWarning v) { warningLevel = v; }
    public Double getObstacleDistance() { return obstacleDistance; }  public void setObstacleDistance(Double v) { obstacleDistance = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof ObstacleDetectionSector)) return false; ObstacleDetectionSector x = (ObstacleDetectionSector) o; return Objects.equals(warningLevel, x.warningLevel) && Objects.equals(obstacleDistance, x.obstacleDistance); }
    @Override public int hashCode() { return Objects.hash(warningLevel, obstacleDistance); }
}
