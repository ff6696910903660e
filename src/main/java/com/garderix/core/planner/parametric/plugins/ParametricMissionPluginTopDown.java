/*
 * Provides a parametric planning plugin for top-down grid scans, in single, double or multi-grid
 * form and as a terrain or non-terrain scan. build reads the mission area, creates the user-facing
 * parameters (altitude, optimal-direction switch, flight direction, simplify, two overlaps and,
 * for MULTI only, a grid-count choice), registers them with the base class and links flight
 * direction to the switch. The inner TopDownFunctions reads those parameters' current values at
 * compute time: it derives a scan rectangle from the lens, altitude and overlaps, fills a
 * MissionParamsTopDownScanImpl and hands it to TopDownMissionPlanningAlgorithmImpl together with
 * the area, the buildings and the liftoff point. build must run with a non-empty area before
 * computeMission, because computing dereferences the parameter fields that build assigns. The
 * isTerrainScan flag switches the selectable area types, start position, altitude limits and the
 * pro, obstacle-avoidance and negative-altitude flags.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.launch.LaunchMissionEndAction;
import com.garderix.core.common.entities.launch.LaunchParams;
import com.garderix.core.common.entities.launch.LaunchType;
import com.garderix.shared.entities.Mission;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.entities.mission.logic.TopDownMissionPlanningAlgorithmImpl;
import com.garderix.core.common.entities.mission.logic.TopDownScanUtils;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScanImpl;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.IdGenerator;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamChoice;
import com.garderix.core.planner.parametric.params.ParametricMissionParamDependency;
import com.garderix.core.planner.parametric.params.ParametricMissionParamDependencyType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamYaw;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.shared.entities.AreaType;
import com.garderix.core.planner.parametric.planning.StartPositionType;

import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * One instance serves one fixed combination of variant and terrain flag; its parameter fields stay
 * null until build runs with a non-empty mission area.
 */
public class ParametricMissionPluginTopDown extends ParametricMissionPluginBase {

    /**
     * Both tab ids are used by getTabIds and by setTabId in constructParameters, so the strings
     * must stay identical in both places or parameters land on a tab that is not listed.
     */
    private static final String TAB_TOP_DOWN  = "top-down";
    private static final String TAB_OVERLAP = "overlap";

    /**
     * Used both as the first element of the camera pitch tuple and as the separate default pitch
     * in getPluginCameraParams.
     */
    private static final int DEFAULT_GIMBAL_PITCH_DEGREES = -90;

    /**
     * Each method maps the variant plus the terrain flag to a string; MULTI combined with a
     * terrain scan throws in all four, so that pairing cannot be constructed usefully.
     */
    public enum TopDownType {
        SINGLE(),
        DOUBLE(),
        MULTI();

        /**
         * The terrain flag does not change the id for SINGLE or DOUBLE, so terrain and non-terrain
         * plugins of the same variant report the same id.
         */
        public String getPluginId(boolean isTerrainScan) {
            switch (this){
                case SINGLE: return "top-down";
                case DOUBLE: return "double-grid";
                case MULTI:
                    if(!isTerrainScan) return "multi-grid";
                    else throw new RuntimeException("not implemented");
                // Unreachable with the three current constants; it only fires if a constant is
                // added without a matching case here.
                default: throw new RuntimeException("unexpected value");
            }
        }

        public String getPluginTitle(boolean isTerrainScan){
            switch (this){
                case SINGLE: return AppStringProvider.INSTANCE.formatString("R.string.missionTypeTopDown");
                case DOUBLE: return AppStringProvider.INSTANCE.formatString("R.string.missionTypeDoubleTopDown");
                case MULTI:
                    if(!isTerrainScan) return AppStringProvider.INSTANCE.formatString("R.string.missionTypeMultiTopDown");
                    else throw new RuntimeException("not implemented");
                default: throw new RuntimeException("unexpected value");
            }
        }

        public String getPluginDescription(boolean isTerrainScan){
            switch (this){
                case SINGLE: return AppStringProvider.INSTANCE.formatString("R.string.planTopDownDescription");
                case DOUBLE: return AppStringProvider.INSTANCE.formatString("R.string.planTopDownDoubleDescription");
                case MULTI:
                    if(!isTerrainScan) return AppStringProvider.INSTANCE.formatString("R.string.planTopDownMultiDescription");
                    else throw new RuntimeException("not implemented");
                default: throw new RuntimeException("unexpected value");
            }
        }

