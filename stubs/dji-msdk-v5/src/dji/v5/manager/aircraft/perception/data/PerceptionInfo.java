// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.perception.data;

import java.util.Objects;

public class PerceptionInfo {
    private Boolean upwardObstacleAvoidanceWorking;

    public PerceptionInfo() { }

    public Boolean getUpwardObstacleAvoidanceWorking() { return upwardObstacleAvoidanceWorking; }  public void setUpwardObstacleAvoidanceWorking(Boolean v) { upwardObstacleAvoidanceWorking = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof PerceptionInfo)) return false; PerceptionInfo x = (PerceptionInfo) o; return Objects.equals(upwardObstacleAvoidanceWorking, x.upwardObstacleAvoidanceWorking); }
    @Override public int hashCode() { return Objects.hash(upwardObstacleAvoidanceWorking); }
}
