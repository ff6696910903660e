/*
 * Builds the parameter form and the plan for a top-down orbit mapping mission over a selected
 * area. build creates seven user parameters only when the mission's area group is non-empty. It
 * registers them with the base class and makes flight direction depend on the optimal-direction
 * switch. The isTerrainScan flag, fixed at construction, selects the allowed area types, start
 * position, altitude limits, obstacle-avoidance need and negative-altitude support. The inner
 * functions class reads the current parameter values, derives orbit spacing and angular step, and
 * fills a MissionParamsTopDownOrbitsScanImpl. It passes that with area and building polygons to
 * TopDownOrbitsMissionPlanningAlgorithmImpl, so build must have assigned the parameter fields
 * before computeMission runs.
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
import com.garderix.shared.entities.launch_new.LaunchParams;
import com.garderix.shared.entities.Mission;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.entities.mission.logic.TopDownOrbitsMissionPlanningAlgorithmImpl;
import com.garderix.core.common.entities.mission.logic.TopDownScanUtils;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownOrbitsScan;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownOrbitsScanImpl;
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

public class ParametricMissionPluginMappingOrbits extends ParametricMissionPluginBase {

    /**
     * Tab identifiers are paired with string keys in getTabIds and assigned to each parameter in
     * constructParameters, so both places must use the same constants.
     */
    private static final String TAB_OVERLAP = "overlap";
    private static final String TAB_ORBITS = "orbits";
    private static final String TAB_ADVANCED = "advanced";
    /**
     * Default gimbal pitch in degrees handed to PluginCameraParams, inside the (-90, 0) tuple
     * passed alongside it.
     */
    private static final int DEFAULT_GIMBAL_ANGLE = -45;

    /**
     * The parameter fields stay null until build runs with a non-empty area group;
     * MappingOrbitsFunctions reads them directly when computing the mission.
     */
    private ParametricMissionParamInputDouble paramBoxAltitude;
    private ParametricMissionParamInputDouble paramBoxRadius;
    private ParametricMissionParamRangeDouble paramOverlap;
    private ParametricMissionParamChoice pointCountPerCircleChoice;
    private ParametricMissionParamBoolean paramSwitchConnectionSide;
    private ParametricMissionParamBoolean paramSwitchComputeOptimalDirection;
    private ParametricMissionParamYaw paramFlightDirection;
    /**
     * Being an inner-class instance, it reads this plugin's parameter fields and accessors;
     * getFunctions hands out this single instance.
     */
    private MappingOrbitsFunctions functions = new MappingOrbitsFunctions();

    /**
     * Chosen per plugin instance; every terrain-versus-non-terrain difference in this class
     * branches on it.
     */
    private final boolean isTerrainScan;

    public ParametricMissionPluginMappingOrbits(boolean isTerrainScan) {
        this.isTerrainScan = isTerrainScan;
    }

    @Override
    public String getId() {
        return "mapping-orbits";
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        // Terrain scans allow only flat polygons, while the other variant also lets buildings be
        // selected.
        return isTerrainScan ? new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.FLAT_POLYGON), false) : new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.FLAT_POLYGON, AreaType.BUILDING), false);
    }

    @Override
    public StartPositionType getStartPositionType() {
        // Terrain scans need only a liftoff point; the other variant asks for liftoff and landing.
        return isTerrainScan ? StartPositionType.LIFTOFF : StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString("R.string.missionTypeTopDownOrbits");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString("R.string.planTopDownOrbitsDescription");
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString("R.string.missionTypeTopDownOrbits");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        // Tuple order sets tab order: orbits, overlap, advanced.
        return Lists.of(new Tuple<>(TAB_ORBITS, "R.string.tab_orbits"), new Tuple<>(TAB_OVERLAP, "R.string.tap_overlap"), new Tuple<>(TAB_ADVANCED, "R.string.tab_advanced"));
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        AreaGroup areaGroupForMission = environment.getAreaGroupForMission();
        // With a null or empty area group nothing is constructed or registered, and the parameter
        // fields keep their previous values, null on first use.
        if (areaGroupForMission != null && areaGroupForMission.size() != 0) {
            constructParameters(environment, new ParametricMissionPluginUtils(environment));
            // Registration follows construction because the array holds the newly assigned fields;
            // the reset callback passed here does nothing.
            super.setPluginParams(this::resetParamsToDefaultValues,
                    new ParametricMissionParam[]{paramBoxAltitude, paramBoxRadius,
                    paramOverlap, pointCountPerCircleChoice, paramSwitchConnectionSide,
                    paramSwitchComputeOptimalDirection, paramFlightDirection}
            );
            // Runs after registration so the dependency can refer to the switch by its id.
            constructParameterDependencies();
        }
    }

    private void constructParameters(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // One computed value seeds both altitude and radius, so their starting values are equal.
        Double initialAltitude = TopDownScanUtils.computeInitialAltitudeValue(environment);
        paramBoxAltitude = buildParamAltitude(initialAltitude);
        paramBoxRadius = buildParamRadius(initialAltitude);
        paramOverlap = buildParamOrbitOverlap(environment, utils);
        pointCountPerCircleChoice = buildParamCountPerCircleChoice(environment, utils);
        paramSwitchConnectionSide = buildComputeConnectionSide(environment, utils);
        paramSwitchComputeOptimalDirection = buildComputeOptimalDirection(environment, utils);
        paramFlightDirection = buildFlightDirection(environment, utils);

        paramBoxAltitude.setTabId(TAB_ORBITS);
        paramBoxRadius.setTabId(TAB_ORBITS);
        paramSwitchConnectionSide.setTabId(TAB_ORBITS);
        pointCountPerCircleChoice.setTabId(TAB_ORBITS);
        paramOverlap.setTabId(TAB_OVERLAP);
        paramSwitchComputeOptimalDirection.setTabId(TAB_ADVANCED);
        paramFlightDirection.setTabId(TAB_ADVANCED);
    }

    private void constructParameterDependencies() {
        // Flight direction is editable only while the optimal-direction switch is off, matching
        // computeMission, which applies the chosen yaw only in that case.
        paramFlightDirection.addParamDependency(new ParametricMissionParamDependency(ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_DISABLED, paramSwitchComputeOptimalDirection.getId()));
    }

    private ParametricMissionParamYaw buildFlightDirection(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return new ParametricMissionParamYaw("FlightDirection", null, 0);
    }

    private ParametricMissionParamBoolean buildComputeConnectionSide(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Starts false; the label lambda ignores the current value and always shows the same text.
        ParametricMissionParamBoolean param = new ParametricMissionParamBoolean("SwitchConnectionSide", false,
                value -> utils.formatString("R.string.formTopDownOrbitsConnectionSide"));
        return param;
    }

    private ParametricMissionParamBoolean buildComputeOptimalDirection(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Starts true, so by default flight direction is disabled and no desired yaw is sent to
        // the planner.
        ParametricMissionParamBoolean param = new ParametricMissionParamBoolean("SwitchComputeOptimalDirection", true,
                value -> utils.formatString("R.string.formTopDownComputeOptimalScanDirection"));
        return param;
    }

    private ParametricMissionParamChoice buildParamCountPerCircleChoice(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Values are strings with "15" as default; computeMission parses and clamps them, so "15"
        // becomes a 24-degree step between waypoints.
        ParametricMissionParamChoice choice = new ParametricMissionParamChoice("WpPerCircleCount", Lists.of("12", "15", "20", "30", "36"), "15",
                value -> AppStringProvider.INSTANCE.formatString("R.string.formTopDownOrbitsPointsPerOrbit"),
                value -> value);
        return choice;
    }

    private ParametricMissionParamInputDouble buildParamAltitude(Double initialValue) {
        ParametricMissionParamInputDouble param = new ParametricMissionParamInputDouble("Altitude",
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "formAltitudeExplanationNoRange", 0),
                getStringMetersOrFeet(false),
                false,
                initialValue,
                isTerrainScan ? super.getTerrainAltitudeLimitsInUserUnits() : super.getAltitudeLimitsInUserUnits());
        return param;
    }

    private ParametricMissionParamInputDouble buildParamRadius(Double initialValue) {
        ParametricMissionParamInputDouble param = new ParametricMissionParamInputDouble("Radius",
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "formTopDownOrbitsRadiusExplanationNoValue", 0),
                getStringMetersOrFeet(false),
                false,
                initialValue,
                new Tuple<>(10.0, 150.0));
        return param;
    }

    private ParametricMissionParamRangeDouble buildParamOrbitOverlap(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // The value is a percentage turned into orbit-center spacing by
        // computeBetweenOrbitCentersDistance; at 80 the spacing is 0.4 times the radius.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam("OverlapHorizontal",
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.formTopDownOrbitsOverlapCirclesExplanation", 0),
                0.0, 80.0, 1.0, 50);
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        // Passes the (-90, 0) tuple and DEFAULT_GIMBAL_ANGLE of -45.
        return new PluginCameraParams(true, new Tuple<>(-90, 0), DEFAULT_GIMBAL_ANGLE, false, false, 0);
    }

    @Override
    public boolean isRequiresOA() { return !isTerrainScan; }

    @Override
    public boolean isProMission() { return true; }

    /**
     * Only terrain scans accept negative altitudes, matching the terrain altitude limits used for
     * the altitude parameter.
     */
    @Override
    public boolean isSupportsNegativeAltitudes() { return isTerrainScan; }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {

    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    private double getMetersAltitudeValue() {
        return paramBoxAltitude.getValue();
    }

    private double getMetersRadiusValue() {
        return paramBoxRadius.getValue();
    }

    private void resetParamsToDefaultValues(MissionCreationEnvironment environment) {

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
     * Computes the plan from the enclosing plugin's parameter fields and environment.
     */
    private class MappingOrbitsFunctions extends ParametricMissionFunctionBase {

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord launchRecord) {
            // Produces no discretized drone positions; the plan comes entirely from
            // computeMission.
            return Collections.emptyList();
        }

        @Override
        public boolean isDirectToMission() {
            return true;
        }

        @Override
        public ComputeResult computeMission(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
            ProfileDrone droneProfile = environment.getDroneProfile();
            ProfileCamera cameraProfile = environment.getCameraProfile();
            ProfileLens lensProfile = environment.getLensProfile();
            // A missing drone, camera or lens profile yields null instead of a ComputeResult.
            if (droneProfile == null || cameraProfile == null || lensProfile == null) return null;

            double altitude = getMetersAltitudeValue();
            // Non-positive altitude or radius also yields null, so a zero entry produces no plan.
            if (altitude <= 0) return null;

            double radius = getMetersRadiusValue();
            if (radius <= 0) return null;

            double overlap = paramOverlap.getValue();
            // Example: radius 50 with overlap 50 gives 50 * (50 / 50) = 50; overlap 0 gives 100,
            // twice the radius.
            double distanceBetweenOrbitCenters = computeBetweenOrbitCentersDistance(radius, overlap);

            // An unparsable choice falls back to 12, and the result is clamped to 12..36, so the
            // step stays between 10 and 30 degrees.
            int wpPerCircleCount = NumberUtils.minMaxBounds(
                    NumberUtils.parseInt(pointCountPerCircleChoice.getValue(), 12),
                    12, 36);

            // Example: 15 waypoints per orbit give 360 / 15 = 24 degrees between neighboring
            // waypoints.
            double orbitInterval = 360.0 / wpPerCircleCount;

            MissionParamsTopDownOrbitsScanImpl orbitsParams = new MissionParamsTopDownOrbitsScanImpl(
                    MissionType.PERIMETER,
                    droneProfile,
                    cameraProfile,
                    lensProfile,
                    getPlanName(),
                    plugin.getId(),
                    altitude,
                    0,
                    distanceBetweenOrbitCenters,
                    orbitInterval,
                    radius
            );

            Point landingPosition = environment.getLandingPosition();
            // A landing point is set, always facing north, only when the environment provides one;
            // otherwise the params carry none.
            if (landingPosition != null) {
                orbitsParams.setLandingPositionAndYaw(landingPosition.asPoint2d(), Yaw.Companion.getNORTH());
            }
            // Gimbal pitch comes from the environment's camera tab value, not from a parameter of
            // this plugin.
            orbitsParams.setGimbalOrientations(Lists.of(new GimbalOrientation(environment.getCameraTabGimbalPitch())));

            // When the switch is on, no desired yaw is set and the direction is left to the
            // planner.
            if (!paramSwitchComputeOptimalDirection.getValue()) {
                orbitsParams.setDesiredYaw(new Yaw(paramFlightDirection.getValue()));
            }
            orbitsParams.setReverseOrbitConnectionSide(paramSwitchConnectionSide.getValue());

            // Buildings are gathered separately by filtering the state area polygons with
            // isBuilding; launch params are null, so the planner's plan is returned without
            // replacement.
            Mission plan = generateSingleDroneMappingOrbitsMission(
                    environment.getAreaGroupForMission(),
                    new AreaGroup.AreaGroupBuilder().addAreaPolygons(StreamSupport
                            .stream(environment.getStateAreaPolygons())
                            .filter(AreaPolygon::isBuilding)
                            .collect(Collectors.toList())
                    ).build(),
                    orbitsParams,
                    null,
                    environment.getLiftoffPosition().asPoint2d(),
                    Yaw.Companion.getNORTH()
            );
            return new ComputeResult(plan);
        }

        public Mission generateSingleDroneMappingOrbitsMission(
                AreaGroup areaGroup,
                AreaGroup buildingGroup,
                MissionParamsTopDownOrbitsScan missionParams,
                LaunchParams launchParams,
                Point2d liftoffPosition,
                Yaw initialDroneYaw
        ) {
            // Fresh generators on each call give every planned mission its own id sequences for
            // missions, stages, waypoints and actions.
            IdGenerator missionIdGenerator = new IdGenerator();
            IdGenerator stageIdGenerator = new IdGenerator();
            IdGenerator waypointIdGenerator = new IdGenerator();
            IdGenerator actionIdGenerator = new IdGenerator();
            TopDownOrbitsMissionPlanningAlgorithmImpl planner = new TopDownOrbitsMissionPlanningAlgorithmImpl(
                    missionIdGenerator::nextId,
                    stageIdGenerator::nextId,
                    waypointIdGenerator::nextId,
                    actionIdGenerator::nextId
            );
            // Also passes the environment's area height normalization and roof height at liftoff,
            // taken from the enclosing plugin's environment.
            Mission plan = planner.planMission(missionParams, areaGroup, buildingGroup, liftoffPosition, initialDroneYaw,
                    getEnvironment().getAreaZNormalization(), getEnvironment().getRoofHeightForLiftoff());
            // Launch params replace the plan's own only when both the plan and launchParams are
            // non-null; a null plan is returned as null.
            return (plan == null || launchParams == null) ? plan : plan.replaceLaunchParams(launchParams);
        }

        private double computeBetweenOrbitCentersDistance(double radius, double overlap) {
            // The spacing equals the radius times (100 - overlap) / 50, so overlap 0 spaces
            // centers one diameter apart and overlap 100 would put them on top of each other.
            return radius * ((100.0 - overlap) / 50.0);
        }
    }

}