        /**
         * The returned text becomes the plan name through getPlanName and is passed into the scan
         * parameters in computeMission.
         */
        public String getPluginName(boolean isTerrainScan){
            switch (this){
                case SINGLE: return AppStringProvider.INSTANCE.formatString("missionTypeTopDown");
                case DOUBLE: return AppStringProvider.INSTANCE.formatString("missionTypeDoubleTopDown");
                case MULTI:
                    if(!isTerrainScan) return AppStringProvider.INSTANCE.formatString("missionTypeMultiTopDown");
                    else throw new RuntimeException("not implemented");
                default: throw new RuntimeException("unexpected value");
            }
        }
    }

    /**
     * Both are fixed at construction and drive every variant-dependent branch in the plugin and
     * its inner functions.
     */
    private final TopDownType type;
    private final boolean isTerrainScan;

    /**
     * Assigned in constructParameters during build; they are read again at compute time to obtain
     * the user's current values.
     */
    private ParametricMissionParamInputDouble paramBoxAltitude;
    /**
     * Created only for MULTI and left null for the other variants; computeMission checks for null
     * before reading it.
     */
    private ParametricMissionParamChoice paramMultiGridOptions = null;
    private ParametricMissionParamYaw paramFlightDirection;
    private ParametricMissionParamBoolean paramSwitchComputeOptimalDirection;
    private ParametricMissionParamBoolean paramSimplify;
    private ParametricMissionParamRangeDouble paramOverlapHor;
    private ParametricMissionParamRangeDouble paramOverlapVer;
    /**
     * An inner-class instance, so its compute code reads this plugin's parameter fields and type
     * directly.
     */
    private TopDownFunctions functions = new TopDownFunctions();

