/*
 * Builds a drone mission that follows a single user-drawn line, such as a road, at one altitude
 * with a chosen image overlap. build reads the mission's line from the environment, creates the
 * altitude, overlap, reverse and optional return-home-along-path parameters, and registers them
 * with the base class. The inner RoadScanFunctions later reads those parameters' current values
 * and the stored line to produce position records. It converts the line to local Cartesian meters,
 * splits it into consecutive segments, discretizes them, then adds liftoff and landing. build must
 * therefore run before any record computation, or the fields it reads are still null.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaLine;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.ParametricMissionFunctionUtils;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.shared.entities.AreaType;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.function.BiFunction;

/**
 * Plugin registered under the id "road". Its terrain flag, fixed at construction, decides the
 * altitude limits, pro status and support for negative altitudes, and helps decide whether return
 * home along the path is offered.
 */
public class ParametricMissionPluginRoad extends ParametricMissionPluginBase {
    private static final double ALT_INITIAL_VALUE_METERS = 50.0;
    private static final double ALT_INITIAL_VALUE_FEET = 150.0;
    private static final int DEFAULT_GIMBAL_PITCH_DEGREES = -90;
    private static final String TAB_LINE = "LINE";
    private static final String P_ALTITUDE_ID = "Altitude";
    private static final String P_OVERLAP_ID = "Overlap";
    private static final String P_REVERSE_ID = "reverse";
    private static final String P_RTH_ALONG_PATH_ID = "rthalongpath";

    private static final Integer P_OVERLAP_DEFAULT = 75;
    private static final double P_OVERLAP_MIN = 0;
    private static final double P_OVERLAP_MAX = 90;

    private static final String P_SIMPLIFY_ID = "simplify";

    private ParametricMissionParamRangeDouble paramOverlap;
    private ParametricMissionParamInputDouble paramAltitude;
    private ParametricMissionParamBoolean paramReverse;
    /**
     * Stays null when return home along the path is not offered, so every reader has to check it
     * before calling getValue.
     */
    private ParametricMissionParamBoolean paramRTHAlongPath = null;

    private final Point selectedPoi = null;
    private final RoadScanFunctions roadScanFunctions = new RoadScanFunctions();
    /**
     * Set only by readAreaLine during build, and guarded by this object's monitor together with
     * getAreaLine.
     */
    private AreaLine areaLine = null;

    private final boolean isWithTerrain;

    public ParametricMissionPluginRoad(boolean isWithTerrain) {
        this.isWithTerrain = isWithTerrain;
    }

