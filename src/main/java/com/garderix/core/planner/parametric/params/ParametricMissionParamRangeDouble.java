/*
 * Range param stored as an integer step position between min and max, with the double value
 * derived as min plus steps times stepLength. setValue turns a double into the nearest step, while
 * update sets the step directly. Both notify user-change listeners only when byUser is true.
 * Labels come from the label descriptor when an environment is given, and otherwise from the label
 * function.
 */
package com.garderix.core.planner.parametric.params;

import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;

import java8.util.function.BiConsumer;
import java8.util.function.Function;

/**
 * Double representation of range parameter.
 */
public class ParametricMissionParamRangeDouble extends ParametricMissionParamRange<Double> {

    private BiConsumer<String, Integer> guiUpdateCallback = null;

    private ParametricMissionParamNumberType numberType = ParametricMissionParamNumberType.NUMBER;
    private final Function<ParametricMissionParamRangeDouble, String> labelConstructor;
    private final ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor;
    private final double min;
    private final double max;
    /**
     * Rounded count of steps spanning min to max, e.g. min 0, max 10 and step 0.5 give 20.
     */
    private final int maxStepPosition;
    private final double stepLength;
    private int currentStepPosition;

    public ParametricMissionParamRangeDouble(String id,
                                             Function<ParametricMissionParamRangeDouble, String> labelConstructor,
                                             ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor,
                                             double min,
                                             double max,
                                             double stepLength,
                                             Integer currentStepPosition) {
        super(id);
        this.labelConstructor = labelConstructor;
        this.labelDescriptor = labelDescriptor;
        this.min = min;
        this.max = max;
        this.maxStepPosition = (int) Math.round((max - min) / stepLength);
        this.stepLength = stepLength;
        // A null step position starts at 0, which maps to min.
        this.currentStepPosition = currentStepPosition != null ? currentStepPosition.intValue() : 0;
    }

    public synchronized void update(int stepPosition, boolean byUser) {
        // The step is stored as given, with no check against 0..maxStepPosition; getValue passes
        // the derived value through minMaxBounds with min and max.
        this.currentStepPosition = stepPosition;
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    public double getMin() {
        return this.min;
    }

    public double getMax() {
        return this.max;
    }

    public double getStep() {
        return this.stepLength;
    }

    public synchronized void setNumberType(ParametricMissionParamNumberType numberType) {
        this.numberType = numberType;
    }

    public synchronized ParametricMissionParamNumberType getNumberType() {
        return this.numberType;
    }

    @Override
    public String getLabel() {
        // Ignores labelDescriptor; refreshGuiState uses this form.
        return this.labelConstructor == null ? "" : this.labelConstructor.apply(this);
    }

    @Override
    public String getLabel(MissionCreationEnvironment environment) {
        // When a descriptor is present, it formats the current value for the environment;
        // otherwise this falls back to the label function, or to an empty string.
        if (this.labelDescriptor != null) {
            return this.labelDescriptor.getLabelText(environment, getValue());
        } else {
            return this.labelConstructor == null ? "" : this.labelConstructor.apply(this);
        }
    }

    public ParametricMissionParamRangeDoubleLabelDescriptor getLabelDescriptor() {
        return this.labelDescriptor;
    }

    @Override
    public void setValue(Double value, boolean byUser) {
        synchronized (this) {
            // The value is passed through minMaxBounds with min and max, then (bounded value -
            // min) / stepLength is rounded to the nearest step; e.g. 3.3 with min 0 and step 0.5
            // gives 6.6, stored as step 7.
            this.currentStepPosition = (int) Math.round((NumberUtils.INSTANCE.minMaxBounds(value, min, max) - min) / stepLength);
        }
        // Listeners are notified after the lock is released.
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    public synchronized int getMaxStepPosition() {
        return this.maxStepPosition;
    }

    @Override
    public synchronized int getCurrentStepPosition() {
        return currentStepPosition;
    }

    @Override
    public synchronized Double getValue() {
        // E.g. step 7, stepLength 0.5 and min 0 give 3.5 before the minMaxBounds call, so a value
        // set through setValue comes back snapped to a step.
        return NumberUtils.INSTANCE.minMaxBounds((this.currentStepPosition * this.stepLength) + this.min, this.min, this.max);
    }

    public synchronized void setGuiUpdateCallback(BiConsumer<String, Integer> guiUpdateCallback) {
        this.guiUpdateCallback = guiUpdateCallback;
    }

    @Override
    public synchronized void refreshGuiState() {
        if (this.guiUpdateCallback != null) {
            this.guiUpdateCallback.accept(this.getLabel(), this.getCurrentStepPosition());
        }
    }
}
