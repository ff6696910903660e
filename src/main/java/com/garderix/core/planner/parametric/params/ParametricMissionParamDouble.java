/*
 * Numeric param holding a primitive double, with a label built by a function of the value;
 * refreshGuiState hands only that label to the GUI callback.
 */
package com.garderix.core.planner.parametric.params;

import java8.util.function.Consumer;
import java8.util.function.Function;

/**
 * Number based mission parameter.
 */
public class ParametricMissionParamDouble extends ParametricMissionParamBase<Double> {

    /**
     * Read and written under this object's lock in getValue and setValue.
     */
    private double value;

    private Function<Double, String> labelConstructor;
    private Consumer<String> guiUpdateCallback = null;

    public ParametricMissionParamDouble(String id, double initialValue, Function<Double, String> labelConstructor) {
        super(id, ParametricMissionParamType.DOUBLE_VALUE);
        this.value = initialValue;
        this.labelConstructor = labelConstructor;
    }

    @Override
    public synchronized Double getValue() {
        return this.value;
    }

    @Override
    public String getLabel() {
        // Goes through the synchronized getValue, so the label function sees a consistent value.
        return this.labelConstructor.apply(this.getValue());
    }

    @Override
    public synchronized void setValue(Double value, boolean byUser) {
        // Unboxing a null Double here throws NullPointerException before anything is stored.
        this.value = value;
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    public synchronized void setGuiUpdateCallback(Consumer<String> guiUpdateCallback) {
        this.guiUpdateCallback = guiUpdateCallback;
    }

    @Override
    public synchronized void refreshGuiState() {
        if (this.guiUpdateCallback != null) {
            this.guiUpdateCallback.accept(this.getLabel());
        }
    }
}
