/*
 * Builds a manual plan with a single altitude parameter, flying from the liftoff position through
 * a middle point to the landing position at that altitude. A constructor flag switches the id and
 * texts, and decides whether panorama settings are added to the mission. build must run first,
 * because it creates the altitude parameter that ManualFunctions reads when it computes positions.
 * ManualFunctions turns the three positions into records. In panorama mode it then rewrites the
 * regular waypoints after the base mission update.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.implementation.adapters.mission.impl.MissionUtilsKt;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import java8.util.Lists;

/**
 * Parametrická mise pro manuální plánování.
 */
public class ParametricMissionPluginManual extends ParametricMissionPluginBase {
    // taby
    private static final String TAB_MANUAL = "manual";

    // parametry
    private ParametricMissionParamInputDouble paramAltitude;

    private ManualFunctions functions = new ManualFunctions();

    /**
     * Fixed at construction. It selects the id, title, plan name and description strings, and
     * decides whether updateMission adds panorama parameters to regular waypoints.
     */
    private boolean isPanorama;

    public ParametricMissionPluginManual(boolean panorama) {
        this.isPanorama = panorama;
    }


    @Override
    public String getId() {
        // The two modes report distinct ids while sharing this class.
        if (isPanorama) {
            return "manual-panorama";
        } else {
            return "manual";
        }
    }

    @Override
    public String getTitle() {
        if (isPanorama) {
            return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginManualPanoramaTitle");
        } else {
            return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginManualTitle");
        }
    }

    @Override
    public String getPlanName() {
        // Uses the same string keys as getTitle, so the plan name matches the title in both modes.
        if (isPanorama) {
            return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginManualPanoramaTitle");
        } else {
            return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginManualTitle");
        }
    }

    @Override
    public String getDescription() {
        if (isPanorama) {
            return AppStringProvider.INSTANCE.formatString("R.string.planManualPanoramaDescription");
        } else {
            return AppStringProvider.INSTANCE.formatString("R.string.planManualDescription");
        }
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(new Tuple<String, String>(TAB_MANUAL, "R.string.tab_manual"));
    }

    @Override
    public StartPositionType getStartPositionType() {
        // Both positions are used, since computeDronePositionRecordList reads the cart liftoff and
        // landing positions from the environment.
        return StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        // Order matters: the parameter must exist before it is handed to setPluginParams.
        // paramAltitude stays null until this runs, so the functions must not be used before
        // build.
        constructParameters(environment);
        constructParameterDependencies();
        super.setPluginParams(paramAltitude);
    }

    private void constructParameters(MissionCreationEnvironment environment) {
        paramAltitude = buildParamAltitude(environment);
        paramAltitude.setTabId(TAB_MANUAL);
    }

    private ParametricMissionParamInputDouble buildParamAltitude(MissionCreationEnvironment environment) {
        // The literal 20 and the base class's altitude limits in user units are passed in. The
        // unit label follows getStringMetersOrFeet(false), and the parameter carries a static
        // explanation text instead of a number label.
        return new ParametricMissionParamInputDouble("Altitude", ParametricMissionParamNumberType.DISTANCE_SHORT, null, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "formAltitudeExplanationNoRange", 0), getStringMetersOrFeet(false), false, 20d, super.getAltitudeLimitsInUserUnits());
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
    public PluginCameraParams getPluginCameraParams() {
        return new PluginCameraParams(false, new Tuple<>(-90, 30), 0, false, true, 0);
    }

    @Override
    public List<String> getPermissions() {
        return Lists.of("ADVANCED_PLANS");
    }

    // PRIVATE METHODS
    private void constructParameterDependencies() {
    }

    private void updateParameterStates(MissionCreationEnvironment environment) {

    }

    @Override
    public boolean isProMission() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return true;
    }

    // PRIVATE CLASSES
    private class ManualFunctions extends ParametricMissionFunctionBase {
        @Override
        public List<ParametricMissionFunction.DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord lastPosition) {
            // Read on every call, so a changed altitude shows up the next time positions are
            // computed. lastPosition plays no part in the result.
            double altitude = paramAltitude.getValue();
            Point takeoffLocation = env.getCartLiftoffPosition();
            Point landingLocation = env.getCartLandingPosition();
            List<DiscretizationPositionRecord> droneRecords = new ArrayList<>();
            // The first record is the liftoff position raised to the chosen altitude. Like the
            // other two records, it uses the default yaw and a downward gimbal.
            droneRecords.add(new DiscretizationPositionRecord(new DronePositionRecord(takeoffLocation.to3Point(altitude), Yaw.Companion.getDEFAULT(), GimbalOrientation.DOWN), null));
            // same liftoff and landing: place the middle point 50 m away so the path is not degenerate
            Point3d spatialMidpoint = takeoffLocation.equals(landingLocation) ? new Point3d(takeoffLocation.getX(), takeoffLocation.getY() + 50, altitude) : new Point3d((takeoffLocation.getX() + landingLocation.getX()) / 2, (takeoffLocation.getY() + landingLocation.getY()) / 2, altitude);
            // Otherwise the middle is the average of the two positions. For example, liftoff (0,
            // 0) and landing (100, 40) give (50, 20) at the chosen altitude, while equal positions
            // at (0, 0) give (0, 50).
            droneRecords.add(new DiscretizationPositionRecord(new DronePositionRecord(spatialMidpoint, Yaw.Companion.getDEFAULT(), GimbalOrientation.DOWN), null));
            // The last record is the landing position at the same altitude, so the result always
            // holds exactly three records.
            droneRecords.add(new DiscretizationPositionRecord(new DronePositionRecord(landingLocation.to3Point(altitude), Yaw.Companion.getDEFAULT(), GimbalOrientation.DOWN), null));
            return droneRecords;
        }

        @Override
        public Mission updateMission(Mission mission, MissionCreationEnvironment environment) {
            // The base update runs first and the panorama settings are layered on its result, so
            // the rest of each waypoint is kept as the base update left it.
            Mission missionUpdate = super.updateMission(mission, environment);
            if (isPanorama) {
                List<Waypoint> waypoints = missionUpdate.getWaypoints().getList();
                for (int i = 0; i < waypoints.size(); i++) {
                    Waypoint currentWp = waypoints.get(i);
                    // Only regular waypoints get panorama parameters, built from the current lens
                    // profile. Other waypoint types stay as the base update returned them.
                    if (currentWp.getType() == Waypoint.Type.REGULAR) {
                        waypoints.set(i, currentWp.replacePanoramaParams(MissionUtilsKt.generateWaypointPanoramaParams(environment.getLensProfile())));
                    }
                }

                // The edited list goes back onto the mission through replaceWaypoints, and that
                // result becomes the mission returned to the caller.
                missionUpdate = missionUpdate.replaceWaypoints(waypoints);
            }
            return missionUpdate;
        }
    }

}
