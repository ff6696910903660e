package com.garderix.core.planner.parametric.params;

/**
 * Labels of range double type params may be of different type...
 */
public enum ParametricMissionParamRangeDoubleLabelType {
    /**
     * getLabelText handles only STATIC_TEXT and NUMBER separately; all other types share one fixed
     * result.
     */
    STATIC_TEXT,
    NUMBER,
    DISTANCE_SHORT,
    RESOLUTION,
    TIME_MINUTE_AND_SEC
}
