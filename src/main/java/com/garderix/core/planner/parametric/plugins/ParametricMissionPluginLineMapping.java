/*
 * Plans a camera survey along a single drawn polyline. It takes the line from the mission's area
 * group, offers altitude, corridor distance, two overlap sliders and toggles as parameters, and
 * turns them into drone position records that cover a corridor around the line. build must run
 * before records are computed, because the computation reads the parameter fields and areaLine
 * that build fills in. The line is converted to Cartesian meters around the environment anchor and
 * discretized once. It is then offset to each side in steps of the horizontal overlap distance
 * until the requested distance is reached, alternating direction from line to line, and liftoff
 * and landing records are added last. The terrain flag switches ids, strings, altitude limits, pro
 * status, negative-altitude support and when the return-to-home toggle is offered.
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
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ParametricMissionPluginLineMapping extends ParametricMissionPluginBase {

    private static final String P_REVERSE_ID = "reverse";
    private static final String P_SIMPLIFY_ID = "simplify";
    private static final String P_RTH_ALONG_PATH_ID = "rthalongpath";
    private static final String P_DISTANCE_ID = "Distance";
    private static final String P_ALTITUDE_ID = "Altitude";
    private static final String P_HORIZONTAL_OVERLAP_ID = "Horizontal-Overlap";
    /**
     * Both overlap sliders span 0 to 90 with a step of 1; horizontal defaults to 75 and vertical
     * to 50.
     */
    private static final double P_HORIZONTAL_OVERLAP_MIN = 0;
    private static final double P_HORIZONTAL_OVERLAP_MAX = 90;
    private static final Integer P_HORIZONTAL_OVERLAP_DEFAULT = 75;
    private static final String P_VERTICAL_OVERLAP_ID = "Vertical-Overlap";
    private static final double P_VERTICAL_OVERLAP_MIN = 0;
    private static final double P_VERTICAL_OVERLAP_MAX = 90;
    private static final Integer P_VERTICAL_OVERLAP_DEFAULT = 50;
    /**
     * Initial altitude and distance follow the unit system: metric gives 50 altitude and 10
     * distance, any other system gives 150 and 30.
     */
    private static final double ALT_INITIAL_VALUE_METERS = 50.0;
    private static final double ALT_INITIAL_VALUE_FEET = 150.0;
    private static final double DIS_INITIAL_VALUE_METERS = 10.0;
    private static final double DIS_INITIAL_VALUE_FEET = 30.0;

    /**
     * These bounds apply to the distance input whatever the unit system, unlike the initial
     * values, which switch between meters and feet.
     */
    private static final double DIS_MIN = 5;
    private static final double DIS_MAX = 200;
    private static final String TAB_LINE = "LineMapping";
    /**
     * Serves both as the pitch fallback when the camera tab gives none and as the default pitch in
     * getPluginCameraParams.
     */
    private static final int DEFAULT_GIMBAL_PITCH_DEGREES = -90;

    /**
     * Fixed at construction; it selects the id, strings, altitude limits, pro flag and
     * negative-altitude support, and decides whether the return-to-home toggle can be built.
     */
    private final boolean isWithTerrain;

    private ParametricMissionParamInputDouble paramAltitude;
    private ParametricMissionParamInputDouble paramDistance;
    private ParametricMissionParamBoolean paramReverse;
    private ParametricMissionParamRangeDouble paramHorizontalOverlap;
    private ParametricMissionParamRangeDouble paramVerticalOverlap;
    /**
     * Passed to setPluginParams even when it is null.
     */
    private ParametricMissionParamBoolean paramRTHAlongPath = null;

    private Point selectedPoi = null;
    /**
     * One instance is returned by getFunctions; being an inner class, it reads this plugin's
     * parameter fields and areaLine directly.
     */
    private LineMappingFunctions lineMappingFunctions = new LineMappingFunctions();

    /**
     * Set only by readAreaLine during build; it stays null until then, so computing records before
     * build would throw on areaLine.getPoints().
     */
    private AreaLine areaLine = null;

    public ParametricMissionPluginLineMapping(boolean isWithTerrain) {
        super();
        this.isWithTerrain = isWithTerrain;
    }

    @Override
    public String getId() {
        // Each value of the terrain flag yields its own id.
        return isWithTerrain ? "terrain-line-mapping" : "line-mapping";
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString(isWithTerrain ? "R.string.terrain_line_mapping" :
                "R.string.line_mapping");
    }

    @Override
    public String getPlanName() {
        // The plan name uses the same string key as the title.
        return AppStringProvider.INSTANCE.formatString(isWithTerrain ? "R.string.terrain_line_mapping" :
                "R.string.line_mapping");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString(isWithTerrain ? "R.string.terrain_line_mapping_description" :
                "R.string.line_mapping_description");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        // There is a single tab, and constructParameters assigns every parameter it builds to it.
        return Lists.of(new Tuple<>(TAB_LINE, "R.string.paramLineMappingPluginTabLine"));
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        // Only AreaType.LINE areas are offered for selection.
        return new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.LINE),
                true);
    }

    @Override
    public void build(MissionCreationEnvironment env) {
        readAreaLine(env);
        constructParameters(env);
        constructParameterDependencies();
        super.setPluginParams(paramAltitude, paramDistance,
                paramVerticalOverlap, paramHorizontalOverlap,
                paramReverse, paramRTHAlongPath);
    }

    /**
     * Synchronized like getAreaLine, so readers see the line this writes; a null area group and a
     * group without a single line both throw, and areaLine then keeps its previous value.
     */
    private synchronized void readAreaLine(MissionCreationEnvironment env) {

        AreaGroup areaGroup = env.getAreaGroupForMission();

        AreaLine areaLinex = areaGroup != null ? areaGroup.getSingleLine() : null;

        if (areaLinex == null) {
            throw new RuntimeException("No line");
        } else {
            this.areaLine = areaLinex;
        }
    }

    /**
     * Called for every position through the altitude function in record computation; with 0
     * returned, the result there is max(1, droneAlt).
     */
    public synchronized double getElevationForRoadPoint(Point point, boolean ignoreGroundAlt) {
        return 0.0;
    }

    /**
     * Each parameter is built and then moved to the line tab; the return-to-home toggle is decided
     * separately below.
     */
    private void constructParameters(MissionCreationEnvironment env) {
        ParametricMissionPluginUtils pluginUtils = new ParametricMissionPluginUtils(env);
        paramAltitude = buildAltitudeParam(env, pluginUtils);
        paramAltitude.setTabId(TAB_LINE);
        paramDistance = buildDistanceParam(env, pluginUtils);
        paramDistance.setTabId(TAB_LINE);
        paramReverse = buildReverse(env, pluginUtils);
        paramReverse.setTabId(TAB_LINE);
        paramHorizontalOverlap = buildHorizontalOverlapParam(env, pluginUtils);
        paramHorizontalOverlap.setTabId(TAB_LINE);
        paramVerticalOverlap = buildVerticalOverlapParam(env, pluginUtils);
        paramVerticalOverlap.setTabId(TAB_LINE);

        boolean liftoffAndLandingAreTheSame;
        // Compared with equals, so two separate position objects with identical values count as
        // the same point.
        liftoffAndLandingAreTheSame = env.getLiftoffPosition().equals(env.getLandingPosition());
        // The RTH-along-path toggle exists for non-terrain missions, and for terrain missions only
        // when liftoff and landing are the same point. Otherwise the field is set to null.
        if (isWithTerrain && !liftoffAndLandingAreTheSame) { //no RTH option for terrain missions whose liftoff and landing differ
            paramRTHAlongPath = null;
        } else {
            paramRTHAlongPath = buildRTHAlongPath(pluginUtils);
            paramRTHAlongPath.setTabId(TAB_LINE);
        }
    }


    /**
     * Label type NUMBER with range 0 to 90, step 1 and default 75; env and utils are not read.
     */
    private ParametricMissionParamRangeDouble buildHorizontalOverlapParam(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_HORIZONTAL_OVERLAP_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginLineMappingHorizontalOverlap",
                        0),
                P_HORIZONTAL_OVERLAP_MIN,
                P_HORIZONTAL_OVERLAP_MAX,
                1,
                P_HORIZONTAL_OVERLAP_DEFAULT
        );
    }

    private ParametricMissionParamRangeDouble buildVerticalOverlapParam(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_VERTICAL_OVERLAP_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginLineMappingVerticalOverlap",
                        0),
                P_VERTICAL_OVERLAP_MIN,
                P_VERTICAL_OVERLAP_MAX,
                1,
                P_VERTICAL_OVERLAP_DEFAULT
        );
    }

    /**
     * The initial value follows env units (10 if metric, 30 otherwise), while the 5 to 200 range
     * is the same for both.
     */
    private ParametricMissionParamInputDouble buildDistanceParam(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        Units units = env.getUnits();
        return new ParametricMissionParamInputDouble(
                P_DISTANCE_ID,
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                        "R.string.paramPluginLineMappingDistance",
                        0),
                getStringMetersOrFeet(false),
                false,
                (units == Units.METRIC) ? DIS_INITIAL_VALUE_METERS : DIS_INITIAL_VALUE_FEET,
                new Tuple<>(DIS_MIN, DIS_MAX)
        );
    }

    /**
     * The range comes from the base class limits, terrain or normal by the flag, already in user
     * units.
     */
    private ParametricMissionParamInputDouble buildAltitudeParam(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        Units units = env.getUnits();
        return new ParametricMissionParamInputDouble(
                P_ALTITUDE_ID,
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                        "R.string.paramPluginLineMappingAltitude",
                        0),
                Units.Companion.distanceAsStringFull(units, true),
                false,
                (units == Units.METRIC) ? ALT_INITIAL_VALUE_METERS : ALT_INITIAL_VALUE_FEET,
                isWithTerrain ? getTerrainAltitudeLimitsInUserUnits() : getAltitudeLimitsInUserUnits()
        );
    }


    /**
     * Starts off; its value is passed to every computeLineDroneRecords call and to
     * addLiftOffAndLandingToRecords.
     */
    private ParametricMissionParamBoolean buildReverse(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(
                P_REVERSE_ID,
                false,
                b -> utils.formatString("R.string.paramPluginLineMappingReverse")
        );
    }

    private ParametricMissionParamBoolean buildRTHAlongPath(ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(
                P_RTH_ALONG_PATH_ID,
                false,
                b -> utils.formatString("R.string.paramPluginLineMappingRTHAlongPath")
        );
    }

    private ParametricMissionParamBoolean buildSimplify(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(
                P_SIMPLIFY_ID,
                false,
                b -> utils.formatString("R.string.paramRoadPluginLabelSimplify")
        );
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return lineMappingFunctions;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment env) {
        updateParameterStates(env);
    }

    public synchronized AreaLine getAreaLine() {
        return areaLine;
    }

    private void constructParameterDependencies() {
    }

    private void updateParameterStates(MissionCreationEnvironment env) {
    }

    /**
     * Computes the mission records from the current parameter values and the line read in build.
     */
    private class LineMappingFunctions extends ParametricMissionFunctionBase {

        @Override
        public synchronized void initFunctions(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
            super.initFunctions(env, plugin);
        }

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord previousRecord) {
            return _computeDronePositionRecordList(env, plugin, previousRecord);
        }

        private List<DiscretizationPositionRecord> _computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord previousRecord) {
            // Values are read on every call, so changes made after build take effect.
            double selectedAlt = paramAltitude.getValue();
            double selectedHorizontalOverlap = paramHorizontalOverlap.getValue();
            double selectedVerticalOverlap = paramVerticalOverlap.getValue();
            double selectedDist = paramDistance.getValue();
            boolean selectedreverse = paramReverse.getValue();
            
            GimbalPitch gimbal = env.getCameraTabGimbalPitch();
            // A null camera-tab pitch falls back to -90.
            double gimbalPitch = (gimbal != null) ? gimbal.getPitchDegrees() : DEFAULT_GIMBAL_PITCH_DEGREES;
            Yaw plannedYaw = env.getCameraTabYaw();

            // Both overlaps become meters at the chosen altitude; the vertical value goes into
            // every discretization and shift call, and the horizontal value is the offset step
            // between parallel lines.
            double selectedVerticalOverlapMeters = ParametricMissionFunctionUtils.computeVerticalOverlapMeters(env, selectedAlt, selectedVerticalOverlap);
            double selectedHorizontalOverlapMeters = ParametricMissionFunctionUtils.computeHorizontalOverlapMeters(env, selectedAlt, selectedHorizontalOverlap);

            com.garderix.core.common.entities.geo.Point anchor = env.getAnchor();
            List<Point> pointsForLines = areaLine.getPoints();
            pointsForLines = ParametricMissionFunctionUtils.removePointsOnLineSegments(pointsForLines);
            List<com.garderix.core.common.entities.geo.Point> points = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, pointsForLines);
            GimbalOrientation gimbalOrientation = new GimbalOrientation(new GimbalPitch(gimbalPitch));
            // With getElevationForRoadPoint returning 0, a drone altitude of 50 gives 50 and any
            // value below 1 is clamped, so -5 gives 1.
            java8.util.function.BiFunction<com.garderix.core.common.entities.geo.Point, Double, Double> altFunc = (p, droneAlt) -> {
                double pointAlt = getElevationForRoadPoint(p, false);
                return Math.max(1, pointAlt + droneAlt);
            };
            // Consecutive points form segments: A, B, C give from [A, B] and to [B, C]; an empty
            // list would make subList(0, -1) throw.
            List<com.garderix.core.common.entities.geo.Point> fromPoints = new ArrayList<>(points.subList(0, points.size() - 1));
            List<com.garderix.core.common.entities.geo.Point> toPoints = new ArrayList<>(points.subList(1, points.size()));

            // The main path is discretized only to obtain its positions; these records are not
            // returned, and only their 2D points feed the offset computation.
            List<DiscretizationPositionRecord> mainPath = ParametricMissionFunctionUtils.computeLineDroneRecords(selectedAlt, selectedreverse, plannedYaw, selectedVerticalOverlapMeters, anchor, points, gimbalOrientation, altFunc, fromPoints, toPoints, env);
            List<com.garderix.core.common.entities.geo.Point> mainPathPoints = StreamSupport.stream(mainPath).map(mp -> mp.getDronePositionRecord().getPoint().to2Point()).collect(Collectors.toCollection(ArrayList::new));
            mainPathPoints = ParametricMissionFunctionUtils.removePointsOnLineSegments(mainPathPoints);
            // The result holds the center line and every offset line in flight order; the two
            // empty lists are filled inside getFullAreaPoints.
            List<List<com.garderix.core.common.entities.geo.Point>> fullAreaPoints = getFullAreaPoints(mainPathPoints, selectedHorizontalOverlapMeters, selectedDist, new ArrayList<>(mainPathPoints.size()), new ArrayList<>(mainPathPoints.size()), selectedVerticalOverlapMeters);
            List<DiscretizationPositionRecord> droneRecords = new ArrayList<>();
            // Each line is discretized on its own and appended, so records follow line order.
            for (int index = 0; index < fullAreaPoints.size(); index++) {

                List<com.garderix.core.common.entities.geo.Point> curPoints = fullAreaPoints.get(index);
                List<com.garderix.core.common.entities.geo.Point> curFromPoints = new ArrayList<>(curPoints.subList(0, curPoints.size() - 1));
                List<com.garderix.core.common.entities.geo.Point> curToPoints = new ArrayList<>(curPoints.subList(1, curPoints.size()));

                List<DiscretizationPositionRecord> curListOfRecords = ParametricMissionFunctionUtils.computeLineDroneRecords(selectedAlt, selectedreverse, plannedYaw, selectedVerticalOverlapMeters, anchor, curPoints, gimbalOrientation, altFunc, curFromPoints, curToPoints, env);
                droneRecords.addAll(curListOfRecords);
            }
            // With no records, liftoff and landing are not added either.
            if (droneRecords.size() < 1) {
                return Collections.emptyList(); //no records
            }
            return ParametricMissionFunctionUtils.addLiftOffAndLandingToRecords(env, selectedAlt, selectedreverse, droneRecords);
        }


        /**
         * Builds the center line plus offsets. With offset 4 and distance 10, the first side gets
         * +4 and +8, since 12 exceeds 10; the list is then reversed, and the second side appends
         * -4 and -8, giving [+8, +4, center, -4, -8].
         */
        private List<List<com.garderix.core.common.entities.geo.Point>> getFullAreaPoints(List<com.garderix.core.common.entities.geo.Point> fromPoints,
                                                                                              double lineMappingHorizontalOffsetMeters,
                                                                                              double selectedDist,
                                                                                              List<com.garderix.core.common.entities.geo.Point> fromPointsForLines,
                                                                                              List<com.garderix.core.common.entities.geo.Point> toPointsForLines,
                                                                                              double lineMappingVerticalOffsetMeters) {
            List<List<com.garderix.core.common.entities.geo.Point>> lines = ParametricMissionFunctionUtils.computeLines(fromPoints);

            List<com.garderix.core.common.entities.geo.Point> directions = ParametricMissionFunctionUtils.computeLeftShiftDirections(lines);
            List<List<com.garderix.core.common.entities.geo.Point>> shiftedLines = new ArrayList<>();
            shiftedLines.add(fromPoints);
            fromPointsForLines.addAll(fromPoints.subList(0, fromPoints.size() - 1));
            toPointsForLines.addAll(fromPoints.subList(1, fromPoints.size()));

            // Offsets are generated only when one step fits within the distance; otherwise the
            // center line alone is returned.
            if (lineMappingHorizontalOffsetMeters <= selectedDist) {
                // Corner flags are computed once from the center line and reused for both sides.
                List<Boolean> insideCorner = ParametricMissionFunctionUtils.checkInsideCorner(fromPoints);
                CornerHandler cornerHandler = new CornerHandler(CornerHandler.InsideCornerType.SimpleIntersection, CornerHandler.OutsideCornerType.SimpleIntersection);
                getOneSideShiftedPaths(lineMappingHorizontalOffsetMeters, selectedDist, lines, directions, shiftedLines, lineMappingHorizontalOffsetMeters, true, fromPointsForLines, toPointsForLines, insideCorner, cornerHandler, lineMappingVerticalOffsetMeters);

                // Reversing the list and each line in place, the center list included, places the
                // positive side first and leaves its order ending at the center, so the negative
                // side continues from it; the from/to lists are reversed to match.
                shiftedLines = ListUtils.Companion.reverseList(shiftedLines);
                for (List<com.garderix.core.common.entities.geo.Point> slist : shiftedLines) {
                    Collections.reverse(slist);
                }
                Collections.reverse(fromPointsForLines);
                Collections.reverse(toPointsForLines);
                // The negative side starts with isReversed false, so its first line runs opposite
                // to the now-reversed center line.
                getOneSideShiftedPaths(-lineMappingHorizontalOffsetMeters, selectedDist, lines, directions, shiftedLines, -lineMappingHorizontalOffsetMeters, false, fromPointsForLines, toPointsForLines, insideCorner, cornerHandler, lineMappingVerticalOffsetMeters);
            }

            return shiftedLines;
        }

        /**
         * Appends offset lines at atShift, atShift plus step and so on while the shift stays
         * within the distance, flipping isReversed after each line so neighbouring lines run in
         * opposite directions; returns the flag for the next line.
         */
        private boolean getOneSideShiftedPaths(double lineMappingHorizontalOffsetMeters,
                                               double selectedDist,
                                               List<List<com.garderix.core.common.entities.geo.Point>> lines,
                                               List<com.garderix.core.common.entities.geo.Point> directions,
                                               List<List<com.garderix.core.common.entities.geo.Point>> shiftedLines,
                                               double atShift,
                                               boolean isReversed,
                                               List<com.garderix.core.common.entities.geo.Point> fromPointsForLines,
                                               List<com.garderix.core.common.entities.geo.Point> toPointsForLines,
                                               List<Boolean> insideCorners,
                                               CornerHandler cornerHandler,
                                               double lineMappingVerticalOffsetMeters) {
            List<com.garderix.core.common.entities.geo.Point> cams = new ArrayList<>();
            // The comparison is inclusive: a step of 2.5 and a distance of 10 give shifts 2.5, 5,
            // 7.5 and 10.
            while (Math.abs(atShift) <= Math.abs(selectedDist)) {
                double directionsScale = atShift;
                // For negative shifts each corner flag is negated, since an inside corner on one
                // side of the line is an outside corner on the other.
                List<Boolean> reversedCorners = atShift < 0 ? StreamSupport.stream(insideCorners).map(ic -> !ic).collect(Collectors.toCollection(ArrayList::new)) : insideCorners;
                // Each segment's shift direction is multiplied by the current shift before the
                // lines are computed.
                List<List<com.garderix.core.common.entities.geo.Point>> shiftedLine = ParametricMissionFunctionUtils.computeShiftedLinesAndCams(lines, StreamSupport.stream(directions).map(p -> p.multiply(directionsScale)).collect(Collectors.toCollection(ArrayList::new)), cornerHandler, reversedCorners, cams, lineMappingVerticalOffsetMeters);
                List<com.garderix.core.common.entities.geo.Point> convertedPoints = convertLinesToPoints(shiftedLine);
                convertedPoints = ParametricMissionFunctionUtils.removePointsOnLineSegments(convertedPoints);
                List<com.garderix.core.common.entities.geo.Point> pointsForCurrentLine;
                pointsForCurrentLine = convertedPoints;

                // The guard keeps get(size - 1) from throwing when the lists are still empty.
                if (fromPointsForLines.size() > 0) {
                    fromPointsForLines.add(fromPointsForLines.get(fromPointsForLines.size() - 1));
                    toPointsForLines.add(toPointsForLines.get(toPointsForLines.size() - 1));
                }

                // For a reversed line [pn ... p1], from takes [pn-1 ... p1] and to takes [pn ...
                // p2], so each pair keeps the unreversed direction while listed in reversed order.
                if (isReversed) {
                    pointsForCurrentLine = ListUtils.Companion.reverseList(pointsForCurrentLine);
                    fromPointsForLines.addAll(pointsForCurrentLine.subList(1, pointsForCurrentLine.size()));
                    toPointsForLines.addAll(pointsForCurrentLine.subList(0, pointsForCurrentLine.size()-1));
                }
                else {
                    fromPointsForLines.addAll(pointsForCurrentLine.subList(0, pointsForCurrentLine.size()-1));
                    toPointsForLines.addAll(pointsForCurrentLine.subList(1, pointsForCurrentLine.size()));
                }
                shiftedLines.add(pointsForCurrentLine);
                atShift += lineMappingHorizontalOffsetMeters;
                isReversed = !isReversed;
            }
            return isReversed;
        }

        /**
         * Joins segments, each using its first two points as start and end, into one polyline:
         * segments A-B, B-C, D-E give A, B, C, D, E, because a start is added only when it differs
         * from the last point by more than 0.001; an empty list throws on get(0).
         */
        private List<com.garderix.core.common.entities.geo.Point> convertLinesToPoints(List<List<com.garderix.core.common.entities.geo.Point>> lines) {
            List<com.garderix.core.common.entities.geo.Point> points = new ArrayList<>();

            points.add(lines.get(0).get(0));
            for (int lineNum = 0; lineNum < lines.size(); lineNum++) {
                List<com.garderix.core.common.entities.geo.Point> curLine = lines.get(lineNum);
                com.garderix.core.common.entities.geo.Point startPoint = curLine.get(0);
                com.garderix.core.common.entities.geo.Point endPoint = curLine.get(1);
                if (!points.get(points.size() - 1).equalsWithEpsilon(startPoint, 0.001)) {
                    points.add(startPoint);
                    points.add(endPoint);
                } else {
                    points.add(endPoint);
                }
            }
            return points;
        }
    }

    @Override
    public boolean isProMission() {
        // Pro status is tied to the terrain variant.
        return isWithTerrain;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        // Negative altitudes are accepted only in the terrain variant, matching its own altitude
        // limits.
        return isWithTerrain;
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        // The pitch range -90 to 0 and the default both use the -90 that record computation falls
        // back to.
        return new PluginCameraParams(true, new Tuple<>(-90, 0), DEFAULT_GIMBAL_PITCH_DEGREES, true, true, 0);
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }
}
