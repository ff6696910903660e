/*
 * Carries waypoint metadata as a string map for JSON, in the same way JsonMissionMetaData does for
 * missions.
 */
package com.garderix.core.common.entities.json;

import com.garderix.shared.entities.WaypointMetaData;

import java.util.HashMap;
import java.util.Map;

public class JsonWaypointMetaData extends JsonSerializable {
    public Map<String, String> data;

    public JsonWaypointMetaData() {
    }

    public JsonWaypointMetaData(WaypointMetaData data) {
        // The source map is copied, so later changes to it do not reach this object.
        this.data = new HashMap<>(data.getData());
    }

    public WaypointMetaData fromJson() {
        return new WaypointMetaData(data);
    }
}
