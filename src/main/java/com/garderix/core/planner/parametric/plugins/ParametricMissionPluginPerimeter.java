/*
 * Builds a drone mission that flies around one area polygon at a set altitude and wall offset, for
 * four scan types: perimeter, circle, ellipse and convex hull, each with or without terrain. build
 * takes the environment's area group and reduces it to one polygon: the plain perimeter uses the
 * group's single polygon, and the other types build a virtual area from the group. build then
 * creates the user parameters and registers them with the base class. The inner PerimeterFunctions
 * object, returned by getFunctions, later reads those parameter fields in computeMission. It turns
 * them into perimeter-scan parameters and runs the planning algorithm, so build must have
 * succeeded before a mission can be computed.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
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
import com.garderix.core.common.entities.mission.logic.PerimeterScanMissionPlanningAlgorithmImpl;
import com.garderix.core.common.entities.mission.logic.PerimeterScanUtils;
import com.garderix.core.common.entities.mission.params.MissionParamsPerimeterScan;
import com.garderix.core.common.entities.mission.params.MissionParamsPerimeterScanImpl;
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
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.shared.entities.AreaType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.core.planner.parametric.utils.ParametricMissionPluginPerimeterVirtualAreaUtils;

import java.util.Collections;
import java.util.List;

import java8.util.Lists;

public class ParametricMissionPluginPerimeter extends ParametricMissionPluginBase {

    /**
     * Chooses the id, title, description and how the area polygon is obtained.
     */
    private final PerimeterScanType scanType;
    /**
     * Switches the terrain variant: it selects the altitude limits and the default altitude
     * margin, and it flips the pro, negative-altitude and OA flags.
     */
    private final boolean isWithTerrain;

    /**
     * A single instance serves every getFunctions call, and it reads this plugin's parameter
     * fields directly.
     */
    private PerimeterFunctions functions = new PerimeterFunctions();

    /**
     * Set by build just before the parameters are constructed, because buildParamAltitude derives
     * its default from this polygon's end height.
     */
    private AreaPolygon areaPolygon;

    private ParametricMissionParamInputDouble paramAltitude;
    private ParametricMissionParamInputDouble paramWallOffset;

    private ParametricMissionParamBoolean paramDirection;
    private ParametricMissionParamBoolean paramSimplify;

    private ParametricMissionParamRangeDouble paramOverlap;
    private ParametricMissionParamRangeDouble paramFacadeExtent;
    private ParametricMissionParamRangeDouble paramFacadeRotation;

    private static final String TAB_PERIMETER = "perimeter";
    private static final String TAB_OVERLAP = "overlap";
    private static final String TAB_COVERAGE = "coverage";
    /**
     * Matches the 360 upper bound passed to the rotation slider in buildParamFacadeRotation.
     */
    public static final int MAX_FACADE_ROTATION = 360;

    public ParametricMissionPluginPerimeter(PerimeterScanType scanType, boolean isWithTerrain) {
        this.scanType = scanType;
        this.isWithTerrain = isWithTerrain;
    }

    public enum PerimeterScanType {PERIMETER, CIRCLE, ELLIPSE, CONVEX_HULL;

        /**
         * Only the scan type picks the id; CIRCLE gives "circle", and the default branch, reached
         * only by PERIMETER, gives "perimeter".
         */
        public String asMissionIdString(boolean withTerrain) {
            switch (this) {
                case CIRCLE: return "circle";
                case ELLIPSE: return "ellipse";
                case CONVEX_HULL: return "convex-hull";
                default: return "perimeter";
            }
        }

        public String asMissionTitle(boolean withTerrain) {
            AppStringProvider s = AppStringProvider.INSTANCE;
            String title;

            switch (this) {
                case CIRCLE: title = s.formatString("R.string.missionTypeCircle"); break;
                case ELLIPSE: title = s.formatString("R.string.missionTypeEllipse"); break;
                case CONVEX_HULL: title = s.formatString("R.string.missionTypeConvexHull"); break;
                default: title = s.formatString("R.string.missionTypePerimeter"); break;
            }

            // Terrain variants get the same localized title with a "Terrain " prefix, for example
            // "Terrain " followed by the circle title.
            if (withTerrain) {
                title = "Terrain " + title;
            }

            return title;
        }

        /**
         * The description depends only on the scan type.
         */
        public String asMissionDescription(boolean withTerrain) {
            AppStringProvider s = AppStringProvider.INSTANCE;
            switch (this) {
                case CIRCLE: return s.formatString("R.string.planCircleDescription");
                case ELLIPSE: return s.formatString("R.string.planEllipseDescription");
                case CONVEX_HULL: return s.formatString("R.string.planConvexHullDescription");
                default: return s.formatString("R.string.planPerimeterDescription");
            }
        }
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        // Both branches allow flat polygons and buildings, and only the flag differs: it is true
        // for PERIMETER and false for the three virtual-area types.
        return this.scanType == PerimeterScanType.PERIMETER ? new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.FLAT_POLYGON, AreaType.BUILDING), true) : new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.FLAT_POLYGON, AreaType.BUILDING), false);
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public String getId() {
        return this.scanType.asMissionIdString(isWithTerrain);
    }

    @Override
    public String getTitle() {
        return this.scanType.asMissionTitle(isWithTerrain);
    }

    @Override
    public String getDescription() {
        return this.scanType.asMissionDescription(isWithTerrain);
    }

    @Override
    public String getPlanName() { return this.scanType.asMissionTitle(isWithTerrain); }

    /**
     * The three flags below all follow isWithTerrain: terrain plans are pro and accept negative
     * altitudes but do not require OA, and non-terrain plans are the reverse.
     */
    @Override
    public boolean isProMission() {
        return this.isWithTerrain;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        return this.isWithTerrain;
    }

    @Override
    public boolean isRequiresOA() {
        return !this.isWithTerrain;
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        // Each tuple pairs a tab id, used by setTabId in constructParameters, with a string
        // resource key for its label.
        return Lists.of(
                new Tuple<>(TAB_PERIMETER, "R.string.tab_perimeter"),
                new Tuple<>(TAB_OVERLAP, "R.string.tap_overlap"),
                new Tuple<>(TAB_COVERAGE, "R.string.tab_coverage")
        );
    }

    @Override
    public void build(MissionCreationEnvironment env) {
        AreaGroup areaGroupForMission = env.getAreaGroupForMission();
        // With no area there is nothing to scan, so the method returns before any parameter is
        // created.
        if (areaGroupForMission == null || areaGroupForMission.size() == 0) {
            return;
        }

        AreaPolygon polygon;
        // Only PERIMETER needs a single selected polygon; the other types merge the group into one
        // virtual area of the requested shape.
        if (this.scanType == PerimeterScanType.PERIMETER) {
            polygon = areaGroupForMission.getSinglePolygon();
        } else {
            polygon = new ParametricMissionPluginPerimeterVirtualAreaUtils(areaGroupForMission, this.scanType).buildVirtualArea();
        }

        // If no polygon could be obtained, build stops without setting areaPolygon or building
        // parameters.
        if (polygon == null) {
            return;
        }
        // This assignment must come before constructParameters, since the altitude default reads
        // areaPolygon.
        this.areaPolygon = polygon;
        ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(env);

        constructParameters(env, utils);
        // The array order is the order in which parameters are handed to the base class, and
        // resetParamsToDefaultValues is registered as the reset callback.
        super.setPluginParams(this::resetParamsToDefaultValues,
                new ParametricMissionParam[]{
                paramAltitude,
                paramWallOffset,
                paramDirection,
                paramSimplify,
                paramOverlap,
                paramFacadeExtent,
                paramFacadeRotation});
        constructParameterDependencies();
    }

    private void constructParameters(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        // All builders run first, and tab ids are assigned afterwards, once every parameter object
        // exists.
        paramAltitude = buildParamAltitude();
        paramWallOffset = buildParamWallOffset();
        paramDirection = buildScanDirection(env, utils);
        // Simplify is left unset, so its tab assignment below is guarded by a null check.
        paramSimplify = null;
        paramOverlap = buildParamOverlap(env, utils);
        paramFacadeExtent = buildParamFacadeExtent(env, utils);
        paramFacadeRotation = buildParamFacadeRotation(env, utils);

        // Altitude, wall offset and direction share the perimeter tab, overlap has its own tab,
        // and extent and rotation go on the coverage tab.
        paramAltitude.setTabId(TAB_PERIMETER);
        paramWallOffset.setTabId(TAB_PERIMETER);
        paramDirection.setTabId(TAB_PERIMETER);
        if (paramSimplify != null) { paramSimplify.setTabId(TAB_PERIMETER); }

        paramOverlap.setTabId(TAB_OVERLAP);

        paramFacadeExtent.setTabId(TAB_COVERAGE);
        paramFacadeRotation.setTabId(TAB_COVERAGE);
    }

    private ParametricMissionParamInputDouble buildParamAltitude() {
        // The default altitude is the polygon's end height plus a margin of 50 for terrain or 15
        // otherwise; for an end height of 20 m that gives 70 or 35. Terrain plans also use the
        // terrain altitude limits.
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
                (this.areaPolygon == null) ? null : (this.areaPolygon.getEndHeightMeters() + ((this.isWithTerrain) ? 50 : 15)),
                this.isWithTerrain ? getTerrainAltitudeLimitsInUserUnits() : getAltitudeLimitsInUserUnits()
        );
    }

    private ParametricMissionParamInputDouble buildParamWallOffset() {
        // Defaults to 15, within the limits from getWallOffsetLimits (3 to 50).
        return new ParametricMissionParamInputDouble(
                "WallOffset",
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                        "formWallOffsetExplanationNoRange",
                        0
                ),
                getStringMetersOrFeet(false),
                false,
                15.0,
                getWallOffsetLimits()
        );
    }

    private ParametricMissionParamBoolean buildSimplify(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamBoolean("Simplify", false,
                value -> utils.formatString("R.string.paramRoadPluginLabelSimplify")
        );
    }

    private Tuple<Double, Double> getWallOffsetLimits() {
        return new Tuple<>(3d,50d);
    }

    private ParametricMissionParamBoolean buildScanDirection(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        // Defaults to true, and computeMission passes the value to setClockwise.
        return new ParametricMissionParamBoolean("Direction", true,
                value -> utils.formatString("R.string.paramPluginBridgeHorseshoeScanDirLabel")
        );
    }

    private ParametricMissionParamRangeDouble buildParamOverlap(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        // computeMission truncates this value to a whole percentage and divides it by 100.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                "Overlap",
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formPerimeterOverlapValue",
                        0
                ),
                0, 95, 1, 70
        );
    }

    private ParametricMissionParamRangeDouble buildParamFacadeExtent(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        // Its value goes unchanged to setFacadeExtentPercent in computeMission.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                "Extent",
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formPerimeterScanExtentValue",
                        0
                ),
                10d, 100d, 1, 90
        );
    }

    private ParametricMissionParamRangeDouble buildParamFacadeRotation(MissionCreationEnvironment env, ParametricMissionPluginUtils utils) {
        // Its value goes unchanged to setFacadeRotationAngleDegrees in computeMission.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
                "Rotation",
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        "R.string.formPerimeterScanRotationValue",
                        0
                ),
                0d, 360d, 1, 0
        );
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment env) {

    }

    private void constructParameterDependencies() {
    }

    private void resetParamsToDefaultValues(MissionCreationEnvironment env) {
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return new PluginCameraParams(true, new Tuple<>(-90, 30), -45, false, false, 0);
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }

    /**
     * Inner, non-static class, so it reads the enclosing plugin's parameter fields and areaPolygon
     * at compute time.
     */
    private class PerimeterFunctions extends ParametricMissionFunctionBase {

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord discretizationPositionRecord) {
            return Collections.emptyList();
        }

        @Override
        public ComputeResult computeMission(MissionCreationEnvironment env, ParametricMissionPlugin plugin) {
            ProfileDrone profileDrone = env.getDroneProfile();
            ProfileCamera profileCamera = env.getCameraProfile();
            ProfileLens profileLens = env.getLensProfile();
            // Without drone, camera and lens profiles the scan cannot be sized, so it returns null
            // instead of a result.
            if (profileDrone == null || profileCamera == null || profileLens == null) {
                return null;
            }
            double altitudeMeters = getMetersAltitudeValue();
            // A zero or negative altitude also yields null, so no mission is planned.
            if (altitudeMeters <= 0) {
                return null;
            }
            // The Double slider value is unboxed and truncated, so 70.6 becomes 70, which is then
            // passed on as 0.7.
            int overlap = (int)(double) paramOverlap.getValue();
            double wallOffset = getWallOffset();
            // The point spacing comes from overlap, wall offset and the lens's horizontal angle.
            // It is computed before params are built because it is both a constructor argument and
            // the base of the speed in the simplify branch.
            double pointDensityMeters = computePointDensityMeters(overlap, wallOffset, profileLens);
            MissionParamsPerimeterScanImpl params = new MissionParamsPerimeterScanImpl(
                    MissionType.PERIMETER,
                    profileDrone,
                    profileCamera,
                    profileLens,
                    getPlanName(),
                    plugin.getId(),
                    areaPolygon.getId(),
                    altitudeMeters,
                    0,
                    overlap / 100.0,
                    wallOffset,
                    pointDensityMeters
            );
            // The landing position is set with a null yaw, and the gimbal gets the single pitch
            // from the environment's camera tab.
            params.setLandingPositionAndYaw(env.getLandingPosition().asPoint2d(), null);
            params.setClockwise(paramDirection.getValue());
            params.setGimbalOrientations(Lists.of(new GimbalOrientation(env.getCameraTabGimbalPitch())));
            params.setFacadeExtentPercent(paramFacadeExtent.getValue());
            params.setFacadeRotationAngleDegrees(paramFacadeRotation.getValue());

            LaunchParams simplify = null;
            // When simplifyPlan returns true, which it does not in this class, the speed is the
            // point spacing minus 0.1, rounded to one decimal and clamped between 0.1 and the
            // drone's maximum speed. For example, 3.0 gives 2.9.
            if (simplifyPlan()) {
                double speedMetersPerSecond = pointDensityMeters - 0.1;
                speedMetersPerSecond = NumberUtils.round (speedMetersPerSecond, 1);
                speedMetersPerSecond = NumberUtils.minMaxBounds(speedMetersPerSecond, 0.1, profileDrone.getMaxDroneSpeedMs());

                simplify = new LaunchParams(LaunchType.PHOTO_INTERVAL,null,LaunchMissionEndAction.NO_ACTION, speedMetersPerSecond, 2);

            }

            // The polygon is wrapped in a one-area group, the liftoff position is the finish point
            // and north is the direction.
            Mission mission = generateSingleDronePerimeterMission(
                    new AreaGroup.AreaGroupBuilder().addAreaPolygon(areaPolygon).build(),
                    params,
                    simplify,
                    env.getLiftoffPosition().asPoint2d(),
                    Yaw.Companion.getNORTH()
            );
            return new ComputeResult(mission);
        }

        /**
         * Falls back to 3.0 m when there is no lens or the wall offset is not positive; otherwise
         * it builds PerimeterScanUtils from the lens's horizontal angle and passes the offset and
         * overlap as a fraction. The method is synchronized on the PerimeterFunctions instance.
         */
        private synchronized double computePointDensityMeters(int overlap, double wallOffset, ProfileLens profileLens) {
            if (profileLens == null || wallOffset <= 0) {
                return 3.0;
            }
            PerimeterScanUtils perimeterScanUtils = new PerimeterScanUtils(profileLens.getHorizontalAngleDegrees());
            return perimeterScanUtils.computeOptimizedPointDensity(wallOffset, overlap/100d);
        }

        public Mission generateSingleDronePerimeterMission(AreaGroup areaGroup, MissionParamsPerimeterScan missionParams, LaunchParams simplify, Point2d finishPoint, Yaw direction) {

            // New generators are made on each call, with separate ones for waypoint, section and
            // mission ids, and their nextId methods are handed to the algorithm as references.
            IdGenerator waypointIdGenerator = new IdGenerator();
            IdGenerator sectionIdGenerator = new IdGenerator();
            IdGenerator missionIdGenerator = new IdGenerator();

            PerimeterScanMissionPlanningAlgorithmImpl algorithm = new PerimeterScanMissionPlanningAlgorithmImpl(waypointIdGenerator::nextId, sectionIdGenerator::nextId, missionIdGenerator::nextId);

            // An empty area group is passed as the second group, and the environment supplies the
            // area z-normalization and the roof height for liftoff.
            Mission mission = algorithm.planMission(missionParams, areaGroup, AreaGroup.Companion.getEMPTY(), finishPoint, direction,
                    getEnvironment().getAreaZNormalization(), getEnvironment().getRoofHeightForLiftoff());


            return mission;
        }

        @Override
        public boolean isDirectToMission() {
            return true;
        }
    }

    private double getMetersAltitudeValue() {
        // Unboxes the altitude parameter's value, which is used as metres in computeMission.
        return this.paramAltitude.getValue();
    }
    private double getWallOffset() {return this.paramWallOffset.getValue(); }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    @Override
    public List<String> getPermissions() {
        // Returns a fixed list of the two permission names.
        return Lists.of("ADVANCED_PLANS", "LEGACY_BASIC_PLANS");
    }
}
