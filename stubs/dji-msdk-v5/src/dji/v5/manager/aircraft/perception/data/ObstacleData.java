// Stand-in for DJI MSDK v5 (not served), written from the app's calls: distances (mm) the vision system measures; horizontal ones clockwise from the nose.
package dji.v5.manager.aircraft.perception.data;

import java.util.List;
import java.util.Objects;

public class ObstacleData {
    private List<Integer> horizontalObstacleDistance;
    private Integer horizontalAngleInterval;
    private Integer upwardObstacleDistance;
    private Integer downwardObstacleDistance;

    public ObstacleData() { }

    public List<Integer> getHorizontalObstacleDistance() { return horizontalObstacleDistance; }  public void setHorizontalObstacleDistance(List<Integer> v) { horizontalObstacleDistance = v; }
    public Integer getHorizontalAngleInterval() { return horizontalAngleInterval; }  public void setHorizontalAngleInterval(Integer v) { horizontalAngleInterval = v; }
    public Integer getUpwardObstacleDistance() { return upwardObstacleDistance; }  public void setUpwardObstacleDistance(Integer v) { upwardObstacleDistance = v; }
    public Integer getDownwardObstacleDistance() { return downwardObstacleDistance; }  public void setDownwardObstacleDistance(Integer v) { downwardObstacleDistance = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof ObstacleData)) return false; ObstacleData x = (ObstacleData) o; return Objects.equals(horizontalObstacleDistance, x.horizontalObstacleDistance) && Objects.equals(horizontalAngleInterval, x.horizontalAngleInterval) && Objects.equals(upwardObstacleDistance, x.upwardObstacleDistance) && Objects.equals(downwardObstacleDistance, x.downwardObstacleDistance); }
    @Override public int hashCode() { return Objects.hash(horizontalObstacleDistance, horizontalAngleInterval, upwardObstacleDistance, downwardObstacleDistance); }
}
