/*
 * Range double param used for gimbal pitch, with a fixed step of 1.0, so each step position is one
 * unit above min; e.g. min -90 and max 0 give 90 steps.
 */
package com.garderix.core.planner.parametric.params;

/**
 * Gimbal param.
 */
public class ParametricMissionParamGimbal extends ParametricMissionParamRangeDouble {

    public ParametricMissionParamGimbal(String id,
                                        ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor,
                                        double min,
                                        double max,
                                        Integer currentStepPosition) {
        // No label function is passed, so getLabel() returns an empty string and only
        // getLabel(environment) shows text, through a descriptor that is never null here.
        super(id,
                null,
                labelDescriptor == null ? _buildStandardLabelDescriptor() : labelDescriptor,
                min, max, 1.0, currentStepPosition);
        // Replaces the RANGE type that the range base constructor sets.
        super.type = ParametricMissionParamType.GIMBAL_PITCH;
    }

    private static ParametricMissionParamRangeDoubleLabelDescriptor _buildStandardLabelDescriptor() {
        // A NUMBER descriptor formatted with zero rounding points.
        return new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "formPerimeterGimbalValueFull", 0);
    }
}
