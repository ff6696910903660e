/*
 * Serializes the missions of a MissionState as a JsonMission array. Reading back drops missions
 * that fail to convert and passes the rest to MissionStateImpl.Companion.createFromData; a null
 * array gives it an empty list.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.state.MissionState;
import com.garderix.core.common.entities.state.MissionStateImpl;

public class JsonMissionState extends JsonSerializable {
    public JsonMission[] missions;

    public JsonMissionState() {
    }

    public JsonMissionState(MissionState missionState) {
        missions = JsonMission.missionsToJson(missionState.getMissions());
    }

    public MissionState fromJson() {
        return MissionStateImpl.Companion.createFromData(JsonMission.missionsFromJson(missions));
    }
}
