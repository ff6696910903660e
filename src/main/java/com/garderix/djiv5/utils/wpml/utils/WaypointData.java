/*
 * Groups a run of waypoints under one index, together with the action groups attached to that run.
 * The waypoint list is kept as the same reference passed to the constructor, while action groups
 * start in a new empty list and grow through addActionGroup. The accessors expose the run's size,
 * its two ends and single elements.
 */
package com.garderix.djiv5.utils.wpml.utils;

import com.garderix.djiv5.utils.wpml.actiongroups.ActionGroup;
import com.garderix.djiv5.utils.wpml.actiongroups.ActionTrigger;
import com.garderix.shared.entities.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class WaypointData {
    private final int index;
    private final List<Waypoint> waypoints;
    private final List<ActionGroup> actionGroups;

    public WaypointData(int index, List<Waypoint> waypoints) {
        this.index = index;
        this.waypoints = waypoints;
        this.actionGroups = new ArrayList<>();
    }

    public int getIndex() {
        return index;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public List<ActionGroup> getActionGroups() {
        return actionGroups;
    }

    public void addActionGroup(ActionGroup actionGroup) {
        this.actionGroups.add(actionGroup);
    }

    public Waypoint getFirstWaypoint() {
        // An empty run gives null rather than an exception; getLastWaypoint behaves the same way.
        if (!waypoints.isEmpty()) {
            return waypoints.get(0);
        }
        return null;
    }

    public Waypoint getLastWaypoint() {
        if (!waypoints.isEmpty()) {
            return waypoints.get(waypoints.size() - 1);
        }
        return null;
    }

    public boolean hasReachPointActionGroup() {
        for (ActionGroup actionGroup : actionGroups) {
            // Scans in insertion order and stops at the first group whose trigger is REACH_POINT.
            if (actionGroup.getActionTrigger() == ActionTrigger.REACH_POINT) {
                return true;
            }
        }
        return false;
    }

    public boolean hasWaypoints() {
        return !waypoints.isEmpty();
    }

    public int getWaypointsSize() {
        return waypoints.size();
    }

    public Waypoint getWaypoint(int finalIndex) {
        // No bounds check here, so an index outside 0..size-1 throws IndexOutOfBoundsException
        // from the list.
        return waypoints.get(finalIndex);
    }
}
