/*
 * Holds the waypoint projections of one mission, keyed by waypoint id, behind a read-only map;
 * replaceForWaypoint returns a new instance instead of changing this one. Equality and hashing use
 * only the mission id.
 */
package com.garderix.planner.opengl.projections;

import com.garderix.shared.entities.Mission;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class MissionProjection {
    /**
     * Placeholder with id 0, no mission and no waypoints.
     */
    public static final MissionProjection EMPTY = new MissionProjection(0, null, Collections.emptyMap());

    private final int missionId;
    private final Mission mission;
    private final Map<Integer, WaypointProjection> wpProjections;

    public MissionProjection(int missionId, Mission mission, Map<Integer, WaypointProjection> wpProjections) {
        this.missionId = missionId;
        this.mission = mission;
        // Null becomes an empty map; otherwise the caller's map is wrapped read-only, not copied,
        // so later changes made through the caller's reference still show here.
        this.wpProjections = wpProjections == null ? ImmutableMap.of() : Collections.unmodifiableMap(wpProjections);
    }

    public int getMissionId() {
        return missionId;
    }

    public Mission getMission() {
        return mission;
    }

    public int getWpProjectionsCount() {
        return wpProjections.size();
    }

    public WaypointProjection getWpProjection(int wpId) {
        return wpProjections.get(wpId);
    }

    public Map<Integer, WaypointProjection> getWpProjections() {
        return wpProjections;
    }

    /**
     * Puts wpProjection in place of the entry whose key equals its id and rekeys every value by
     * getWpId. If no key matches, the result holds the same waypoints and the new one is not
     * added.
     */
    public MissionProjection replaceForWaypoint(WaypointProjection wpProjection) {
        return new MissionProjection(getMissionId(), getMission(),
                StreamSupport.stream(this.wpProjections.entrySet())
                        .map(e -> e.getKey() == wpProjection.getWpId() ? wpProjection : e.getValue())
                        .collect(Collectors.toMap(WaypointProjection::getWpId, wp -> wp)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MissionProjection that = (MissionProjection) o;
        return missionId == that.missionId;
    }

    @Override
    public int hashCode() {
        return missionId;
    }
}
