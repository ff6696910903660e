package com.garderix.djiv5.utils.wpml.actions;

/**
 * One wpml:action of an action group: its id within the mission and its XML element.
 */
public abstract class Action {

    protected final int id;

    public Action(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The wpml:action element, as appended to its wpml:actionGroup.
     */
    public abstract String getActionAsString();

    public abstract ActionType getActionType();
}
