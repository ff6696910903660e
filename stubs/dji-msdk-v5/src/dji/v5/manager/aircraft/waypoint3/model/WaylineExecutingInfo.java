// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.waypoint3.model;

import java.util.Objects;

public class WaylineExecutingInfo {
    private Integer waylineID;
    private Integer currentWaypointIndex;
    private String missionFileName;

    public WaylineExecutingInfo() { }

    public Integer getWaylineID() { return waylineID; }  public void setWaylineID(Integer v) { waylineID = v; }
    public Integer getCurrentWaypointIndex() { return currentWaypointIndex; }  public void setCurrentWaypointIndex(Integer v) { currentWaypointIndex = v; }
    public String getMissionFileName() { return missionFileName; }  public void setMissionFileName(String v) { missionFileName = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof WaylineExecutingInfo)) return false; WaylineExecutingInfo x = (WaylineExecutingInfo) o; return Objects.equals(waylineID, x.waylineID) && Objects.equals(currentWaypointIndex, x.currentWaypointIndex) && Objects.equals(missionFileName, x.missionFileName); }
    @Override public int hashCode() { return Objects.hash(waylineID, currentWaypointIndex, missionFileName); }
}
