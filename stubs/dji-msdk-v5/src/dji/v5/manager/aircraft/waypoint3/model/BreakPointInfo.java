// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.waypoint3.model;

import java.util.Objects;

public class BreakPointInfo {
    private Integer waylineID;
    private Integer waypointIndex;
    private Double progress;

    public BreakPointInfo() { }
    public BreakPointInfo(Integer waylineID, Integer waypointIndex, Double progress) { this.waylineID = waylineID; this.waypointIndex = waypointIndex; this.progress = progress; }

    public Integer getWaylineID() { return waylineID; }  public void setWaylineID(Integer v) { waylineID = v; }
    public Integer getWaypointIndex() { return waypointIndex; }  public void setWaypointIndex(Integer v) { waypointIndex = v; }
    public Double getProgress() { return progress; }  public void setProgress(Double v) { progress = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof BreakPointInfo)) return false; BreakPointInfo x = (BreakPointInfo) o; return Objects.equals(waylineID, x.waylineID) && Objects.equals(waypointIndex, x.waypointIndex) && Objects.equals(progress, x.progress); }
    @Override public int hashCode() { return Objects.hash(waylineID, waypointIndex, progress); }
}
