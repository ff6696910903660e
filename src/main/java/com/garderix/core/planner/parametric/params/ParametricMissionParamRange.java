/*
 * Abstract range param that fixes the type to RANGE and adds an integer step-position API, which
 * subclasses map to values.
 */
package com.garderix.core.planner.parametric.params;

/**
 * Range-type of mission param.
 */
public abstract class ParametricMissionParamRange<T> extends ParametricMissionParamBase<T> {

    public ParametricMissionParamRange(String id) {
        super(id, ParametricMissionParamType.RANGE);
    }

    /**
     * Sets the step position directly; byUser decides whether user-change listeners fire.
     */
    public abstract void update(int stepPosition, boolean byUser);

    public abstract int getMaxStepPosition();

    public abstract int getCurrentStepPosition();
}
