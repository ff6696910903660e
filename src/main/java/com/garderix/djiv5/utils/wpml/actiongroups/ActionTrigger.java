/*
 * Lists the wpml trigger types, pairing each with the text written as wpml:actionTriggerType and
 * whether ActionGroup must also write a wpml:actionTriggerParam.
 */
package com.garderix.djiv5.utils.wpml.actiongroups;

public enum ActionTrigger {
    REACH_POINT(false, "reachPoint"),
    BETWEEN_ADJACENT_POINTS(false, "betweenAdjacentPoints"),
    MULTIPLE_TIMING(true, "multipleTiming"),
    MULTIPLE_DISTANCE(true, "multipleDistance");

    public final boolean isParamNeeded;
    public final String name;

    ActionTrigger(boolean isParamNeeded, String name) {
        this.isParamNeeded = isParamNeeded;
        this.name = name;
    }
}