    public ParametricMissionPluginTopDown(TopDownType type, boolean isTerrainScan) {
        this.type = type;
        this.isTerrainScan = isTerrainScan;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        // Terrain scans allow only flat polygons; other scans also accept buildings, which
        // computeMission collects separately as obstacles.
        return isTerrainScan ?
                new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.FLAT_POLYGON), false) :
                new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.FLAT_POLYGON, AreaType.BUILDING), false);
    }

    @Override
    public StartPositionType getStartPositionType() {
        // Non-terrain scans also offer a landing position, which computeMission applies only when
        // the environment supplies one.
        return isTerrainScan ?
                StartPositionType.LIFTOFF :
                StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public String getId() {
        return type.getPluginId(isTerrainScan);
    }

    @Override
    public String getTitle() {
        return type.getPluginTitle(isTerrainScan);
    }

    @Override
    public String getDescription() {
        return type.getPluginDescription(isTerrainScan);
    }

    @Override
    public String getPlanName() {
        return type.getPluginName(isTerrainScan);
    }

    @Override
    public List<String> getPermissions() {
        return Lists.of("FREE_PLANS");
    }

    /**
     * Both branches list the same two tabs; only the first label differs, with terrain scans
     * overriding both the grid label and the top-down label.
     */
    @Override
    public List<Tuple<String, String>> getTabIds() {
        if(type != TopDownType.SINGLE) {
            return Lists.of(
                    new Tuple<>(TAB_TOP_DOWN,
                            isTerrainScan ? "R.string.tab_terrain" : "R.string.tap_grid"),
                    new Tuple<>(TAB_OVERLAP, "R.string.tap_overlap")
            );
        }
        else {
            return Lists.of(
                    new Tuple<>(TAB_TOP_DOWN,
                            isTerrainScan ? "R.string.tab_terrain" : "R.string.tab_topdown"),
                    new Tuple<>(TAB_OVERLAP, "R.string.tap_overlap")
            );
        }
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        AreaGroup missionAreaGroup = environment.getAreaGroupForMission();
        // With no area the method returns before any parameter is built, so the parameter fields
        // stay null and computing would fail on them.
        if(missionAreaGroup == null || missionAreaGroup.size() == 0) return;
        ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(environment);
        constructParameters(environment, utils);
        // The array order is the order handed to the base class; the multi-grid entry is null for
        // SINGLE and DOUBLE.
        super.setPluginParams(this::resetParamsToDefaultValues, new ParametricMissionParam[]{
                paramBoxAltitude,
                paramMultiGridOptions,
                paramSwitchComputeOptimalDirection,
                paramFlightDirection,
                paramSimplify,
                paramOverlapHor,
                paramOverlapVer});
        // Runs last because the dependency needs the switch parameter's id, which exists only
        // after constructParameters.
        constructParameterDependencies();
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
    }

    /**
     * Altitude, switch and direction go on the top-down tab and the two overlaps on the overlap
     * tab; simplify is created after the others but placed on the top-down tab too.
     */
    private void constructParameters(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        paramBoxAltitude = buildParamAltitude(environment);
        paramSwitchComputeOptimalDirection = buildComputeOptimalDirection(environment, utils);
        paramFlightDirection = buildFlightDirection(environment, utils);
        if(type == TopDownType.MULTI) {
            paramMultiGridOptions = buildMultiGridOptions(environment, utils);
        }
        paramOverlapHor = buildParamOverlapHorizontal(environment, utils);
        paramOverlapVer = buildParamOverlapVertical(environment, utils);

        paramBoxAltitude.setTabId(TAB_TOP_DOWN);
        if(paramMultiGridOptions != null){
            paramMultiGridOptions.setTabId(TAB_TOP_DOWN);
        }
        paramSwitchComputeOptimalDirection.setTabId(TAB_TOP_DOWN);
        paramFlightDirection.setTabId(TAB_TOP_DOWN);
        paramSimplify = buildSimplify(environment, utils);
        paramSimplify.setTabId(TAB_TOP_DOWN);
        paramOverlapHor.setTabId(TAB_OVERLAP);
        paramOverlapVer.setTabId(TAB_OVERLAP);
    }

    private void resetParamsToDefaultValues(MissionCreationEnvironment environment) {

    }

    /**
     * Flight direction is editable only while the optimal-direction switch is off, matching
     * computeMission, which applies the chosen yaw only in that case.
     */
    private void constructParameterDependencies() {
        paramFlightDirection.addParamDependency(
                new ParametricMissionParamDependency(ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_DISABLED,
                        paramSwitchComputeOptimalDirection.getId()));
    }

    /**
     * Starts at 0 with a null label; its value is read only when the optimal-direction switch is
     * off.
     */
    private ParametricMissionParamYaw buildFlightDirection(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamYaw(
                "FlightDirection",
                null,
                0
        );
    }

    /**
     * Defaults to off; when on, computeMission adds interval photo taking instead of changing the
     * route geometry.
     */
    private ParametricMissionParamBoolean buildSimplify(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(
                "Simplify",
                false,
                value -> utils.formatString("R.string.paramRoadPluginLabelSimplify")
        );
    }

    /**
     * Defaults to on, so the optimal direction is computed and the flight direction input starts
     * disabled.
     */
    private ParametricMissionParamBoolean buildComputeOptimalDirection(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean(
                "SwitchComputeOptimalDirection",
                true,
                value -> utils.formatString("R.string.formTopDownComputeOptimalScanDirection")
        );
    }

    private ParametricMissionParamChoice buildMultiGridOptions(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils utils
    ) {
        // The three values map in computeMission to multi-grid counts 1, 2 and 3; the display
        // function falls back to "Double" for any other value.
        return new ParametricMissionParamChoice(
                "MultiGridChoice",
                Lists.of("Double", "Triple", "Quadruple"),
                "Double",
                value -> "Scan type:",
                value -> {
                    switch (value) {
                        case "Double":
                        default:
                            return "Double";
                        case "Triple":
                            return "Triple";
                        case "Quadruple":
                            return "Quadruple";
                    }
                }
        );
    }

    /**
     * The initial value comes from TopDownScanUtils for the current environment, and the limits
     * switch between terrain and normal altitude limits; computeMission passes the value on as
     * meters.
     */
    private ParametricMissionParamInputDouble buildParamAltitude(MissionCreationEnvironment environment) {
        return new ParametricMissionParamInputDouble(
                "Altitude",
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                        "formAltitudeExplanationNoRange",
                        0
                ),
                getStringMetersOrFeet(false),
                false,
                TopDownScanUtils.computeInitialAltitudeValue(environment),
                isTerrainScan ? super.getTerrainAltitudeLimitsInUserUnits() : super.getAltitudeLimitsInUserUnits()
        );
    }

    private ParametricMissionParamRangeDouble buildParamOverlapHorizontal(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils utils
    ) {
        // A slider from 0 to 95 in steps of 1, starting at 60; its value feeds
        // calculateScanRectangle as the horizontal overlap.
        return utils.buildRangeDoubleSliderParam(
                "OverlapHorizontal",
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formTopDownOverlapHorizontalExplanation",
                        0),
                0f, 95f, 1f,
                60
        );
    }
    private ParametricMissionParamRangeDouble buildParamOverlapVertical(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils utils
    ) {
        // Same range, step and start as the horizontal overlap; this value is the vertical input
        // to calculateScanRectangle.
        return utils.buildRangeDoubleSliderParam(
                "OverlapVertical",
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formTopDownOverlapVerticalExplanation",
                        0),
                0f, 95f, 1f,
                60
        );
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        // The pitch tuple pairs the default pitch with 0 for single grids and -45 for double and
        // multi grids.
        return new PluginCameraParams(
                true,
                new Tuple<>(DEFAULT_GIMBAL_PITCH_DEGREES, type == TopDownType.SINGLE ? 0 : -45),
                DEFAULT_GIMBAL_PITCH_DEGREES,
                true, true,
                0);
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    @Override
    public boolean isProMission() {
        // Terrain scans are pro missions, do not require obstacle avoidance and accept negative
        // altitudes; non-terrain scans get the opposite of all three flags.
        return isTerrainScan;
    }

    @Override
    public boolean isRequiresOA() {
        return !isTerrainScan;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        return isTerrainScan;
    }

    @Override
    public boolean simplifyPlan() {
        // Independent of paramSimplify, which controls interval photo taking in computeMission
        // rather than plan simplification.
        return false;
    }

    private class TopDownFunctions extends ParametricMissionFunctionBase {
        @Override
        public ComputeResult computeMission(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
            ProfileDrone profileDrone = environment.getDroneProfile();
            ProfileCamera profileCamera = environment.getCameraProfile();
            ProfileLens profileLens = environment.getLensProfile();
            ComputeResult result = null;
            if (profileDrone != null && profileCamera != null && profileLens != null) {
                double metersAltitude = getMetersAltitudeValue();
                // A zero or negative altitude is rejected here, before the scan rectangle is
                // derived from it.
                if (metersAltitude <= 0) {
                    return null;
                }
                TopDownScanUtils utils = getTopDownScanUtils(profileLens);
                // The returned width and height are the ground footprint per photo after overlap;
                // the height also sets the photo interval when simplify is on.
                Tuple<Double, Double> wh = getBoxScanWidthHeightMeters(utils);
                if (wh != null) {
                    double width = wh.first;
                    double height = wh.second;
                    MissionParamsTopDownScanImpl scanParams = new MissionParamsTopDownScanImpl(
                            MissionType.TOP_DOWN,
                            profileDrone,
                            profileCamera,
                            profileLens,
                            getPlanName(),
                            plugin.getId(),
                            metersAltitude,
                            0,
                            width,
                            height
                    );
                    // A desired yaw is set only when the switch is off; otherwise none is set
                    // here.
                    if (!paramSwitchComputeOptimalDirection.getValue()) {
                        scanParams.setDesiredYaw(new Yaw(paramFlightDirection.getValue()));
                    }
                    // Gimbal pitch and camera yaw come from the environment's camera tab, not from
                    // this plugin's parameters.
                    scanParams.setGimbalOrientations(Lists.of(new GimbalOrientation(environment.getCameraTabGimbalPitch())));
                    scanParams.setDesiredCameraYaw(environment.getCameraTabYaw());
                    // DOUBLE always uses multi-grid value 1; MULTI uses 1, 2 or 3 from the choice
                    // (Double, Triple, Quadruple, with unknown values treated as 1); SINGLE leaves
                    // both settings untouched.
                    if (type == TopDownType.DOUBLE) {
                        scanParams.setMultiGridScan(1);
                        scanParams.setSequentialScanLineConnection(true);
                    } else if (type == TopDownType.MULTI && paramMultiGridOptions != null) {
                        String gridOption = paramMultiGridOptions.getValue();
                        scanParams.setMultiGridScan(
                                "Triple".equals(gridOption) ? 2 :
                                        "Quadruple".equals(gridOption) ? 3 :
                                                1
                        );
                        scanParams.setSequentialScanLineConnection(true);
                    }

                    LaunchParams launchParams = null;
                    // The interval is half the footprint height minus 0.1, rounded to one decimal
                    // and clamped between 0.1 and the drone's maximum speed: height 30 gives 15,
                    // then 14.9, and with a maximum speed of 10 it clamps to 10.
                    if (paramSimplify.getValue()) {
                        double cameraway = height / 2f;
                        double launchIntervalDistance = NumberUtils.round(cameraway - .1, 1);
                        launchIntervalDistance = NumberUtils.minMaxBounds(launchIntervalDistance, .1, profileDrone.getMaxDroneSpeedMs());
                        scanParams.setIntervalTakingParams(new Tuple<>(2, launchIntervalDistance));
                        launchParams = new LaunchParams(LaunchType.PHOTO_INTERVAL, null, LaunchMissionEndAction.NO_ACTION, launchIntervalDistance, 2);
                    }
                    Point landingPosition = environment.getLandingPosition();
                    if (landingPosition != null) {
                        // The landing position is always paired with a north yaw, regardless of
                        // the scan direction.
                        scanParams.setLandingPositionAndYaw(landingPosition.asPoint2d(), Yaw.Companion.getNORTH());
                    }

                    AreaGroup areaGroup = environment.getAreaGroupForMission();
                    // Buildings are taken from all state area polygons flagged as buildings, not
                    // only from the mission area group, and are passed to the planner separately.
                    AreaGroup buildingsGroup = new AreaGroup.AreaGroupBuilder().addAreaPolygons(StreamSupport.stream(environment.getStateAreaPolygons())
                            .filter(AreaPolygon::isBuilding)
                            .collect(Collectors.toList())).build();

                    // Copies the environment's computation index into the scan parameters before
                    // planning.
                    scanParams.setGlobalComputationIndex(environment.getMissionComputationIndex());

                    Mission mission = generateSingleDroneTopDownMission(
                            areaGroup,
                            buildingsGroup,
                            scanParams,
                            launchParams,
                            environment.getLiftoffPosition().asPoint2d(),
                            Yaw.Companion.getNORTH());
                    result = new ComputeResult(mission);
                }
            }
            return result;
        }

        /**
         * Each call creates its own four id generators, so ids are not shared between separate
         * computations; the constructor takes them in the order line positions, move positions,
         * lines, moves, which differs from the declaration order.
         */
        public Mission generateSingleDroneTopDownMission(
                AreaGroup areaGroup,
                AreaGroup buildingsGroup,
                MissionParamsTopDownScan scanParams,
                LaunchParams launchParams,
                Point2d liftOffPosition,
                Yaw branchRoutingLandingYaw) {
            IdGenerator linePosIdGen = new IdGenerator();
            IdGenerator lineIdGen = new IdGenerator();
            IdGenerator movePosIdGen = new IdGenerator();
            IdGenerator moveIdGen = new IdGenerator();
            TopDownMissionPlanningAlgorithmImpl algorithm = new TopDownMissionPlanningAlgorithmImpl(
                    linePosIdGen::nextId,
                    movePosIdGen::nextId,
                    lineIdGen::nextId,
                    moveIdGen::nextId);
            // Z normalization and liftoff roof height come from the base class's getEnvironment()
            // rather than from the environment passed to computeMission.
            Mission mission = algorithm.planMission(scanParams, areaGroup, buildingsGroup, liftOffPosition, branchRoutingLandingYaw,
                    getEnvironment().getAreaZNormalization(), getEnvironment().getRoofHeightForLiftoff());
            return mission;
        }

        /**
         * Returns true, and computeDronePositionRecordList below returns an empty list, so this
         * plugin supplies no discretized drone positions.
         */
        @Override
        public boolean isDirectToMission() {
            return true;
        }

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(
                MissionCreationEnvironment environment,
                ParametricMissionPlugin plugin,
                DiscretizationPositionRecord boundingBox
        ) {
            return Collections.emptyList();
        }
    }

    /**
     * Reads the altitude parameter on each call, so it reflects the user's current input.
     */
    private double getMetersAltitudeValue() {
        return paramBoxAltitude.getValue();
    }

    /**
     * Derives the footprint from altitude and both overlap values; computeMission treats a null
     * result as no mission.
     */
    private Tuple<Double, Double> getBoxScanWidthHeightMeters(TopDownScanUtils utils) {
        return utils.calculateScanRectangle(
                getMetersAltitudeValue(),
                paramOverlapHor.getValue(),
                paramOverlapVer.getValue());
    }

    /**
     * A fresh helper is built on every compute call from the given lens and the fixed values 2.0
     * and 1000.0.
     */
    private TopDownScanUtils getTopDownScanUtils(ProfileLens profileLens) {
        return new TopDownScanUtils(profileLens, 2.0, 1000.0);
    }
}
