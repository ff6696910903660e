/*
 * Describes how a range double label is produced: a label type, a string resource id and a
 * rounding count. getLabelText chooses the formatting by type, and returns an empty string if
 * formatting throws.
 */
package com.garderix.core.planner.parametric.params;

import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;

/**
 * Label descriptor of range double parameter.
 * Label descriptor allows more types of labels to be shown (i.e., not only number, but also specific text formats).
 */
public class ParametricMissionParamRangeDoubleLabelDescriptor {

    private ParametricMissionParamRangeDoubleLabelType type;
    private String resourceId;
    private int roundPoints;

    public ParametricMissionParamRangeDoubleLabelDescriptor(
            ParametricMissionParamRangeDoubleLabelType type,
            String resourceId,
            int roundPoints
    ) {
        this.type = type;
        this.resourceId = resourceId;
        this.roundPoints = roundPoints;
    }

    public ParametricMissionParamRangeDoubleLabelType getType() {
        return this.type;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public int getRoundPoints() {
        return this.roundPoints;
    }

    public String getLabelText(MissionCreationEnvironment env, double value) {
        try {
            // STATIC_TEXT ignores both the value and the environment.
            if (this.type == ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT) {
                // --- label is static - just a global string
                return AppStringProvider.INSTANCE.formatString(this.resourceId);
            } else if (this.type == ParametricMissionParamRangeDoubleLabelType.NUMBER) {
                // Builds a new utils object for the given environment on every call.
                return new ParametricMissionPluginUtils(env).formatDoubleAsString(this.resourceId, value, this.roundPoints);
            } else {
                // Every other type, and a null type, end up here.
                return "---TODO---";
            }
        } catch (Exception e) {
            // Any exception thrown during formatting yields an empty label instead of reaching the
            // caller.
            return "";
        }
    }
}
