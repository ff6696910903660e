/*
 * Holds a plain string parameter whose label is simply its value, and pushes that label to an
 * optional GUI callback when refreshGuiState runs. setValue can notify the base class's
 * user-change listeners. Reads, writes, callback registration and refresh all share the instance
 * lock.
 */
package com.garderix.core.planner.parametric.params;

import java8.util.function.Consumer;

public class ParametricMissionParamString extends ParametricMissionParamBase<String> {

    private String value;
    /**
     * Stays null until setGuiUpdateCallback is called, and refreshGuiState does nothing while it
     * is null.
     */
    private Consumer<String> guiUpdateCallback = null;


    public ParametricMissionParamString(
            String id,
            String value
    ) {
        super(id, ParametricMissionParamType.STRING);
        this.value = value;
    }

    @Override
    public synchronized String getValue() {
        return this.value;
    }

    @Override
    public String getLabel() {
        return this.value;
    }

    @Override
    public synchronized void setValue(String value, boolean notifyIfUserChange) {
        this.value = value;
        if (notifyIfUserChange) {
            notifyChangeByUserListeners();
        }
    }

    public synchronized void setGuiUpdateCallback(Consumer<String> guiUpdateCallback) {
        this.guiUpdateCallback = guiUpdateCallback;
    }

    @Override
    public synchronized void refreshGuiState() {
        if (this.guiUpdateCallback != null) {
            this.guiUpdateCallback.accept(getLabel());
        }
    }
}
