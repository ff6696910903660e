/*
 * Holds a waypoint list together with its anchoring type, converting the waypoints through
 * JsonWaypoint's companion helpers.
 */
package com.garderix.core.common.entities.json;

import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;

import java.util.List;

public class JsonWaypointList extends JsonSerializable {
    public JsonWaypoint[] list;
    public AnchoringType anchoring;

    public JsonWaypointList(WaypointList list, AnchoringType anchoring) {
        this.list = JsonWaypoint.Companion.waypointsToJson(list.getList());
        this.anchoring = anchoring;
    }

    public WaypointList fromJson() {
        List<Waypoint> wps = JsonWaypoint.Companion.waypointsFromJson(list);
        // JSON without anchoring reads as FIXED, the same default JsonDroneMission uses for the
        // mission itself.
        return new WaypointList(wps, anchoring != null ? anchoring : AnchoringType.FIXED);
    }
}