    @Override
    public String getId() {
        return "road";
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginRoadTitle");
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginRoadName");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString("R.string.planRoadDescription");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(new Tuple<>(TAB_LINE, "R.string.paramRoadPluginTabLine"));
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        // Only line areas are offered for selection, matching the single line that readAreaLine
        // requires.
        return new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.LINE), true);
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        // The line is read first so that a missing line aborts build before any parameter is
        // created or registered.
        readAreaLine(environment);
        constructParameters(environment);
        constructParameterDependencies();

        // The return-home parameter may be null here; see constructParameters.
        super.setPluginParams(paramAltitude, paramOverlap, paramReverse, paramRTHAlongPath);
    }

    private synchronized void readAreaLine(MissionCreationEnvironment environment) {
        AreaGroup areaGroup = environment.getAreaGroupForMission();
        AreaLine line = areaGroup != null ? areaGroup.getSingleLine() : null;
        // Both a missing area group and a group that yields no single line end in the same
        // RuntimeException, leaving areaLine unchanged.
        if (line == null)
            throw new RuntimeException("No line");
        else
            areaLine = line;
    }

    private void constructParameters(MissionCreationEnvironment environment) {
        ParametricMissionPluginUtils params = new ParametricMissionPluginUtils(environment);

        // Each parameter is placed on the one LINE tab declared by getTabIds.
        paramAltitude = buildAltitudeParam(environment, params);
        paramAltitude.setTabId(TAB_LINE);

        paramOverlap = buildParamOverlap(environment, params);
        paramOverlap.setTabId(TAB_LINE);

        paramReverse = buildReverse(environment, params);
        paramReverse.setTabId(TAB_LINE);

        // RTH along path is not offered for terrain missions whose liftoff and landing positions differ
        boolean isLiftOffAndLandingDifferent = !environment.getLiftoffPosition().equals(environment.getLandingPosition());
        // When the option is not offered, paramRTHAlongPath is set to null. setPluginParams then
        // receives null, and updateMission has to check for it.
        if (!(isWithTerrain && isLiftOffAndLandingDifferent))
            paramRTHAlongPath = buildRTHAlongPath(params);
        else
            paramRTHAlongPath = null;

        // Only a built parameter gets a tab; the null case is simply left out.
        if (paramRTHAlongPath != null)
            paramRTHAlongPath.setTabId(TAB_LINE);
    }

    private void constructParameterDependencies() {
    }

    private void updateParameterStates(MissionCreationEnvironment environment) {
    }

    private ParametricMissionParamRangeDouble buildParamOverlap(MissionCreationEnvironment environment, ParametricMissionPluginUtils params) {
        ParametricMissionParamRangeDoubleLabelDescriptor paramOverlapRange = new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramRoadPluginLabelOverlap", 0);
        // Overlap is a slider from 0 to 90 that starts at 75, and its label shows the plain
        // number.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_OVERLAP_ID, paramOverlapRange, P_OVERLAP_MIN, P_OVERLAP_MAX, 1, P_OVERLAP_DEFAULT);
    }

    private ParametricMissionParamInputDouble buildAltitudeParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils params) {
        Units units = environment.getUnits();
        ParametricMissionParamRangeDoubleLabelDescriptor altitudeRangeDescriptor = new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "formAltitudeExplanationNoRange", 0);
        String postfix = Units.Companion.distanceAsStringFull(units, true);

        // The starting value follows the user's units: 50 for metric, 150 otherwise. Terrain
        // missions get the terrain altitude limits instead of the normal ones.
        return new ParametricMissionParamInputDouble(P_ALTITUDE_ID, ParametricMissionParamNumberType.DISTANCE_SHORT, null, altitudeRangeDescriptor, postfix, false, units == Units.METRIC ? ALT_INITIAL_VALUE_METERS : ALT_INITIAL_VALUE_FEET, isWithTerrain ? getTerrainAltitudeLimitsInUserUnits() : getAltitudeLimitsInUserUnits());
    }

    private ParametricMissionParamBoolean buildReverse(MissionCreationEnvironment environment, ParametricMissionPluginUtils params) {
        // Defaults to false, so the line is flown in drawn order unless the user flips it. The
        // label text is the same whether or not it is selected.
        return new ParametricMissionParamBoolean(P_REVERSE_ID, false, selected -> params.formatString("R.string.paramRoadPluginLabelReverseDirection"));
    }

    private ParametricMissionParamBoolean buildRTHAlongPath(ParametricMissionPluginUtils params) {
        return new ParametricMissionParamBoolean(P_RTH_ALONG_PATH_ID, false, selected -> params.formatString("R.string.paramRoadPluginLabelRTHAlongPath"));
    }

    private ParametricMissionParamBoolean buildSimplify(MissionCreationEnvironment environment, ParametricMissionPluginUtils params) {
        return new ParametricMissionParamBoolean(P_SIMPLIFY_ID, false, selected -> params.formatString("R.string.paramRoadPluginLabelSimplify"));
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return roadScanFunctions;
    }

    /**
     * Non-static inner class, so it reads the outer plugin's parameters and line at call time and
     * picks up the latest user values on each recomputation.
     */
    private class RoadScanFunctions extends ParametricMissionFunctionBase {
        @Override
        public synchronized void initFunctions(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
            super.initFunctions(environment, plugin);
        }

        @Override
        public List<ParametricMissionFunction.DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, ParametricMissionFunction.DiscretizationPositionRecord prevRecord) {
            // The three parameter values are read once at the start, so one computation works from
            // a single consistent set.
            double altitude = paramAltitude.getValue();
            double overlap = paramOverlap.getValue();
            boolean reverse = paramReverse.getValue();

            GimbalPitch cameraTabGimbalPitch = environment.getCameraTabGimbalPitch();
            // Without a pitch from the camera tab, the camera points straight down at -90 degrees.
            double gimbalPitchDegrees = cameraTabGimbalPitch != null ? cameraTabGimbalPitch.getPitchDegrees() : DEFAULT_GIMBAL_PITCH_DEGREES;

            Yaw cameraTabYaw = environment.getCameraTabYaw();
            // The shared helper derives this spacing from altitude and overlap, and it is passed
            // on to the record builder, so changing either parameter changes the records.
            double rowSpacingMeters = ParametricMissionFunctionUtils.computeVerticalOverlapMeters(environment, altitude, overlap);

            Point anchor = environment.getAnchor();
            List<Point> roadPoints = areaLine.getPoints();

            // Points are converted relative to the environment's anchor, and the same anchor is
            // also handed to the record builder.
            List<Point> roadPointsCartesian = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, roadPoints);

            final GimbalOrientation gimbalOrientation = new GimbalOrientation(new GimbalPitch(gimbalPitchDegrees));

            // Leaves a distance unchanged but raises anything below 1 to 1. For example, 0.4
            // becomes 1 and 12.5 stays 12.5, so the transform never yields less than 1.
            BiFunction<Point, Double, Double> distanceTransform = (point, distance) -> Math.max(1, distance + 0);

            // fromp and top hold segment start and end points, pairing index i with i+1. For
            // points A, B, C they become [A, B] and [B, C]. A single-point line gives two empty
            // lists, and an empty converted list makes subList(0, -1) throw.
            List<Point> fromp = new ArrayList<>();
            List<Point> top = new ArrayList<>();
            fromp.addAll(roadPointsCartesian.subList(0, roadPointsCartesian.size() - 1));
            top.addAll(roadPointsCartesian.subList(1, roadPointsCartesian.size()));
            List<ParametricMissionFunction.DiscretizationPositionRecord> records = ParametricMissionFunctionUtils.computeLineDroneRecords(
                    altitude,
                    reverse,
                    cameraTabYaw,
                    rowSpacingMeters,
                    anchor,
                    roadPointsCartesian,
                    gimbalOrientation,
                    distanceTransform,
                    fromp,
                    top,
                    environment);

            // With no records, liftoff and landing are not added and the caller gets an empty
            // list.
            if (records.size() < 1)
                return Collections.emptyList();

            // Liftoff and landing are added only after discretization, and they receive the same
            // altitude and reverse flag as the line records.
            records = ParametricMissionFunctionUtils.addLiftOffAndLandingToRecords(environment, altitude, reverse, records);
            return records;
        }

        @Override
        public Mission updateMission(Mission mission, MissionCreationEnvironment environment) {
            // The mission is rewritten for returning home along the path only when the option
            // exists and is checked. Otherwise it passes through unchanged.
            if (paramRTHAlongPath != null && paramRTHAlongPath.getValue())
                return ParametricMissionFunctionUtils.getRthAlongPathDroneMission(mission);
            return mission;
        }
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
        updateParameterStates(environment);
    }

    public synchronized Point getPoiCartPos() {
        return selectedPoi;
    }

    /**
     * Returns null until build has read a line.
     */
    public synchronized AreaLine getAreaLine() {
        return areaLine;
    }

    @Override
    public boolean isProMission() {
        // Terrain-following missions count as pro missions.
        return isWithTerrain;
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        // Negative altitudes are allowed only for terrain missions, the same case that receives
        // the terrain altitude limits in buildAltitudeParam.
        return isWithTerrain;
    }

    @Override
    public ParametricMissionPlugin.PluginCameraParams getPluginCameraParams() {
        return new ParametricMissionPlugin.PluginCameraParams(true, new Tuple<>(-90, 0), DEFAULT_GIMBAL_PITCH_DEGREES, true, true, 0);
    }
}
