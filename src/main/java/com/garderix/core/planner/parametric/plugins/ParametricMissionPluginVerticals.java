/*
 * Builds a facade-scan flight plan around one building polygon. The plan runs either in vertical
 * columns or in horizontal rows, chosen once in the constructor. `build` creates the slider and
 * toggle parameters and registers them with the base class together with a reset callback. The
 * inner function object reads those parameters each time positions are requested. It asks the
 * perimeter-scan planning algorithm for regular waypoints at the side offset, then stretches each
 * waypoint and yaw into a column running from the start altitude to the roof plus the top offset.
 * Vertical mode snakes column by column, while horizontal mode regroups the columns into altitude
 * rows and snakes row by row. A yaw override, a roof-liftoff height shift and liftoff and landing
 * points are applied last.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.entities.mission.logic.PerimeterScanMissionPlanningAlgorithmImpl;
import com.garderix.core.common.entities.mission.logic.TopDownScanUtils;
import com.garderix.core.common.entities.mission.params.MissionParamsPerimeterScanImpl;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamGimbal;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamString;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.shared.entities.AreaType;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.Yaw;
import com.garderix.shared.entities.launch_new.LaunchParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Each instance serves a single mode fixed by `isHorizontal`. Its parameter fields stay null until
 * `build` runs, and the `functions` object reads them live on every planning call.
 */
@SuppressWarnings("Convert2MethodRef")
public class ParametricMissionPluginVerticals extends ParametricMissionPluginBase {

    /**
     * Bounds, in percent, of the coverage extent slider built in `buildParamExtentSlider`; the
     * chosen value is handed to the perimeter algorithm as the facade extent.
     */
    public static final int MIN_FACADE_EXTENT_PERCENT = 10;
    public static final int MAX_FACADE_EXTENT_PERCENT = 100;
    /**
     * Upper bound, in degrees, of the coverage rotation slider, which starts at 0.
     */
    public static final int MAX_FACADE_ROTATION = 360;

    /**
     * Keys under which the parameters are created; the slider and toggle builders below pass them
     * as the parameter id.
     */
    private static final String P_GENERATE_ID = "Generate";
    private static final String P_BUILDING_SIDE_ID = "BuildingSide";
    private static final String P_BUILDING_SCAN_DIR_ID = "BuildingScanDir";
    private static final String P_BUILDING_IMAGE_TAKING_TYPE_ID = "BuildingImageTakingType";
    private static final String P_BUILDING_OVERLAP_HOR_ID = "BuildingHorOverlap";
    private static final String P_BUILDING_OVERLAP_VER_ID = "BuildingVerOverlap";
    private static final String P_BUILDING_FINAL_GIMBAL_ID = "BuildingFinalGimbal";
    private static final String P_BUILDING_SIDE_OFFSET_ID = "BuildingSideOffset";
    private static final String P_BUILDING_SIDE_YAW_ID = "BuildingSideYaw";
    private static final String P_BUILDING_TOP_OFFSET_ID = "BuildingTopOffset";
    private static final String P_BUILDING_MIN_HEIGHT_ID = "BuildingMinStartHeight";
    private static final String P_LABEL_SPEED_ID = "BuildingVerSpeedLabel";
    private static final String P_LABEL_VERT_DISTANCE_ID = "BuildingVerDistanceLabel";

    private static final String P_BUILDING_COVERAGE_PERCENT_ID = "BuildingCoveragePercent";
    private static final String P_BUILDING_COVERAGE_ROTATION_ID = "BuildingCoverageRotation";

    /**
     * Tab keys; each must match one of the ids returned by `getTabIds`, because
     * `constructParameters` assigns parameters to tabs by these strings.
     */
    private static final String TAB_VERTICALS = "verticals";
    private static final String TAB_OVERLAP = "overlap";
    private static final String TAB_COVERAGE = "coverage";

    /**
     * `buildStartAltitude` creates the start-altitude slider only when the polygon's end height
     * reaches this many meters; lower buildings get no slider and a fixed start of 1 m.
     */
    private static final double MIN_BUILDING_HEIGHT_METERS_FOR_START_PARAMS = 5;
    /**
     * Floor on the vertical spacing used to split a column in `buildSingleVerticalLine`, so tiny
     * frame distances cannot produce waypoints closer than 1.2 m.
     */
    private static final double MIN_WP_DISTANCE = 1.2;

    private static final double MAX_FLIGHT_SPEED_MS_PRECISE = 2;

    /**
     * Range and default passed to the final gimbal parameter built in `buildParamFinalGimbal`.
     */
    private static final int P_GIMBAL_DEFAULT_VALUE = 45;
    private static final double P_GIMBAL_MIN_DEGREES = -45;
    private static final double P_GIMBAL_MAX_DEGREES = 30;

    private static final int P_SIDE_YAW_DEFAULT = 20;
    private static final double P_SIDE_YAW_MIN = 5;
    private static final double P_SIDE_YAW_MAX = 45;

    /**
     * Horizontal overlap slider bounds in percent; the value is cast to int before
     * `TopDownScanUtils.adjustForOverlap` and divided by 100 for the perimeter params.
     */
    private static final int P_OVERLAP_HOR_DEFAULT = 75;
    private static final double P_OVERLAP_HOR_MIN = 0;
    private static final double P_OVERLAP_HOR_MAX = 95;

