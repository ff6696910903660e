/*
 * Boolean param whose label is built from its current value, and whose GUI callback receives both
 * that value and the label.
 */
package com.garderix.core.planner.parametric.params;

import java8.util.function.BiConsumer;
import java8.util.function.Function;

/**
 * Boolean type parameter.
 */
public class ParametricMissionParamBoolean extends ParametricMissionParamBase<Boolean> {

    /**
     * Volatile so that reads and writes from different threads are seen without taking the object
     * lock.
     */
    private volatile boolean value;

    private Function<Boolean, String> labelConstructor;
    private BiConsumer<Boolean, String> guiUpdateCallback = null;

    public ParametricMissionParamBoolean(String id, boolean initialValue, Function<Boolean, String> labelConstructor) {
        super(id, ParametricMissionParamType.BOOLEAN);
        // Runs with byUser false, so no listeners fire, and before labelConstructor is assigned.
        setValue(initialValue, false);
        this.labelConstructor = labelConstructor;
    }

    @Override
    public String getLabel() {
        return this.labelConstructor.apply(value);
    }

    @Override
    public Boolean getValue() {
        return this.value;
    }

    @Override
    public void setValue(Boolean value, boolean byUser) {
        // A null value is stored as false.
        this.value = value != null ? value : false;
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    public synchronized void setGuiUpdateCallback(BiConsumer<Boolean, String> guiUpdateCallback) {
        this.guiUpdateCallback = guiUpdateCallback;
    }

    @Override
    public synchronized void refreshGuiState() {
        if (this.guiUpdateCallback != null) {
            this.guiUpdateCallback.accept(this.getValue(), this.getLabel());
        }
    }
}
