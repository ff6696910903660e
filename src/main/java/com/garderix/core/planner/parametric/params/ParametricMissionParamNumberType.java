package com.garderix.core.planner.parametric.params;

/**
 * Types of numeric params.
 */
public enum ParametricMissionParamNumberType {
    /**
     * Sets how a numeric param is presented; range params start as NUMBER.
     */
    NUMBER,
    DISTANCE_SHORT
}
