/*
 * Specialises the double range parameter to a yaw range from 0 to 360 with step 1. When no label
 * descriptor is given, it falls back to a number label keyed by compassFlightAzimuth with 0 as its
 * last argument.
 */
package com.garderix.core.planner.parametric.params;

public class ParametricMissionParamYaw extends ParametricMissionParamRangeDouble {
    public ParametricMissionParamYaw(
            String id,
            ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor,
            Integer initialValue
    ) {
        super(
                id,
                null,
                labelDescriptor == null ?
                        _buildStandardLabelDescriptor() :
                        labelDescriptor,
                0.0,
                360.0,
                1.0,
                initialValue
        );
        // Replaces whatever type the superclass constructor set with YAW, so type checks can tell
        // yaw params apart from other ranges.
        this.type = ParametricMissionParamType.YAW;
    }

    private static ParametricMissionParamRangeDoubleLabelDescriptor _buildStandardLabelDescriptor() {
        return new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER,
                "compassFlightAzimuth",
                0
        );
    }
}
