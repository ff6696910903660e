/*
 * The kinds a parametric mission parameter can take; subclasses may replace the kind passed to
 * their superclass.
 */
package com.garderix.core.planner.parametric.params;

public enum ParametricMissionParamType {
    RANGE,
    DOUBLE_INPUT,
    DOUBLE_VALUE,
    STRING_INPUT,
    STRING,
    FORMULA_STRING,
    BUTTON,
    BOOLEAN,
    CHOICE,
    GIMBAL_PITCH,
    YAW
}
