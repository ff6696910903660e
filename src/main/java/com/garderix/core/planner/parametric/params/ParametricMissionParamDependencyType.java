package com.garderix.core.planner.parametric.params;

/**
 * Types of dependencies on boolean params.
 */
public enum ParametricMissionParamDependencyType {
    /**
     * Enabled while the referenced switch is on; the other constant inverts this.
     */
    ENABLED_WHEN_SWITCH_IS_ENABLED,
    ENABLED_WHEN_SWITCH_IS_DISABLED
};
