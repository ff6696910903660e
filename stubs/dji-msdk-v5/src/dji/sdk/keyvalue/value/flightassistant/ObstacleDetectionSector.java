// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightassistant;

import java.util.Objects;

public class ObstacleDetectionSector {
    private ObstacleDetectionSectorWarning warningLevel;
    private Double obstacleDistanceInMeters;

    public ObstacleDetectionSector() { }

    public ObstacleDetectionSectorWarning getWarningLevel() { return warningLevel; }  public void setWarningLevel(ObstacleDetectionSectorWarning v) { warningLevel = v; }
    public Double getObstacleDistanceInMeters() { return obstacleDistanceInMeters; }  public void setObstacleDistanceInMeters(Double v) { obstacleDistanceInMeters = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof ObstacleDetectionSector)) return false; ObstacleDetectionSector x = (ObstacleDetectionSector) o; return Objects.equals(warningLevel, x.warningLevel) && Objects.equals(obstacleDistanceInMeters, x.obstacleDistanceInMeters); }
    @Override public int hashCode() { return Objects.hash(warningLevel, obstacleDistanceInMeters); }
}
