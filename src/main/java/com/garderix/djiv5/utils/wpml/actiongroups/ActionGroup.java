/*
 * Models one action group of a waypoint mission and turns it into wpml XML text. A group spans
 * waypoint indices startIndex to endIndex, names a trigger, and holds actions keyed by action id.
 * getActionGroupAsString writes the group header, then the trigger block, then each action's own
 * XML in the map's insertion order. The actions map is kept by reference rather than copied, so
 * any later change to it by the caller shows up in the output.
 */
package com.garderix.djiv5.utils.wpml.actiongroups;

import com.garderix.djiv5.utils.wpml.actions.Action;
import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

import java.util.LinkedHashMap;

public class ActionGroup {

    /**
     * Used when the five-argument constructor is called; it is written only for triggers whose
     * isParamNeeded is true.
     */
    public static final float DEFAULT_ACTION_TRIGGER_PARAM = 10f;

    private final int id;
    private final int startIndex;
    private final int endIndex;
    private final ActionTrigger actionTrigger;
    private float actionTriggerParam = DEFAULT_ACTION_TRIGGER_PARAM;
    private final LinkedHashMap<Integer, Action> actions;

    /**
     * Leaves actionTriggerParam at DEFAULT_ACTION_TRIGGER_PARAM, which matters only for
     * MULTIPLE_TIMING and MULTIPLE_DISTANCE triggers.
     */
    public ActionGroup(int id, int startIndex, int endIndex, ActionTrigger actionTrigger, LinkedHashMap<Integer, Action> actions) {
        this.id = id;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.actionTrigger = actionTrigger;
        this.actions = actions;
    }

    public ActionGroup(int id, int startIndex, int endIndex, ActionTrigger actionTrigger, float actionTriggerParam, LinkedHashMap<Integer, Action> actions) {
        this.id = id;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.actionTrigger = actionTrigger;
        this.actionTriggerParam = actionTriggerParam;
        this.actions = actions;
    }

    /**
     * The group mode is always written as sequence, and the trigger block must come before the
     * actions.
     */
    public String getActionGroupAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:actionGroup");
        stringBuilder.appendTag("wpml:actionGroupId", Integer.toString(id));
        stringBuilder.appendTag("wpml:actionGroupStartIndex", Integer.toString(startIndex));
        stringBuilder.appendTag("wpml:actionGroupEndIndex", Integer.toString(endIndex));
        stringBuilder.appendTag("wpml:actionGroupMode", "sequence");

        stringBuilder.appendOpenTag("wpml:actionTrigger");
        stringBuilder.appendTag("wpml:actionTriggerType", actionTrigger.name);
        // For example, a MULTIPLE_DISTANCE trigger with the default parameter writes "10.0" via
        // Float.toString; a REACH_POINT trigger writes no parameter tag at all.
        if (actionTrigger.isParamNeeded) {
            stringBuilder.appendTag("wpml:actionTriggerParam", Float.toString(actionTriggerParam));
        }
        stringBuilder.appendCloseTag("wpml:actionTrigger");

        // LinkedHashMap keeps insertion order, so actions appear in the order the caller added
        // them; an empty map yields a group with no action elements.
        for (Action action : actions.values()) {
            stringBuilder.appendAction(action);
        }

        stringBuilder.appendCloseTag("wpml:actionGroup");

        return stringBuilder.toString();
    }

    public boolean containsAction(Integer actionId) {
        return actions.containsKey(actionId);
    }

    public int getId() {
        return id;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public Iterable<Action> getActions() {
        return actions.values();
    }

    public Action getActionById(Integer actionId) {
        return this.actions.get(actionId);
    }

    /**
     * True only for a group that fires on reaching one single waypoint. For example, start 3, end
     * 3 with REACH_POINT gives true; the same indices with BETWEEN_ADJACENT_POINTS give false.
     */
    public boolean isSingleReachWaypointActionGroup() {
        return startIndex == endIndex && actionTrigger == ActionTrigger.REACH_POINT;
    }

    public ActionTrigger getActionTrigger() {
        return actionTrigger;
    }
}
