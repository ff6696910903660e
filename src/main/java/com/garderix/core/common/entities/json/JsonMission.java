/*
 * Wraps a single-drone mission and provides the entry points for turning mission arrays and JSON
 * text into Mission objects. A conversion error in one mission is caught and gives null. The array
 * helper drops those nulls, so one unreadable mission does not stop the others from loading.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.planner.parametric.json.JsonParametricMissionParam;
import com.garderix.shared.entities.Mission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonMission extends JsonSerializable {
    public JsonDroneMission singleDroneMission;

    public JsonMission() {
    }

    public JsonMission(Mission mission) {
        this.singleDroneMission = new JsonDroneMission(mission);
    }

    public JsonMission(JsonDroneMission singleDroneMission) {
        this.singleDroneMission = singleDroneMission;
    }

    /**
     * A null array gives an immutable empty list; otherwise the result is a mutable ArrayList
     * holding only the missions that converted.
     */
    public static List<Mission> missionsFromJson(JsonMission[] mission) {
        if (mission == null) {
            return Collections.emptyList();
        }
        return RefStreams.of(mission)
                .map(x -> x.fromJson())
                .filter(x -> x != null)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Null input stays null, unlike the read direction, which returns an empty list.
     */
    public static JsonMission[] missionsToJson(Collection<Mission> mission) {
        if (mission == null) {
            return null;
        }
        return StreamSupport.stream(mission)
                .map(JsonMission::new)
                .toArray(JsonMission[]::new);
    }

    public Mission fromJson() {
        // Any exception, for example from a mission without a drone plan, becomes null.
        try {
            return singleDroneMission.fromJson();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Text is parsed with the Gson instance from JsonParametricMissionParam.buildGsonObject().
     * Malformed JSON throws from Gson, while conversion failures after parsing return null.
     */
    public static Mission fromJsonString(String json) {
        if (json == null) {
            return null;
        }
        return JsonParametricMissionParam.buildGsonObject()
                .fromJson(json, JsonMission.class)
                .fromJson();
    }
}
