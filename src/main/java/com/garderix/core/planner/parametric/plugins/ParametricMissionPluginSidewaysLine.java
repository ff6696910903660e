/*
 * Builds a drone mission that flies alongside a single drawn line, either over the line itself or
 * on parallel passes offset to its left, its right, or both. The outer plugin reads the line from
 * the environment, builds its user parameters and registers them, and the inner function object
 * later reads those parameters and the stored line to turn them into drone position records.
 * Offsets, corner handling, photo spacing and gimbal pitch are all derived from the altitude, side
 * distance and overlap settings. A terrain flag chosen at construction changes the id, the texts,
 * the altitude limits and whether the return-along-path option exists.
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
import com.garderix.core.common.utils.ListUtils;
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
import com.garderix.core.planner.parametric.utils.CornerHandler;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.shared.entities.AreaType;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.function.BiFunction;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Holds the parameters and the line as mutable fields, so build must run before the inner
 * functions compute positions; computeDronePositionRecordList reads areaLine and every parameter
 * except paramRTHAlongPath without null checks.
 */
public class ParametricMissionPluginSidewaysLine extends ParametricMissionPluginBase {

    private static final String
    /** Tab ids  */
    TAB_SIDEWAYS_LINE = "Sideways-Line",
    TAB_SIDEWAYS_OPTION = "Sideways-Option",

    /**
     * Parameter ids
     */
    P_ALTITUDE_ID = "Altitude",
    P_DISTANCE_ID = "Distance",
    P_OVERLAP_ID = "Overlap",
    P_REVERSE_ID = "reverse",
    P_RTH_ALONG_PATH_ID = "rthalongpath",
    P_Insepect_Left_ID = "insepect-left",
    P_Insepect_Right_ID = "insepect-right",
    P_SIMPLIFY_ID = "simplify",
    P_Snap_Gimbal_To_Line_ID = "snap-gimbal-to-line",
    P_Outside_Corner_Curved_ID = "outside-corner-curved",
    P_Inside_Corner_Full_ID = "inside-corner-full";


    /**
     * Initial altitude and distance values are picked by unit system; DIS_MIN and DIS_MAX bound
     * the distance input in either system, and the overlap limits and default are percentages.
     */
    private static final double
    ALT_INITIAL_VALUE_METERS = 50,
    ALT_INITIAL_VALUE_FEET = 150,

    DIS_INITIAL_VALUE_METERS = 20,
    DIS_INITIAL_VALUE_FEET = 60,

    DIS_MIN = 5,
    DIS_MAX = 200,

    P_OVERLAP_MIN = 0,
    P_OVERLAP_MAX = 90;

    private static final Integer
    P_OVERLAP_DEFAULT = 75;

    /**
     * Used both as the fallback pitch when the camera tab gives none and in the camera parameters,
     * so -90 means the camera looks straight down.
     */
    private static final int DEFAULT_GIMBAL_PITCH_DEGREES = -90;

    private ParametricMissionParamInputDouble paramAltitude, paramDistance;
    private ParametricMissionParamRangeDouble paramOverlap;
    /**
     * paramRTHAlongPath stays null when terrain follow is on and liftoff and landing positions
     * differ, and is still passed to setPluginParams in that state.
     */
    private ParametricMissionParamBoolean paramReverse, paramRTHAlongPath = null, paramInspectLeft = null, paramInspectRight = null, paramSnapGimbalToLine = null, paramOutsideCornerCurved = null, paramInsideCornerFull = null;

    private Point selectedPoi = null;
    /**
     * Created once with the plugin and returned by every getFunctions call, so all computations
     * share this instance and the plugin's current parameter values.
     */
    private SidewayScanFunctions roadScanFunctions = new SidewayScanFunctions();
    private AreaLine areaLine = null;

    /**
     * Whether this plugin will use terrain follow
     */
    private final boolean isWithTerrain;

