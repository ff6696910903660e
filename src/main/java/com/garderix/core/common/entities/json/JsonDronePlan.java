/*
 * Wraps a mission's waypoint list for JSON; building from a Mission records the mission id and the
 * anchoring, and fromJson returns only the rebuilt waypoints.
 */
package com.garderix.core.common.entities.json;

import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.WaypointList;

public class JsonDronePlan extends JsonSerializable {
    public int id;
    public int missionId;
    public JsonWaypointList waypoints;

    public JsonDronePlan() {
    }

    public JsonDronePlan(int id, int missionId, JsonWaypointList waypoints) {
        this.id = id;
        this.missionId = missionId;
        this.waypoints = waypoints;
    }

    public JsonDronePlan(Mission mission) {
        // Plans built from a mission always get id 0.
        this.id = 0;
        this.missionId = mission.getId();
        this.waypoints = new JsonWaypointList(mission.getWaypoints(), mission.getAnchoring());
    }

    /**
     * id and missionId play no part in reading; a null waypoints field throws here.
     */
    public WaypointList fromJson() {
        return waypoints.fromJson();
    }
}