    /**
     * Vertical overlap slider bounds in percent; they drive the spacing between altitude steps in
     * a column.
     */
    private static final int P_OVERLAP_VER_DEFAULT = 75;
    private static final double P_OVERLAP_VER_MIN = 0;
    private static final double P_OVERLAP_VER_MAX = 95;

    /**
     * `computeSpeedAndVerticalMeters` returns `BRIDGE_SCAN_DEFAULT_SPEED_MS` as the speed when no
     * environment or lens profile is available.
     */
    public static final int BRIDGE_SCAN_DEFAULT_INTERVAL_SECS = 2;
    public static final double BRIDGE_SCAN_DEFAULT_SPEED_MS = 1;

    /**
     * Slider step in meters shared by the side offset, top offset and start altitude sliders.
     */
    private static final double P_OFFSET_STEP_LENGTH_METERS = 0.5;

    /**
     * Selects the mode; it changes the id, the texts, the first tab title, which frame distance
     * sets the speed, and how columns are joined into a path.
     */
    private final boolean isHorizontal;

    public ParametricMissionPluginVerticals(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    /**
     * Filled by `constructParameters` during `build`. `paramStartAltitude` can remain null for low
     * or missing polygons, so its readers check for null.
     */
    private ParametricMissionParamBoolean paramScanDirection;
    private ParametricMissionParamBoolean paramPreciseImageTaking;
    private ParametricMissionParamRangeDouble paramVerOverlap;
    private ParametricMissionParamRangeDouble paramSideOffset;
    private ParametricMissionParamRangeDouble paramTopOffset;
    private ParametricMissionParamRangeDouble paramHorOverlap;
    private ParametricMissionParamString paramVerticalsDistanceLabel;
    private ParametricMissionParamRangeDouble paramExtentSlider = null;
    private ParametricMissionParamRangeDouble paramRotationSlider = null;
    private ParametricMissionParamRangeDouble paramStartAltitude;

    /**
     * Created with the plugin and returned by `getFunctions`; as an inner class it reads this
     * plugin's parameter fields directly.
     */
    private final VerticalsFunctions functions = new VerticalsFunctions();

    /**
     * The id differs by mode, so the two configurations of this class are told apart by it.
     */
    @Override
    public String getId() {
        if (!isHorizontal) {
            return "perimeter-verticals";
        } else {
            return "perimeter-horizontals";
        }
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString(!isHorizontal ?
                "R.string.facadePerimeterVerticalFlightPlanName" :
                "R.string.facadePerimeterHorizontalFlightPlanName"
        );
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString(!isHorizontal ?
                "R.string.facadePerimeterVerticalFlightPlanDescription" :
                "R.string.facadePerimeterHorizontalFlightPlanDescription"
        );
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString(!isHorizontal ?
                "R.string.facadePerimeterVerticalFlightPlanIconTitle" :
                "R.string.facadePerimeterHorizontalFlightPlanIconTitle"
        );
    }

    /**
     * Only building areas are offered for selection; `computeDronePositionRecordList` then works
     * on the group's single polygon.
     */
    @Override
    public AreaSelectionType getAreaSelectionType() {
        return new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.BUILDING), true);
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF;
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    /**
     * Three tabs, in display order. Only the first title depends on the mode, and the ids must
     * match the `setTabId` calls in `constructParameters`.
     */
    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(
                new Tuple<>(TAB_VERTICALS, isHorizontal ? "R.string.tabHorizontals" : "R.string.tabVerticals"),
                new Tuple<>(TAB_OVERLAP, "R.string.tabPluginfacadeStraightVerticalOverlap"),
                new Tuple<>(TAB_COVERAGE, "R.string.tab_coverage")
        );
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }

    /**
     * `constructParameters` must run before the array is built, because the array reads the
     * parameter fields. `paramStartAltitude` may be null in that array when the building is below
     * 5 m or no single polygon exists.
     */
    @Override
    public void build(MissionCreationEnvironment environment) {
        ParametricMissionPluginUtils pluginUtils = new ParametricMissionPluginUtils(environment);
        constructParameters(environment, pluginUtils);
        super.setPluginParams(this::resetParamsToDefaultValues, new ParametricMissionParam[] {
                paramStartAltitude,
                paramSideOffset,
                paramTopOffset,
                paramScanDirection,
                paramVerticalsDistanceLabel,
                paramHorOverlap,
                paramPreciseImageTaking,
                paramVerOverlap,
                paramExtentSlider,
                paramRotationSlider
        });
        constructParameterDependencies();
    }

    /**
     * Default values captured while the parameters are built; `resetParamsToDefaultValues` writes
     * them back.
     */
    private double paramHorOverlapDefaultValue;
    private boolean paramPreciseImageTakingDefaultValue;
    private double paramVerOverlapDefaultValue;
    private double paramSideOffsetDefaultValue;
    private double paramTopOffsetDefaultValue;

    private boolean paramScanDirDefaultValue;
    private double paramStartAltitudeDefaultValue;
    private double paramExtentSliderDefaultValue;
    private double paramRotationSliderDefaultValue;

    /**
     * Registered as the reset callback in `build`. The two toggles are set with a true second
     * argument and the sliders with false. The start altitude is guarded because that slider may
     * not exist. The spacing label is recomputed last so it reflects the restored offset and
     * overlap.
     */
    private void resetParamsToDefaultValues(MissionCreationEnvironment environment) {
        paramScanDirection.setValue(paramScanDirDefaultValue, true);
        paramPreciseImageTaking.setValue(paramPreciseImageTakingDefaultValue, true);
        if (paramStartAltitude != null) paramStartAltitude.setValue(paramStartAltitudeDefaultValue, false);
        paramSideOffset.setValue(paramSideOffsetDefaultValue, false);
        paramTopOffset.setValue(paramTopOffsetDefaultValue, false);
        paramHorOverlap.setValue(paramHorOverlapDefaultValue, false);
        paramVerOverlap.setValue(paramVerOverlapDefaultValue, false);
        paramExtentSlider.setValue(paramExtentSliderDefaultValue, false);
        paramRotationSlider.setValue(paramRotationSliderDefaultValue, false);

        refreshLabels(environment);
    }

    @Override
    public ParametricMissionPlugin.PluginCameraParams getPluginCameraParams() {
        return new ParametricMissionPlugin.PluginCameraParams(true, new Tuple<>(-90, 30), 0, true, true, 0);
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    /**
     * Rebuilds the spacing label from the current lens, overlap and side offset;
     * `updateSpeedLabel` contributes no text here.
     */
    @Override
    public void refreshLabels(MissionCreationEnvironment environment) {
        updateVerticalsSpacingDistanceLabel();
        updateSpeedLabel();
    }

    private void updateSpeedLabel() {
    }

    /**
     * The assignment-in-expression form stores each parameter and its initial value in one step.
     * The side offset, top offset and start altitude record their defaults inside their own
     * builders. Tab assignments follow once every field is set, and the start altitude is skipped
     * when it is null.
     */
    private void constructParameters(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        paramScanDirDefaultValue = (paramScanDirection = buildScanDirection(environment, pluginUtils)).getValue();
        paramPreciseImageTakingDefaultValue = (paramPreciseImageTaking = buildPreciseImageTaking(environment, pluginUtils)).getValue();
        paramSideOffset = buildParamSideOffset(environment, pluginUtils);
        paramTopOffset = buildParamTopOffset(environment, pluginUtils);
        paramStartAltitude = buildStartAltitude(environment, pluginUtils);
        paramHorOverlapDefaultValue = (paramHorOverlap = buildParamHorOverlap(environment, pluginUtils)).getValue();
        paramVerOverlapDefaultValue = (paramVerOverlap = buildParamVerOverlap(environment, pluginUtils)).getValue();
        paramVerticalsDistanceLabel = buildParamVerticalsSpacingDistanceLabel(environment, pluginUtils);
        paramExtentSliderDefaultValue = (paramExtentSlider = buildParamExtentSlider(environment, pluginUtils)).getValue();
        paramRotationSliderDefaultValue = (paramRotationSlider = buildParamRotationSlider(environment, pluginUtils)).getValue();
        paramScanDirection.setTabId(TAB_VERTICALS);
        paramSideOffset.setTabId(TAB_VERTICALS);
        paramTopOffset.setTabId(TAB_VERTICALS);
        if (paramStartAltitude != null) paramStartAltitude.setTabId(TAB_VERTICALS);
        paramHorOverlap.setTabId(TAB_OVERLAP);
        paramVerticalsDistanceLabel.setTabId(TAB_OVERLAP);
        paramPreciseImageTaking.setTabId(TAB_OVERLAP);
        paramVerOverlap.setTabId(TAB_OVERLAP);
        paramExtentSlider.setTabId(TAB_COVERAGE);
        paramRotationSlider.setTabId(TAB_COVERAGE);
    }

    private void constructParameterDependencies() {
    }


    /**
     * Coverage extent slider: 10 to 100 percent in steps of 1, starting at 15.
     */
    private ParametricMissionParamRangeDouble buildParamExtentSlider(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils pluginUtils
    ) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_COVERAGE_PERCENT_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formPerimeterScanExtentValue",
                        0
                ),
                MIN_FACADE_EXTENT_PERCENT,
                MAX_FACADE_EXTENT_PERCENT,
                1,
                15
        );
    }

    /**
     * Coverage rotation slider: 0 to 360 degrees in steps of 1, starting at 0.
     */
    private ParametricMissionParamRangeDouble buildParamRotationSlider(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils pluginUtils
    ) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_COVERAGE_ROTATION_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formPerimeterScanRotationValue",
                        0
                ),
                0,
                MAX_FACADE_ROTATION,
                1,
                0
        );
    }

    /**
     * Returns null, leaving no slider, when the area group has no single polygon or its end height
     * is below 5 m. Otherwise the range runs from the polygon's start height (at least 1) to 2 m
     * below its end height. For a polygon spanning 0 to 20 m this gives 1 to 18 m in 0.5 m steps,
     * with 2 passed as the initial value.
     */
    private ParametricMissionParamRangeDouble buildStartAltitude(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        AreaGroup currentAreaGroup = environment.getAreaGroupForMission();
        AreaPolygon polygon = currentAreaGroup != null ?
                currentAreaGroup.getSinglePolygon() :
                null;

        if (polygon == null || polygon.getEndHeightMeters() < MIN_BUILDING_HEIGHT_METERS_FOR_START_PARAMS) {
            return null;
        }

        double minValue = Math.max(1, polygon.getStartHeightMeters());
        double maxValue = polygon.getEndHeightMeters() - 2;
        ParametricMissionParamRangeDouble ret = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_MIN_HEIGHT_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginBridgeHorseshoeLowerAltitudeLabel",
                        1
                ),
                minValue,
                maxValue,
                P_OFFSET_STEP_LENGTH_METERS,
                2
        );
        // The default is recorded only here, so it stays at its previous value whenever the slider
        // is not created.
        paramStartAltitudeDefaultValue = ret.getValue();
        ret.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);
        return ret;
    }


    /**
     * Display-only text, created empty; `updateVerticalsSpacingDistanceLabel` fills it in.
     */
    private ParametricMissionParamString buildParamVerticalsSpacingDistanceLabel(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils pluginUtils
    ) {
        return new ParametricMissionParamString(P_LABEL_VERT_DISTANCE_ID, "");
    }

    private ParametricMissionParamString buildParamSpeedLabel(
            MissionCreationEnvironment environment,
            ParametricMissionPluginUtils pluginUtils
    ) {
        return new ParametricMissionParamString(P_LABEL_SPEED_ID, "");
    }

    private ParametricMissionParamBoolean buildScanSide(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        return new ParametricMissionParamBoolean(
                P_BUILDING_SIDE_ID, true, (v) -> pluginUtils.formatString("R.string.paramPluginBridgeHorseshoeSideLabel")
        );
    }

    private ParametricMissionParamBoolean buildScanDirection(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        return new ParametricMissionParamBoolean(
                P_BUILDING_SCAN_DIR_ID, true, (v) -> pluginUtils.formatString("R.string.paramPluginBridgeHorseshoeScanDirLabel")
        );
    }

    /**
     * Off by default. In vertical mode it reduces each column to its bottom and top points. In
     * horizontal mode it drops interior perimeter points that lie on a straight line with both
     * neighbours.
     */
    private ParametricMissionParamBoolean buildPreciseImageTaking(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        return new ParametricMissionParamBoolean(
                P_BUILDING_IMAGE_TAKING_TYPE_ID, false, (v) -> pluginUtils.formatString("R.string.paramPluginPreciseImageTakingLabel")
        );
    }

    /**
     * Horizontal overlap, 0 to 95 percent in steps of 1, starting at 75; it sets the spacing
     * between perimeter points and between horizontal-mode frames.
     */
    private ParametricMissionParamRangeDouble buildParamHorOverlap(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_OVERLAP_HOR_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginBridgeHorseshoeHorOverlapLabel",
                        0
                ),
                P_OVERLAP_HOR_MIN,
                P_OVERLAP_HOR_MAX,
                1.0,
                P_OVERLAP_HOR_DEFAULT
        );
    }

    /**
     * Vertical overlap, 0 to 95 percent in steps of 1, starting at 75; it sets the altitude step
     * inside each column.
     */
    private ParametricMissionParamRangeDouble buildParamVerOverlap(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_OVERLAP_VER_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginBridgeHorseshoeVerOverlapLabel",
                        0
                ),
                P_OVERLAP_VER_MIN,
                P_OVERLAP_VER_MAX,
                1.0,
                P_OVERLAP_VER_DEFAULT
        );
    }

    private ParametricMissionParamGimbal buildParamFinalGimbal(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        return new ParametricMissionParamGimbal(
                P_BUILDING_FINAL_GIMBAL_ID,
                null,
                P_GIMBAL_MIN_DEGREES,
                P_GIMBAL_MAX_DEGREES,
                P_GIMBAL_DEFAULT_VALUE
        );
    }

    /**
     * Distance from the facade, 5 to 50 m in 0.5 m steps, starting at 20. The footprint math
     * doubles it into an edge length.
     */
    private ParametricMissionParamRangeDouble buildParamSideOffset(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        ParametricMissionParamRangeDouble ret = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_SIDE_OFFSET_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginBridgeHorseshoeSideDistanceLabel",
                        1
                ),
                5.0,
                50.0,
                P_OFFSET_STEP_LENGTH_METERS,
                (int) Math.ceil(20.0)
        );
        paramSideOffsetDefaultValue = ret.getValue();
        ret.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);
        return ret;
    }

    /**
     * Height added above the polygon's end height for the top of each column, 0 to 30 m in 0.5 m
     * steps, starting at 0.
     */
    private ParametricMissionParamRangeDouble buildParamTopOffset(MissionCreationEnvironment environment, ParametricMissionPluginUtils pluginUtils) {
        ParametricMissionParamRangeDouble ret = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                P_BUILDING_TOP_OFFSET_ID,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.paramPluginBridgeHorseshoeTopDistanceLabel",
                        1
                ),
                0.0,
                30.0,
                P_OFFSET_STEP_LENGTH_METERS,
                (int) Math.ceil(0.0)
        );
        paramTopOffsetDefaultValue = ret.getValue();
        ret.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);
        return ret;
    }

    /**
     * Returns without touching the label when there is no environment or lens profile, so the
     * label keeps its previous text. The yaw passed is always 0, so the lens angle is not widened.
     */
    private void updateVerticalsSpacingDistanceLabel() {
        MissionCreationEnvironment environment = getEnvironment();
        if (environment == null) return;
        ProfileLens lensProfile = environment.getLensProfile();
        if (lensProfile == null) return;
        double verticalsSpacing = computeSideOverlapMetersForCamera(
                lensProfile,
                getHorizontalOverlap(),
                getOffsetYaw(),
                getSideOffsetMeters()
        );
        ParametricMissionPluginUtils pluginUtils = new ParametricMissionPluginUtils(environment);
        paramVerticalsDistanceLabel.setValue(
                pluginUtils.formatDoubleAsDistanceString(
                        "R.string.paramPluginBridgeHorseshoeVerticalsDistance",
                        verticalsSpacing,
                        1
                ),
                true
        );
    }

    /**
     * Fixed at 0; `computeSideOverlapMetersForCamera` widens the lens angle by twice this value.
     */
    private double getOffsetYaw() {
        return 0;
    }

    private double getSideOffsetMeters() {
        return paramSideOffset.getValue();
    }

    private double getTopOffsetMeters() {
        return paramTopOffset.getValue();
    }

    private double getHorizontalOverlap() {
        return paramHorOverlap.getValue();
    }

    private double getVerticalOverlap() {
        return paramVerOverlap.getValue();
    }

    private double getParamCoveragePercent() {
        return paramExtentSlider.getValue();
    }

    private double getParamCoverageRotation() {
        return paramRotationSlider.getValue();
    }

    /**
     * Estimates the horizontal spacing between frames on the facade. The footprint width is 2 ×
     * offset × tan((hfov + 2|yaw|)/2), which is then adjusted for overlap and clamped to 3–50 m.
     * For example, a 20 m offset and a 70° lens give 40 × tan 35° ≈ 28.0 m before the overlap
     * adjustment.
     */
    private double computeSideOverlapMetersForCamera(ProfileLens lens, double overlapHor, double angleHor, double sideOffsetMeters) {
        double edgeLength = sideOffsetMeters * 2;
        double angleForLensHor = lens.getHorizontalAngleDegrees() + 2 * Math.abs(angleHor);
        double angleForLensHalfRad = Math.toRadians(angleForLensHor / 2.0);
        double fullLineLengthHor = edgeLength * Math.tan(angleForLensHalfRad);
        fullLineLengthHor = TopDownScanUtils.adjustForOverlap(fullLineLengthHor, (int)overlapHor);
        return NumberUtils.INSTANCE.minMaxBounds(fullLineLengthHor, 3, 50);
    }

    /**
     * Returns (speed in m/s, vertical frame distance in meters), or (1.0, 2.0) when no environment
     * or lens is present. The vertical distance is 2 × offset × tan(vfov/2) adjusted for vertical
     * overlap; for example, a 20 m offset and a 50° lens give 40 × tan 25° ≈ 18.65 m before the
     * adjustment.
     */
    private Tuple<Double, Double> computeSpeedAndVerticalMeters() {
        MissionCreationEnvironment environment = getEnvironment();
        if (environment == null) return new Tuple<>(BRIDGE_SCAN_DEFAULT_SPEED_MS, 2.0);
        ProfileLens lens = environment.getLensProfile();
        if (lens == null) return new Tuple<>(BRIDGE_SCAN_DEFAULT_SPEED_MS, 2.0);
        ProfileDrone drone = environment.getDroneProfile();
        double overlapVer = getVerticalOverlap();
        double sideOffset = getSideOffsetMeters();
        double angleVer = lens.getVerticalAngleDegrees();
        double edgeLength = sideOffset * 2;
        double distanceBetweenFramesVer = TopDownScanUtils.adjustForOverlap(Math.tan(Math.toRadians(angleVer / 2.0)) * edgeLength, (int)overlapVer);

        // Only horizontal mode computes a horizontal frame distance; vertical mode leaves it at 0
        // because its speed comes from the vertical distance.
        double distanceBetweenFramesHor;
        if (isHorizontal) {
            double overlapHor = getHorizontalOverlap();
            distanceBetweenFramesHor = TopDownScanUtils.adjustForOverlap(edgeLength * Math.tan(Math.toRadians(lens.getHorizontalAngleDegrees() / 2.0)), (int)overlapHor);
        } else {
            distanceBetweenFramesHor = 0;
        }

        // speed in m/s is half the frame spacing, rounded to the closest 0.05
        double result = !isHorizontal ? distanceBetweenFramesVer / 2.0 : distanceBetweenFramesHor / 2.0;
        // Scaling by 10 before rounding and dividing by 10 afterwards turns a half-unit rounding
        // into 0.05 m/s steps.
        result = NumberUtils.INSTANCE.roundToClosestHalf(result * 10);

        double resultF = result / 10.0;
        // The lower bound of 0.05 keeps the speed positive. The upper bound is the drone's maximum
        // speed, or 5 m/s when no drone profile is present.
        if (drone != null) {
            resultF = NumberUtils.INSTANCE.minMaxBounds(resultF, 0.05, drone.getMaxDroneSpeedMs());
        } else {
            resultF = NumberUtils.INSTANCE.minMaxBounds(resultF, 0.05, 5.0);
        }

        // `buildSingleVerticalLine` reads the second element as the altitude spacing for its
        // columns.
        return new Tuple<>(resultF, distanceBetweenFramesVer);
    }

    /**
     * Uses the camera tab's gimbal pitch for every generated record, or 0 degrees when none is
     * set.
     */
    private double getEndPitch() {
        MissionCreationEnvironment environment = getEnvironment();
        GimbalPitch pitch = environment.getCameraTabGimbalPitch();
        return pitch == null ? 0 : pitch.getPitchDegrees();
    }

    /**
     * Falls back to 1 m when the start-altitude slider was not created.
     */
    public synchronized double getStartAltitude() {
        return paramStartAltitude == null ? 1 : paramStartAltitude.getValue();
    }

    @Override
    public boolean isWithProjections() {
        return true;
    }

    @Override
    public boolean isRequiresCalibration() {
        return false;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        return true;
    }

    @Override
    public boolean isProMission() {
        return true;
    }

    @Override
    public boolean getAllowLiftoffInsideBuildings() {
        return true;
    }

    @Override
    public boolean isDisplayMissionTrailsIn3d() {
        return false;
    }

    @Override
    public LaunchParams getDefaultLaunchParams() {
        return null;
    }

    /**
     * Turns the current parameter values into drone position records. It reads the outer plugin's
     * fields at call time, so results follow the latest slider values.
     */
    private class VerticalsFunctions extends ParametricMissionFunctionBase {

        /**
         * A single horizontal gimbal orientation handed to the perimeter algorithm, so each
         * returned waypoint carries the yaws the columns are built from.
         */
        private final List<GimbalOrientation> defaultGimbalForPerimeter = Lists.of(new GimbalOrientation(GimbalPitch.Companion.getHORIZONTAL()));

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(
                MissionCreationEnvironment environment,
                ParametricMissionPlugin plugin,
                DiscretizationPositionRecord linkedObject
        ) {
            ProfileDrone drone = environment.getDroneProfile();
            ProfileCamera camera = environment.getCameraProfile();
            ProfileLens lens = environment.getLensProfile();
            AreaGroup currentAreaGroup = environment.getAreaGroupForMission();
            AreaPolygon area = currentAreaGroup != null ?
                    currentAreaGroup.getSinglePolygon() :
                    null;
            Point cartLiftoffPosition = environment.getCartLiftoffPosition();

            // A missing area, drone, camera or lens profile yields an empty plan with no liftoff
            // or landing points.
            if (area == null || drone == null || camera == null || lens == null) {
                return Collections.emptyList();
            }

            // The parameter values are read once here, so the whole plan uses one consistent set.
            boolean preciseImageTaking = paramPreciseImageTaking.getValue();
            double sideOffsetMeters = getSideOffsetMeters();
            double topOffsetMeters = getTopOffsetMeters();
            double startAltitude = getStartAltitude();
            double endPitch = getEndPitch();
            boolean clockwise = paramScanDirection.getValue();

            List<DiscretizationPositionRecord> resultMeters = new ArrayList<>();
            Point anchor = environment.getAnchor();

            // Regular waypoints around the building at the side offset, ordered by the chosen
            // direction; an empty list leads to an empty path before the final steps.
            List<Waypoint> perimeterPoints = computePerimeterPoints(environment, drone, camera, lens, area, cartLiftoffPosition, startAltitude, sideOffsetMeters, clockwise);
            if (isHorizontal) {
                List<List<DiscretizationPositionRecord>> linesCart = new ArrayList<>();
                for (int k = 0; k < perimeterPoints.size(); k++) {
                    // With precise image taking, an interior point is skipped when it lies on a
                    // straight line, within 1e-3, with both neighbours; the first and last points
                    // are always kept.
                    if (preciseImageTaking && k != 0 && k != perimeterPoints.size() - 1) {
                        Point2d a1 = perimeterPoints.get(k - 1).getPosition().getPoint2d();
                        Point2d b1 = perimeterPoints.get(k).getPosition().getPoint2d();
                        Point2d c1 = perimeterPoints.get(k + 1).getPosition().getPoint2d();
                        if (GeoUtils.INSTANCE.areGeoPointsOnSameLine(a1, b1, c1, 1e-3)) continue;
                    }
                    Waypoint point = perimeterPoints.get(k);
                    // Each orientation on a waypoint yields its own column, so a point with
                    // several yaws contributes several columns.
                    List<Yaw> yaws = StreamSupport.stream(point.getOrientations()).map(d -> d.getYaw()).collect(Collectors.toList());
                    for (Yaw yaw : yaws) {
                        Point2d p = GeoUtils.INSTANCE.geoToCartesianMeters(anchor.asPoint2d(), point.getPosition().getPoint2d());
                        // Passing false always subdivides the columns here, because the rows below
                        // are formed from matching altitude steps across columns.
                        List<DiscretizationPositionRecord> oneSide = buildSingleVerticalLine(
                                area,
                                false,
                                startAltitude,
                                topOffsetMeters, yaw, UtilsKt.asPoint(p), endPitch);
                        // The first column fixes the row count, one row per altitude step. A later
                        // column adds at most that many entries, and a shorter column leaves the
                        // higher rows without an entry from it.
                        if (linesCart.size() == 0) {
                            linesCart = new ArrayList<>(oneSide.size());
                            for (int s = 0; s < oneSide.size(); s++) linesCart.add(new ArrayList<>());
                        }
                        for (int m = 0; m < linesCart.size(); m++) if (oneSide.size() > m) linesCart.get(m).add(oneSide.get(m));
                    }
                }
                // Row 0 is the lowest altitude. Rows are reversed on even indices, so rows 0, 1
                // and 2 run backward, forward and backward along the perimeter, joining into a
                // snake.
                boolean updown = false;
                for (List<DiscretizationPositionRecord> verticalSlice : linesCart) {
                    if (!updown) {
                        verticalSlice = Lists.copyOf(ListUtils.Companion.reverseList(verticalSlice));
                    }
                    resultMeters.addAll(verticalSlice);
                    updown = !updown;
                }

            } else {
                // Columns alternate direction starting upward: with columns A, B and C the path
                // climbs A, descends B and climbs C, so each column starts near where the previous
                // one ended.
                boolean updown = true;
                for (Waypoint point : perimeterPoints) {
                    List<Yaw> yaws = StreamSupport.stream(point.getOrientations()).map(d -> d.getYaw()).collect(Collectors.toList());
                    for (Yaw yaw : yaws) {
                        List<DiscretizationPositionRecord> oneSide = buildSingleVerticalLine(
                                area,
                                preciseImageTaking,
                                startAltitude,
                                topOffsetMeters,
                                yaw,
                                GeoUtils.INSTANCE.geoToCartesianMeters(anchor, UtilsKt.asPoint(point.getPosition())),
                                endPitch
                        );
                        if (!updown) {
                            oneSide = Lists.copyOf(ListUtils.Companion.reverseList(oneSide));
                        }
                        resultMeters.addAll(oneSide);
                        updown = !updown;
                    }
                }
            }

            // A yaw set on the camera tab replaces the yaw of every record, including those chosen
            // by the perimeter algorithm.
            Yaw overrideYaw = environment.getCameraTabYaw();
            if (overrideYaw != null) {
                resultMeters = StreamSupport.stream(resultMeters).map(r -> r.replacePositionRecord(r.getDronePositionRecord().replaceYaw(overrideYaw))).collect(Collectors.toList());
            }
            // The shift applies only when there is no Z normalization and the liftoff roof height
            // is positive. It lowers every point by that height; for example, a 12 m roof moves a
            // 20 m point to 8 m.
            AreaZNormalization norm = environment.getAreaZNormalization();
            double roofHeightForLiftoff = environment.getRoofHeightForLiftoff();
            boolean scanBelowBuilding = norm == null && roofHeightForLiftoff > 0;
            if (scanBelowBuilding) {
                resultMeters = StreamSupport.stream(resultMeters).map(r -> {
                    Point3d p = r.getDronePositionRecord().getPosition();
                    return r.replacePositionRecord(r.getDronePositionRecord().replacePosition(p.replaceZ(p.getZ() - roofHeightForLiftoff)));
                }).collect(Collectors.toList());
            }
            // Called on the assembled list with the start altitude and the below-building flag
            // before the list is returned.
            ParametricMissionUtil.addLiftoffLandingPointsForMissionsThatCanStartFromTheRoofAndGoBelowRoof(environment, resultMeters, startAltitude, scanBelowBuilding);
            return resultMeters;
        }

        /**
         * Runs the perimeter-scan planner on the single polygon and returns its regular waypoints.
         * The spacing is snapped so that it divides 1000 m evenly: 28 m gives round(1000/28) = 36
         * and therefore 27.78 m. Because the input is clamped to 3–50 m, the divisor is at least
         * 20, and `Math.max(1, ...)` guards the division.
         */
        private List<Waypoint> computePerimeterPoints(
                MissionCreationEnvironment environment,
                ProfileDrone drone,
                ProfileCamera camera, ProfileLens lens, AreaPolygon area, Point liftoff,
                double startAltitude, double sideOffsetMeters, boolean clockwise
        ) {
            double horizontalOverlap = getHorizontalOverlap();
            double distanceBetweenCameraFrames = 1000.0;
            double distanceBetweenPoints = computeSideOverlapMetersForCamera(lens, horizontalOverlap, 0, sideOffsetMeters);
            distanceBetweenPoints = distanceBetweenCameraFrames / Math.max(1, (int) Math.round(distanceBetweenCameraFrames / distanceBetweenPoints));

            Point anchor = environment.getAnchor();
            // The horizontal overlap is passed as a fraction, so 75 percent becomes 0.75, and the
            // side offset and snapped spacing go in as meters.
            MissionParamsPerimeterScanImpl params = new MissionParamsPerimeterScanImpl(
                    MissionType.PERIMETER,
                    drone,
                    camera,
                    lens,
                    "",
                    "",
                    area.getId(),
                    startAltitude,
                    0,
                    horizontalOverlap / 100.0,
                    sideOffsetMeters,
                    distanceBetweenPoints
            );
            // Hands the coverage extent, rotation and scan direction from the sliders to the
            // algorithm.
            params.setGimbalOrientations(defaultGimbalForPerimeter);
            params.setFacadeExtentPercent(getParamCoveragePercent());
            params.setFacadeRotationAngleDegrees(getParamCoverageRotation());
            params.setClockwise(clockwise);

            // Three fresh counters starting at 1 are handed to the algorithm as incrementing
            // suppliers, so each call begins numbering anew.
            AtomicInteger atomicIncrement1 = new AtomicInteger(1);
            AtomicInteger atomicIncrement2 = new AtomicInteger(1);
            AtomicInteger atomicIncrement3 = new AtomicInteger(1);
            PerimeterScanMissionPlanningAlgorithmImpl algorithm = new PerimeterScanMissionPlanningAlgorithmImpl(
                    () -> atomicIncrement1.getAndAdd(1), () -> atomicIncrement2.getAndAdd(1), () -> atomicIncrement3.getAndAdd(1)
            );
            // The liftoff position arrives in meters relative to the anchor and is converted to
            // geographic coordinates for the planner.
            Point2d liftoffGeo = GeoUtils.INSTANCE.cartesianMetersToGeo(anchor, liftoff).asPoint2d();
            AreaGroup areaGroup = new AreaGroup.AreaGroupBuilder().addAreaPolygon(area).build();
            Mission mission = algorithm.planMission(params, areaGroup, AreaGroup.Companion.getEMPTY(), liftoffGeo, Yaw.Companion.getDEFAULT(), environment.getAreaZNormalization(), environment.getRoofHeightForLiftoff());
            // A null mission yields no perimeter points, so no columns or rows are built.
            if (mission != null) {
                return StreamSupport.stream(mission.getWaypoints().getList()).filter(p -> p.getType() == Waypoint.Type.REGULAR).collect(Collectors.toList());
            } else {
                return Collections.emptyList();
            }
        }

        /**
         * Builds one column at point p. When `active` is true it keeps only the bottom and the
         * top. Otherwise it splits the height into floor(height / max(1.2, vertical spacing))
         * equal steps. For example, a 2 m start, a 20 m roof and 4.5 m spacing give 4 steps at 2,
         * 6.5, 11, 15.5 and 20 m. When the height is shorter than one step, only the bottom point
         * is returned.
         */
        private ArrayList<DiscretizationPositionRecord> buildSingleVerticalLine(AreaPolygon area, boolean active, double startAltitude, double topOffsetMeters, Yaw yaw, Point p, double endPitch) {
            Tuple<DiscretizationPositionRecord, DiscretizationPositionRecord> ends = computeSideLine(
                    p, startAltitude, area.getEndHeightMeters() + topOffsetMeters, yaw, endPitch
            );
            ArrayList<DiscretizationPositionRecord> sideDisc = new ArrayList<>();
            DiscretizationPositionRecord bottom = ends.first;
            DiscretizationPositionRecord top = ends.second;
            if (active) {
                sideDisc.add(bottom);
                sideDisc.add(top);
            } else {
                // Recomputed for every column, so the spacing follows the current vertical overlap
                // and side offset.
                Tuple<Double, Double> speedAndVerticalDistance = computeSpeedAndVerticalMeters();
                double height = top.getDronePositionRecord().getPoint().getZ() - bottom.getDronePositionRecord().getPoint().getZ();
                int heightSteps = (int) Math.floor(height / Math.max(MIN_WP_DISTANCE, speedAndVerticalDistance.second));
                sideDisc.add(bottom);
                if (heightSteps > 0) {
                    double heightStep = height / (double)heightSteps;
                    Point bottomPoint = bottom.getDronePositionRecord().getPoint();

                    // Adds steps − 1 intermediate points; the top is appended separately so the
                    // column ends exactly at the computed top altitude. Each intermediate point
                    // copies the bottom's yaw, gimbal and actions data.
                    for (int m = 0; m < heightSteps - 1; m++) {
                        DronePositionRecord rec = bottom.getDronePositionRecord().replacePosition(
                                bottomPoint.to3Point(bottomPoint.getAltitude() + (m + 1) * heightStep));
                        sideDisc.add(new DiscretizationPositionRecord(
                                rec, bottom.getActionsData()
                        ));
                    }
                    sideDisc.add(top);
                }
            }
            return sideDisc;
        }

        /**
         * Returns the bottom and top records of a column: the same horizontal point, the given
         * altitudes, and a shared yaw and gimbal pitch, with no actions data attached.
         */
        private Tuple<DiscretizationPositionRecord, DiscretizationPositionRecord> computeSideLine(
                Point p,
                double startAltitude,
                double endAltitude,
                Yaw yaw,
                double endPitch
        ) {
            DronePositionRecord a = new DronePositionRecord(p.to3Point(startAltitude), yaw, new GimbalOrientation(new GimbalPitch(endPitch)));
            DronePositionRecord b = new DronePositionRecord(p.to3Point(endAltitude), yaw, new GimbalOrientation(new GimbalPitch(endPitch)));

            DiscretizationPositionRecord ad = new DiscretizationPositionRecord(
                    a,
                    null
            );
            DiscretizationPositionRecord bd = new DiscretizationPositionRecord(
                    b,
                    null
            );
            return new Tuple<>(ad, bd);
        }
    }
}
