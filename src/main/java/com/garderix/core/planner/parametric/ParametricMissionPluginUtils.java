/*
 * Formats mission parameter values into display strings and builds slider and boolean parameters
 * for parametric plugins. The instance methods read the unit system from the environment given at
 * construction and pass distances and speeds through CoreUnitUtils' conversion. They then round to
 * the requested decimals, print the number through smartPrintDoubleValue and place it in a string
 * resource via AppStringProvider. NaN prints as "-" instead of a number.
 * orientDronePositionRecordForPlugin picks a drone yaw for a position from the plugin's yaw
 * orientation type.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.mission.ParametricMissionFunctionUtils;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionWithSteps;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.core.planner.parametric.utils.CoreUnitUtils;


import java8.util.function.Function;

public class ParametricMissionPluginUtils {
  /**
   * Source of the unit system, read on every call that formats a distance or a speed.
   */
  private final MissionCreationEnvironment environment;

  public ParametricMissionPluginUtils(MissionCreationEnvironment environment) {
    this.environment = environment;
  }

  public String formatString(String key, Object ... args) {
    // With no extra arguments the key is formatted on its own, without passing an empty argument
    // array.
    if (args.length == 0) {
      return AppStringProvider.INSTANCE.formatString(key);
    }
    return AppStringProvider.INSTANCE.formatString(key, args);
  }

  public String formatDistance (double value, int decimals) {
    if (Double.isNaN(value)) {
      return "-";
    }

    Units units = environment.getUnits();

    // The conversion runs before rounding, so the decimals apply to the converted value.
    value = CoreUnitUtils.Companion.metersToFeetIfNeeded (value, units);
    value = NumberUtils.INSTANCE.round (value, decimals);

    return smartPrintDoubleValue(decimals, value) + " " + CoreUnitUtils.Companion.distanceAsString(units, true);
  }

  public String formatDistanceWithoutUnitString (double value, int decimals) {
    if (Double.isNaN(value)) {
      return "-";
    }

    Units units = environment.getUnits();

    value = CoreUnitUtils.Companion.metersToFeetIfNeeded (value, units);
    value = NumberUtils.INSTANCE.round (value, decimals);

    return smartPrintDoubleValue(decimals, value);
  }


  public String formatSpeed (double value, int decimals) {
    if (Double.isNaN(value)) {
      return "-";
    }

    Units units = environment.getUnits();
    // Speeds use the same metersToFeetIfNeeded conversion as distances before the speed unit label
    // is appended.
    value = CoreUnitUtils.Companion.metersToFeetIfNeeded(value, units);
    value = NumberUtils.INSTANCE.round (value, decimals);

    return smartPrintDoubleValue(decimals, value) + " " + CoreUnitUtils.Companion.speedAsString(units);
  }

  /**
   * Static variant for callers without an environment, so the units are passed in instead.
   */
  public static String formatSpeed (double value, int decimals, Units units) {
    if (Double.isNaN(value)) {
      return "-";
    }

    value = CoreUnitUtils.Companion.metersToFeetIfNeeded(value, units);
    value = NumberUtils.INSTANCE.round (value, decimals);

    return smartPrintDoubleValue(decimals, value) + " " + CoreUnitUtils.Companion.speedAsString(units);
  }

  public String formatAngularSpeed (double value, int decimals) {
    if (Double.isNaN(value)) {
      return "-";
    }

    // Angular speed gets no unit conversion; only the degrees-per-second label is appended.
    value = NumberUtils.INSTANCE.round (value, decimals);

    return smartPrintDoubleValue(decimals, value) + " " + formatString("R.string.degreesPerSec");
  }

  public String formatDoubleAsString(String key, double value, int decimals) {
    if (Double.isNaN(value)) {
      return formatString(key, "-");
    }

    value = NumberUtils.INSTANCE.round(value, decimals);

    // The rounded value is passed as a number, so its final text depends on the resource's format
    // pattern. NaN passes "-" as that argument.
    return formatString(key, value);
  }

  public String formatSmartDoubleAsString(String key, double value, int decimals) {
    if (Double.isNaN(value)) {
      return formatString(key, "-");
    }

    value = NumberUtils.INSTANCE.round(value, decimals);
    String stringValue = smartPrintDoubleValue(decimals, value);

    return formatString(key, stringValue);
  }

  public String formatDoubleAsTimeString(String key, double value, int decimals) {
    if (Double.isNaN(value)) {
      // The resource takes two arguments, the value and the seconds label. NaN fills them with "-"
      // and an empty label.
      return formatString(key, "-", "");
    }

    value = NumberUtils.INSTANCE.round(value, decimals);

    // The int cast drops whatever decimals rounding kept. For example, 12.6 with decimals 0 rounds
    // to 13 and shows 13, but with decimals 1 it stays 12.6 and shows 12.
    return formatString(key, (int) value + "", formatString("R.string.secondsShort"));
  }

  public String formatDoubleAsDistanceString (String key, double value, int decimals) {
    return formatString(key, formatDistance(value, decimals));
  }

  public String formatRangeDouble(ParametricMissionParamRangeDouble param, String key, int decimals) {
    // Arguments go in the order min, max, value. Each is a rounded double joined to an empty
    // string, so whole numbers print with a trailing ".0", as in "10.0".
    return formatString(key,
            (NumberUtils.INSTANCE.round(param.getMin(), decimals)) + "",
            (NumberUtils.INSTANCE.round(param.getMax(), decimals) + ""),
            (NumberUtils.INSTANCE.round(param.getValue(), decimals) + "")
    );
  }

  public String formatRangeDoubleAsDistanceString(ParametricMissionParamRangeDouble param, String key) {
    // Bounds print without a unit and the current value with one, all converted and rounded to
    // whole numbers.
    return formatString(key,
            formatDistanceWithoutUnitString(param.getMin(), 0),
            formatDistanceWithoutUnitString(param.getMax(), 0),
            formatDistance(param.getValue(), 0)
    );
  }

  public String formatRangeDoubleAsSpeedString(ParametricMissionParamRangeDouble param, String key) {
    // Bounds are rounded to whole numbers and printed without the unit conversion, while the value
    // goes through formatSpeed with two decimals and the speed unit.
    return formatString(key,
            ((int) NumberUtils.INSTANCE.round(param.getMin(), 0)) + "",
            ((int) NumberUtils.INSTANCE.round(param.getMax(), 0) + ""),
            formatSpeed(param.getValue(), 2)
    );
  }

  public String formatRangeDoubleAsAngularSpeedString(ParametricMissionParamRangeDouble param, String key) {
    return formatString(key,
            ((int) NumberUtils.INSTANCE.round(param.getMin(), 0)) + "",
            ((int) NumberUtils.INSTANCE.round(param.getMax(), 0) + ""),
            formatAngularSpeed(param.getValue(), 0)
    );
  }

  public String formatRangeDoubleAsDegreesString(ParametricMissionParamRangeDouble param, String key) {
    return formatString(key,
            ((int) NumberUtils.INSTANCE.round(param.getValue(), 0)) + "");
  }

  /**
   * With zero decimals the cast keeps the integer part, truncating toward zero, so callers round
   * first. Any other count prints Double.toString, which neither pads nor trims: 12.5 with 2
   * decimals gives "12.5", and 12.0 with 1 gives "12.0".
   */
  public static String smartPrintDoubleValue(int decimals, double value) {
    String result = "";

    if (decimals == 0) {
      result = result + (int) value;
    } else {
      result = result + value;
    }

    return result;
  }

  /**
   * The two overloads differ only in how the slider label is produced, by a label function or by a
   * label descriptor, and the other one is passed as null.
   */
  public static ParametricMissionParamRangeDouble buildRangeDoubleSliderParam(String name, Function<ParametricMissionParamRangeDouble, String> labelDisplayFun, double min, double max, double value, Integer decimals) {
    return new ParametricMissionParamRangeDouble(name, labelDisplayFun, null, min, max, value, decimals);
  }

  public static ParametricMissionParamRangeDouble buildRangeDoubleSliderParam(String name, ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor, double min, double max, double value, Integer decimals) {
    return new ParametricMissionParamRangeDouble(name, null, labelDescriptor, min, max, value, decimals);
  }

  public static ParametricMissionParamBoolean buildBooleanParam(String name, boolean value, String trueLabel, String falseLabel) {
    return new ParametricMissionParamBoolean(name, value, (v) -> v ? trueLabel : falseLabel);
  }

  public static DronePositionRecord orientDronePositionRecordForPlugin (ParametricMissionFunctionWithSteps mf, MissionCreationEnvironment context, ParametricMissionPlugin plugin, Point pos, double glideSlope) {
    // The four directional types compute the yaw from the mission function and glide slope, and
    // each keeps the start gimbal orientation from the context. A null type makes this switch
    // throw NullPointerException.
    switch (plugin.getYawOrientationType()) {
      case LEFT_PERPENDICULAR:
        return new DronePositionRecord(pos, GimbalAndYawControlUtils.computeLeftPerpendicularYaw (mf, glideSlope), context.getStartGimbalOrientation());
      case RIGHT_PERPENDICULAR:
        return new DronePositionRecord(pos, GimbalAndYawControlUtils.computeRightPerpendicularYaw (mf, glideSlope), context.getStartGimbalOrientation());
      case FORWARD_TANGENTIAL:
        return new DronePositionRecord(pos, GimbalAndYawControlUtils.computeForwardTangentialYaw (mf, glideSlope), context.getStartGimbalOrientation());
      case BACKWARD_TANGENTIAL:
        return new DronePositionRecord(pos, GimbalAndYawControlUtils.computeBackwardTangentialYaw (mf, glideSlope), context.getStartGimbalOrientation());
      case USER_DEFINED_YAW:
        if (plugin.getUserDefinedYaw() != null) {
          return new DronePositionRecord(pos, plugin.getUserDefinedYaw(), context.getStartGimbalOrientation());
        }
    }

    // Reached by any other orientation type, and by USER_DEFINED_YAW when there is no user yaw.
    // The drone position is then computed from the cart liftoff position and pos.
    return ParametricMissionFunctionUtils.computeDronePositionForPoiAndPos (context.getCartLiftoffPosition(), pos);
  }
}
