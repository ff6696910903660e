/*
 * Pairs an action group with the integer index of the waypoint it belongs to; both values are
 * fixed at construction and only read back.
 */
package com.garderix.djiv5.utils.wpml.utils;

import com.garderix.djiv5.utils.wpml.actiongroups.ActionGroup;

public class WaypointActionData {
    private final int waypointIndex;
    private final ActionGroup actionGroup;

    public WaypointActionData(int waypointIndex, ActionGroup actionGroup) {
        this.waypointIndex = waypointIndex;
        this.actionGroup = actionGroup;
    }

    public int getWaypointIndex() {
        return waypointIndex;
    }

    public ActionGroup getActionGroup() {
        return actionGroup;
    }
}