    /**
     * The flag is final, so the terrain and non-terrain variants are separate plugin instances
     * with different ids.
     */
    public ParametricMissionPluginSidewaysLine(boolean isWithTerrain) {
        this.isWithTerrain = isWithTerrain;
    }

    @Override
    public String getId() {
        // Distinct ids keep the terrain and plain variants apart even though both share this
        // class.
        if(isWithTerrain){
            return "terrain-sideway-linear";
        }
        return  "sideway-linear";
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString(isWithTerrain ? "R.string.terrain_sideways_line" : "R.string.sideways_line");
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString(isWithTerrain ? "R.string.terrain_sideways_line" : "R.string.sideways_line");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString(isWithTerrain ? "R.string.terrain_sideways_line_description" : "R.string.sideways_line_description");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(
                new Tuple<>(TAB_SIDEWAYS_LINE, "R.string.paramSidewaysPluginTabLine"),
                new Tuple<>(TAB_SIDEWAYS_OPTION, "R.string.paramSidewaysPluginTabOption")
        );
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        return new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.LINE), true);
    }


    @Override
    public void build(MissionCreationEnvironment environment) {
        // The line is read first so a missing line fails with an exception before any parameter is
        // built; parameters must exist before they are registered below.
        readAreaLine(environment);
        constructParameters(environment);
        constructParameterDependencies();

        super.setPluginParams(
                paramAltitude, paramDistance, paramOverlap, paramReverse, paramRTHAlongPath, paramInspectLeft, paramInspectRight, paramSnapGimbalToLine, paramOutsideCornerCurved, paramInsideCornerFull
        );
    }

    private synchronized void readAreaLine(MissionCreationEnvironment environment) {
        // Get the line from the mission environment
        AreaGroup areaGroupForMission = environment.getAreaGroupForMission();
        AreaLine areaLine = areaGroupForMission != null ? areaGroupForMission.getSingleLine() : null;
        // If no line is found, throw an exception
        if (areaLine == null){
            throw new RuntimeException("No line");
        }
        // Assign the line to the class variable
        this.areaLine = areaLine;
    }

    /**
     * Ground elevation for the given point. Not implemented yet, always returns 0.
     */
    public synchronized double getElevationForRoadPoint(Point roadPoint, boolean lax) {
        return 0.0;
    }

    /**
     * Every parameter is built and then assigned to one of the two tabs returned by getTabIds;
     * altitude, overlap, reverse, distance and return-along-path go on the line tab, the rest on
     * the options tab.
     */
    private void constructParameters(MissionCreationEnvironment environment) {
        ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(environment);

        paramAltitude = buildAltitudeParam(environment, utils);
        paramAltitude.setTabId(TAB_SIDEWAYS_LINE);
        paramOverlap = buildParamOverlap(environment, utils);
        paramOverlap.setTabId(TAB_SIDEWAYS_LINE);
        paramReverse = buildReverse(environment, utils);
        paramReverse.setTabId(TAB_SIDEWAYS_LINE);
        paramDistance = buildParamDistance(environment, utils);
        paramDistance.setTabId(TAB_SIDEWAYS_LINE);
        paramInspectLeft = buildInspectLeft(environment, utils);
        paramInspectLeft.setTabId(TAB_SIDEWAYS_OPTION);
        paramInspectRight = buildInspectRight(environment, utils);
        paramInspectRight.setTabId(TAB_SIDEWAYS_OPTION);
        paramSnapGimbalToLine = buildSnapGimbalToLine(environment, utils);
        paramSnapGimbalToLine.setTabId(TAB_SIDEWAYS_OPTION);
        paramOutsideCornerCurved = buildOutsideCornerCurved(environment, utils);
        paramOutsideCornerCurved.setTabId(TAB_SIDEWAYS_OPTION);
        paramInsideCornerFull = buildInsideCornerFull(environment, utils);
        paramInsideCornerFull.setTabId(TAB_SIDEWAYS_OPTION);

        // With terrain follow, RTHAlongPath is only offered when the liftoff and landing locations are the same.
        boolean isStartLocationTheSameAsLandingLocation = environment.getLiftoffPosition().equals(environment.getLandingPosition());
        if(isWithTerrain && !isStartLocationTheSameAsLandingLocation){
            paramRTHAlongPath = null;
            // Returning here skips the build and tab assignment, leaving the return-along-path
            // parameter null.
            return;
        }

        paramRTHAlongPath = buildRTHAlongPath(utils);
        paramRTHAlongPath.setTabId(TAB_SIDEWAYS_LINE);
    }
    private ParametricMissionParamRangeDouble buildParamOverlap(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils){
        // The overlap slider runs from P_OVERLAP_MIN to P_OVERLAP_MAX with P_OVERLAP_DEFAULT
        // preselected, so 100 percent overlap can never be chosen through it.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_OVERLAP_ID, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramRoadPluginLabelOverlap", 0), P_OVERLAP_MIN, P_OVERLAP_MAX, 1.0, P_OVERLAP_DEFAULT);
    }

    private ParametricMissionParamInputDouble buildAltitudeParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        Units distanceUnits = environment.getUnits();
        // Metric users start at 50, others at 150; terrain missions take their altitude limits
        // from the base class's terrain limits instead of the normal ones.
        return new ParametricMissionParamInputDouble(P_ALTITUDE_ID, ParametricMissionParamNumberType.DISTANCE_SHORT, null, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "formAltitudeExplanationNoRange", 0), Units.Companion.distanceAsStringFull(distanceUnits, true), false, distanceUnits == Units.METRIC ? ALT_INITIAL_VALUE_METERS : ALT_INITIAL_VALUE_FEET,  isWithTerrain ? super.getTerrainAltitudeLimitsInUserUnits() : super.getAltitudeLimitsInUserUnits());
    }

    private ParametricMissionParamInputDouble buildParamDistance(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        Units distanceUnits = environment.getUnits();
        // Starts at 20 for metric and 60 otherwise, while the 5 to 200 range is the same in both
        // unit systems.
        return new ParametricMissionParamInputDouble(P_DISTANCE_ID, ParametricMissionParamNumberType.DISTANCE_SHORT, null, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "R.string.paramPluginSidewaysLineDistance", 0), getStringMetersOrFeet(false), false, distanceUnits == Units.METRIC ? DIS_INITIAL_VALUE_METERS : DIS_INITIAL_VALUE_FEET, new Tuple<>(DIS_MIN, DIS_MAX));
    }

    private ParametricMissionParamBoolean buildReverse(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Reverse is off by default, so the flight direction is chosen only by which line end is
        // nearer the liftoff point.
        return new ParametricMissionParamBoolean(P_REVERSE_ID, false, (b) -> utils.formatString("R.string.paramRoadPluginLabelReverseDirection"));
    }

    private ParametricMissionParamBoolean buildRTHAlongPath(ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(P_RTH_ALONG_PATH_ID, false, (b) -> utils.formatString("R.string.paramSidewaysLinePluginLabelRTHAlongPath"));
    }

    private ParametricMissionParamBoolean buildSimplify(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(P_SIMPLIFY_ID, false, (b) -> utils.formatString("R.string.paramRoadPluginLabelSimplify"));
    }

    private ParametricMissionParamBoolean buildInspectLeft(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Both sides, gimbal snapping and both corner styles default to on, so a fresh plan flies
        // two offset passes with the gimbal aimed at the line.
        return new ParametricMissionParamBoolean(P_Insepect_Left_ID, true, (b) -> utils.formatString("R.string.paramSidewaysLinePluginLabelInspectLeft"));
    }

    private ParametricMissionParamBoolean buildInspectRight(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(P_Insepect_Right_ID, true, (b) -> utils.formatString("R.string.paramSidewaysLinePluginLabelInspectRight"));
    }

    private ParametricMissionParamBoolean buildSnapGimbalToLine(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(P_Snap_Gimbal_To_Line_ID, true, (b) -> utils.formatString("R.string.paramSidewaysLinePluginLabelSnapGimbalToLine"));
    }

    private ParametricMissionParamBoolean buildOutsideCornerCurved(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(P_Outside_Corner_Curved_ID, true, (b) -> utils.formatString("R.string.paramSidewaysLinePluginLabelOutsideCornerCurved"));
    }

    private ParametricMissionParamBoolean buildInsideCornerFull(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(P_Inside_Corner_Full_ID, true, (b) -> utils.formatString("R.string.paramSidewaysLinePluginLabelInsideCornerFull"));
    }


    @Override
    public ParametricMissionFunction getFunctions() {
        // Returns the shared function object rather than a new one, so state set by initFunctions
        // persists across calls.
        return this.roadScanFunctions;
    }

    private void constructParameterDependencies() {
        // No dependencies between parameters.
    }

    private void updateParameterStates(MissionCreationEnvironment environment) {
        // No parameter states depend on the environment.
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
        // Recomputes parameter states whenever the environment changes; currently nothing is
        // adjusted.
        updateParameterStates(environment);
    }

    /**
     * If true, will show mission selectable Points-Of-Interests and allow user to select POI
     */
    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }

    /**
     * @return the selected POI position, or null if none.
     */
    public synchronized Point getPoiCartPos() { return selectedPoi; }

    public synchronized AreaLine getAreaLine() { return areaLine; }

    @Override
    public boolean isProMission() {
        // Only the terrain-follow variant is flagged as a pro mission and allowed negative
        // altitudes.
        return isWithTerrain;
    }
    @Override
    public boolean isSupportsNegativeAltitudes() {
        return isWithTerrain;
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        // Passes DEFAULT_GIMBAL_PITCH_DEGREES both inside the tuple and as a separate value, so
        // the camera defaults to pointing straight down.
        return new PluginCameraParams(true, new Tuple<>(DEFAULT_GIMBAL_PITCH_DEGREES, 0), DEFAULT_GIMBAL_PITCH_DEGREES, true, true, 0);
    }

    /**
     * An inner, non-static class so it can read the outer plugin's parameters and line directly
     * when positions are computed.
     */
    private class SidewayScanFunctions extends ParametricMissionFunctionBase {
        SidewayScanFunctions() { }

        @Override
        public synchronized void initFunctions(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
            super.initFunctions(environment, plugin);
        }

        @Override
        public List<ParametricMissionFunction.DiscretizationPositionRecord> computeDronePositionRecordList(
                MissionCreationEnvironment environment,
                ParametricMissionPlugin plugin,
                ParametricMissionFunction.DiscretizationPositionRecord centralPosition) {


            // Parameter values are read once at the start, so the whole computation uses one
            // consistent snapshot of the settings.
            double altMeters = paramAltitude.getValue();
            double overlapPercentage = paramOverlap.getValue();
            double distanceMeters = paramDistance.getValue();
            boolean reverse = paramReverse.getValue();
            boolean isInspectLeft = paramInspectLeft.getValue();
            boolean isInspectRight = paramInspectRight.getValue();
            boolean isSnapGimbal = paramSnapGimbalToLine.getValue();
            boolean isOutSideCurved = paramOutsideCornerCurved.getValue();
            boolean isInsideFull = paramInsideCornerFull.getValue();

            //if no camera tab pitch, point the gimbal straight down
            final GimbalPitch cameraTabGimbalPitch = environment.getCameraTabGimbalPitch();
            double camPitchDegs = (cameraTabGimbalPitch != null) ? cameraTabGimbalPitch.getPitchDegrees() : DEFAULT_GIMBAL_PITCH_DEGREES;

            // Snapping overrides the camera tab pitch with one aimed from the flight altitude at
            // the line, offset by the side distance.
            if (isSnapGimbal) {
                camPitchDegs = computeGimbalPitch(altMeters, distanceMeters);
            }
            final Yaw cameraTabYaw = environment.getCameraTabYaw();

            double overlapMeters;

            // The side distance only widens the camera footprint when a side is inspected and the
            // gimbal is snapped; otherwise the footprint is computed as if looking straight down
            // from altitude.
            if (isInspectLeft || isInspectRight) {
                if (isSnapGimbal) {
                    overlapMeters = computeOverlapMeters(environment, altMeters, overlapPercentage, distanceMeters);
                } else {
                    overlapMeters = computeOverlapMeters(environment, altMeters, overlapPercentage, 0d);
                }


            } else {
                overlapMeters = computeOverlapMeters(environment, altMeters, overlapPercentage, 0d);
            }

            final Point anchor = environment.getAnchor();

            // The consistency check below expects only corner points to remain in this list after
            // the call.
            final List<Point> cartP = ParametricMissionFunctionUtils.removePointsOnLineSegments(areaLine.getPoints());

            final BiFunction<Point, Double, Double> calcAlt = (destCartPos, heightMeters) -> {
                // Altitude is ground elevation plus the requested height, never below 1.0; with
                // height 0.5 and elevation 0 the result is 1.0.
                return Math.max(1.0, (getElevationForRoadPoint(destCartPos, false) - 0d) + heightMeters);
            };

            // Start and end altitudes only serve to build 3D end points for the liftoff distance
            // comparison below.
            double startAlt = calcAlt.apply(cartP.get(0), altMeters);
            double endAlt = calcAlt.apply(cartP.get(cartP.size() - 1), altMeters);

            Point cart = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, cartP.get(0));
            Point end = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, cartP.get(cartP.size() - 1));

            cart = cart.to3Point(startAlt);
            end = end.to3Point(endAlt);

            final Point liftoff = environment.getCartLiftoffPosition();
            // The line is flipped when the liftoff point is nearer its last point, so the flight
            // starts at the nearer end, and the reverse flag inverts that choice; for example,
            // with liftoff 10 m from the first point and 100 m from the last, order is kept unless
            // reverse is set.
            final List<Point> cartPoints = (reverse ^ liftoff.distanceFromSqr(cart) > liftoff.distanceFromSqr(end))
                    ? ListUtils.Companion.reverseList(cartP) : cartP;

            List<Point> tempCartP = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, cartPoints);
            List<List<Point>> cartLines = ParametricMissionFunctionUtils.computeLines(tempCartP);

            // One segment is expected per pair of consecutive points, so 4 points must give 3
            // segments; anything else stops planning with an exception.
            if (cartLines.size() != tempCartP.size() - 1) {
                throw new RuntimeException("Erorr! There are non-corner points in cartP or cartLines is wrong!");
            }

            List<List<Point>> finalLines = new ArrayList<>();
            List<Point> finalEndCams = new ArrayList<>();
            List<Point> tempEndCamsLeft = new ArrayList<>();
            List<Point> tempEndCamsRight = new ArrayList<>();

            if (isInspectLeft || isInspectRight) {
                // One left shift vector per segment, scaled to the side distance, so with distance
                // 20 each left pass runs 20 m from its segment.
                List<Point> shiftsLD = StreamSupport.stream(ParametricMissionFunctionUtils.computeLeftShiftDirections(cartLines)).map(shiftDirection -> shiftDirection.multiply(distanceMeters)).collect(Collectors.toCollection(() -> new ArrayList<Point>()));

                CornerHandler.InsideCornerType insideCornerType = isInsideFull ? CornerHandler.InsideCornerType.Full : CornerHandler.InsideCornerType.NotFull;
                CornerHandler.OutsideCornerType outsideCornerType = isOutSideCurved ? CornerHandler.OutsideCornerType.Curved : CornerHandler.OutsideCornerType.NotCurved;

                // The two corner toggles choose how inside corners are filled and whether outside
                // corners are rounded, and one handler serves both sides.
                CornerHandler cornerHandler = new CornerHandler(insideCornerType, outsideCornerType);

                List<Boolean> isInsideCornerForLeft = ParametricMissionFunctionUtils.checkInsideCorner(tempCartP);
                // One inside-corner flag is needed per interior vertex, so 3 segments must give 2
                // flags.
                if (isInsideCornerForLeft.size() != cartLines.size() - 1) {
                    throw new RuntimeException("There are non-corner points in cartP or isInsideCornerForLeft is wrong!");
                }

                List<List<Point>> finalLeftLines = null;
                List<List<Point>> finalRightLines = null;

                if (isInspectLeft) {
                    finalLeftLines = ParametricMissionFunctionUtils.computeShiftedLinesAndCams(cartLines, shiftsLD, cornerHandler, isInsideCornerForLeft, tempEndCamsLeft, overlapMeters);
                }

                if (isInspectRight) {

                    // A corner that is inside on the left is outside on the right, so the right
                    // side uses the negated flags with the shift vectors passed through inverseXY.
                    List<Boolean> isInsideCornerForRight = StreamSupport.stream(isInsideCornerForLeft).map(isInside -> { return !isInside; }).collect(Collectors.toCollection(() -> new ArrayList<Boolean>()));
                    finalRightLines = ParametricMissionFunctionUtils.computeShiftedLinesAndCams(cartLines, StreamSupport.stream(shiftsLD).map(point -> point.inverseXY()).collect(Collectors.toCollection(() -> new ArrayList<Point>())), cornerHandler, isInsideCornerForRight,
                            tempEndCamsRight, overlapMeters);
                }

                // When both sides are inspected, the right side is flown backwards after the left side
                if (isInspectLeft && isInspectRight) {
                    // Reversing both the order of lines and the points within each line makes the
                    // right pass start where the left pass ended; the end cameras are reversed too
                    // so they stay index-aligned with their lines.
                    Collections.reverse(finalRightLines);
                    finalRightLines = StreamSupport.stream(finalRightLines).map(tempLine -> { return ListUtils.Companion.reverseList(tempLine); }).collect(Collectors.toCollection(() -> new ArrayList<List<Point>>()));

                    Collections.reverse(tempEndCamsRight);
                }

                // Left lines come first, then right ones, with end camera lists appended in the
                // same order so index i of each list refers to the same line.
                if (finalLeftLines != null) {
                    finalLines.addAll(finalLeftLines);
                    finalEndCams.addAll(tempEndCamsLeft);
                }

                if (finalRightLines != null) {
                    finalLines.addAll(finalRightLines);
                    finalEndCams.addAll(tempEndCamsRight);
                }

                // computeLineDroneRecords looks up an end camera by line index, so both lists must
                // have equal length.
                if (finalLines.size() != finalEndCams.size()) {
                    throw new RuntimeException("Error! CameraTos size does not match finalRoute size");
                }
                // When neither side is inspected, this is skipped and the unshifted segments of
                // the line itself are flown.
                cartLines = finalLines;
            }

            //Generate the drone records along the final lines
            GimbalOrientation mWantedGimbalOrientation = new GimbalOrientation(new GimbalPitch(camPitchDegs));
            List<DiscretizationPositionRecord> dronePositionRecords = new ArrayList<>();

            computeLineDroneRecords(altMeters, reverse, isInspectLeft, isInspectRight, cameraTabYaw, overlapMeters, anchor, calcAlt, cartLines, finalEndCams, tempEndCamsLeft, mWantedGimbalOrientation, dronePositionRecords);

            // An empty result is returned as is, without adding liftoff or landing records.
            if (dronePositionRecords.size() < 1) {
                return Collections.emptyList();
            }

            // Liftoff is built from the first flight record and inserted at the front; landing is
            // then built from the last flight record, which the insertion does not move.
            DiscretizationPositionRecord liftoffDpr = ParametricMissionFunctionUtils.buildLiftoff(environment, dronePositionRecords.get(0), altMeters);
            dronePositionRecords.add(0, liftoffDpr);

            DiscretizationPositionRecord landingDPR = ParametricMissionFunctionUtils.buildLanding(environment, dronePositionRecords.get(dronePositionRecords.size() - 1), altMeters);
            dronePositionRecords.add(landingDPR);

            return dronePositionRecords;
        }

        /**
         * Walks the lines in flight order and appends each line's records to dronePositionRecords,
         * carrying the unused spacing distance from one line into the next so photo spacing
         * continues across lines.
         */
        private void computeLineDroneRecords(double altMeters, boolean reverse, boolean isInspectLeft, boolean isInspectRight, Yaw cameraTabYaw, double overlapMeters, Point anchor, BiFunction<Point, Double, Double> calcAlt, List<List<Point>> tempFinalLines, List<Point> finalEndCams, List<Point> leftEndCams, GimbalOrientation mWantedGimbalOrientation, List<DiscretizationPositionRecord> dronePositionRecords) {
            double leftOverX = 0.0;
            double leftOverY = 0.0;

            for (int lineIndex = 0; lineIndex < tempFinalLines.size(); lineIndex++) {
                List<Point> line = tempFinalLines.get(lineIndex);
                Point point1 = line.get(0);
                Point point2 = line.get(1);

                // The first point is used unless both sides are inspected and the line is past the
                // left-side lines, where the lines were reversed and the second point is used
                // instead.
                Point lastPoint = (!isInspectLeft && !isInspectRight) || (isInspectLeft ^ isInspectRight) || lineIndex < leftEndCams.size() ? point1 : point2;
                // Without side inspection there are no precomputed end cameras, so the segment's
                // end point takes that role.
                Point endCamPoint = (!isInspectLeft && !isInspectRight) ? point2 : finalEndCams.get(lineIndex);
                // Offset from the start of the previous line, used for the corner between lines
                Point previousLineOffset = lineIndex > 0 ? point1.subtract(tempFinalLines.get(lineIndex - 1).get(0)) : null;

                Tuple<List<DiscretizationPositionRecord>, Point> returnedLinePoints = ParametricMissionFunctionUtils.computeLinePointsAndLeftoverDistance(anchor, calcAlt, point1, point2, reverse, altMeters, mWantedGimbalOrientation, cameraTabYaw, overlapMeters, lastPoint, endCamPoint, leftOverX, leftOverY, previousLineOffset);
                Point posLeftOver = returnedLinePoints.second;
                // The leftover returned for this line becomes the starting leftover for the next
                // line.
                leftOverX = posLeftOver.getX();
                leftOverY = posLeftOver.getY();

                dronePositionRecords.addAll(returnedLinePoints.first);
            }
        }

        private double computeOverlapMeters(MissionCreationEnvironment environment, double altMeters, double overlapPercentage, double distanceMeters) {
            // Half of the lens's horizontal angle is taken because the footprint is computed as
            // two mirrored halves around the camera axis.
            double visibleAngleDegrees = environment.getLensProfile().getHorizontalAngleDegrees();
            visibleAngleDegrees /= 2.0;

            // Distance from the camera to the inspected line
            double M = Math.sqrt(altMeters * altMeters + distanceMeters * distanceMeters);

            // Footprint width on the ground; an 84 degree lens gives a half angle of 42 with a
            // tangent near 0.9004, so altitude 50 and distance 0 give about 90.04.
            double totalDistanceTopMeters = Math.tan(Math.toRadians(visibleAngleDegrees)) * M * 2.0;

            // Spacing is the non-overlapping share of the footprint; 75 percent of about 90.04
            // leaves about 22.5, and an overlap that would bring it under 1.21 is raised to 1.21.
            return Math.max((1d - overlapPercentage / 100d) * totalDistanceTopMeters, 1.21);
        }

        /**
         * The angle from vertical toward the line is atan(distance / altitude), shifted by -90 so
         * straight down is -90; altitude 50 and distance 50 give -45, and distance 0 gives -90.
         */
        private double computeGimbalPitch(double altMeters, double distanceMeters) {
            // Altitudes at or near zero return a level gimbal and avoid dividing by zero.
            if (altMeters <= 1e-6) {
                return 0.0;
            }
            return Math.toDegrees(Math.atan(distanceMeters / altMeters)) - 90.0;
        }
    }

}
