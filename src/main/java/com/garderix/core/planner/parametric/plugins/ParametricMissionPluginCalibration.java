/*
 * Defines a calibration flight plan with one user input, the altitude, placed on a single
 * calibration tab whose id also serves as the plugin id. build must run first, because it creates
 * paramAltitude, which the inner CalibrationFunctions read on every path computation. The path is
 * three waypoints at that altitude, each with default yaw and the gimbal down: liftoff, then the
 * key point carrying a calibration-point action, then liftoff again. After planning, updateMission
 * copies the environment's area Z normalization into the mission when one exists.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.shared.entities.Mission;
import com.garderix.core.common.entities.waypoints.WaypointActionsData;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.StartPositionType;

import java.util.ArrayList;
import java.util.List;

import java8.util.Lists;

public class ParametricMissionPluginCalibration extends ParametricMissionPluginBase {

    private static final String TAB_CALIBRATION = "calibration";

    /**
     * Added to the key point altitude to form the default altitude input, so a key point altitude
     * of 100 gives 115.
     */
    private static final double DEFAULT_DELTA_ALTITUDE = 15.0;

    /**
     * Null until build runs; computeDronePositionRecordList dereferences it, so paths can only be
     * computed after build.
     */
    private ParametricMissionParamInputDouble paramAltitude;

    private final CalibrationFunctions functions = new CalibrationFunctions();


    public ParametricMissionPluginCalibration(boolean isBirdsEyeMission) {
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginCalibrationTitle");
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginCalibrationName");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString("R.string.planCalibrationDescription");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(new Tuple<>(TAB_CALIBRATION, "R.string.tab_calibration"));
    }

    @Override
    public StartPositionType getStartPositionType() {
        // Planning starts at the launch point, which matches the liftoff waypoints the path begins
        // and ends with.
        return StartPositionType.LAUNCH_POINT;
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        // Parameters must exist before they are registered, so setPluginParams receives a non-null
        // paramAltitude only in this order.
        constructParameters(environment);
        constructParameterDependencies();
        super.setPluginParams(paramAltitude);
    }

    private void constructParameters(MissionCreationEnvironment environment) {
        paramAltitude = buildParamAltitude(environment);
        paramAltitude.setTabId(TAB_CALIBRATION);
    }

    private ParametricMissionParamInputDouble buildParamAltitude(MissionCreationEnvironment environment) {
        // The default value is the key point altitude plus DEFAULT_DELTA_ALTITUDE, passed through
        // NumberUtils.round with 1. The bounds come from getCalibrationAltitudeLimitsInUserUnits
        // and the unit label from getStringMetersOrFeet(false).
        return new ParametricMissionParamInputDouble(
                "Altitude over point",
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                        "formAltitudeExplanationNoRange",
                        0
                ),
                getStringMetersOrFeet(false),
                false,
                NumberUtils.round(environment.getKeyPoint().getAltitude() + DEFAULT_DELTA_ALTITUDE, 1),
                getCalibrationAltitudeLimitsInUserUnits()
        );
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
        updateParameterStates(environment);
    }

    @Override
    public List<String> getPermissions() {
        return Lists.of("FREE_PLANS");
    }

    private void constructParameterDependencies() {

    }

    private void updateParameterStates(MissionCreationEnvironment environment) {

    }


    @Override
    public String getId() {
        // Reuses the tab id string as the plugin id.
        return TAB_CALIBRATION;
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return null;
    }

    @Override
    public boolean isProMission() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return true;
    }

    // Flies from liftoff to the key point (marked as calibration point) and back, all at the chosen altitude
    private class CalibrationFunctions extends ParametricMissionFunctionBase {
        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord lastPosition) {
            // firstPoint is the key point and secondPoint the liftoff, both cartesian; to3Point
            // lifts each to the altitude parameter's current value.
            Point firstPoint = environment.getCartKeyPointPosition();
            Point secondPoint = environment.getCartLiftoffPosition();
            List<DiscretizationPositionRecord> records = new ArrayList<>();
            records.add(new DiscretizationPositionRecord(new DronePositionRecord(
                    secondPoint.to3Point(paramAltitude.getValue()),
                    Yaw.Companion.getDEFAULT(),
                    GimbalOrientation.DOWN
            ), null));
            // Only this middle waypoint carries actions: the calibration point is set from the geo
            // key point position, while the drone flies to its cartesian counterpart.
            records.add(new DiscretizationPositionRecord(new DronePositionRecord(
                    firstPoint.to3Point(paramAltitude.getValue()),
                    Yaw.Companion.getDEFAULT(),
                    GimbalOrientation.DOWN
            ), (
                    new WaypointActionsData(0, null, 0.0).replaceCalibrationPoint(environment.getGeoKeyPointPosition().asPoint3d())
            )));
            // Returning to liftoff closes the path, so the list always holds exactly three
            // records.
            records.add(new DiscretizationPositionRecord(new DronePositionRecord(
                    secondPoint.to3Point(paramAltitude.getValue()),
                    Yaw.Companion.getDEFAULT(),
                    GimbalOrientation.DOWN
            ), null));
            return records;
        }

        @Override
        public Mission updateMission(Mission mission, MissionCreationEnvironment environment) {
            // When the environment has no area Z normalization, the mission is returned unchanged.
            AreaZNormalization areaZNormalization = environment.getAreaZNormalization();
            return areaZNormalization != null
                    ? mission.replaceZNormalization(areaZNormalization)
                    : mission;
        }
    }

}
