/*
 * Carries mission metadata as a string map for JSON.
 */
package com.garderix.core.common.entities.json;

import com.garderix.shared.entities.MissionMetaData;

import java.util.HashMap;
import java.util.Map;

public class JsonMissionMetaData extends JsonSerializable {
    public Map<String, String> data;

    public JsonMissionMetaData() {
    }

    public JsonMissionMetaData(MissionMetaData data) {
        // The map is copied, so later changes to the source metadata do not reach this object.
        this.data = new HashMap<>(data.getData());
    }

    public MissionMetaData fromJson() {
        // data is null when the JSON had no map.
        return new MissionMetaData(data);
    }
}
