/*
 * Plans a drone flight that inspects the insulators on several electric towers. build creates the
 * safety-distance input and the azimuth, gimbal-pitch, capture-distance and wire-overlap sliders
 * on the inspection tab, and registers them with the base plugin. The inner ElectricTowerFunctions
 * reads those fields when computeMission runs, so build must run first. computeMission takes the
 * poles of the selected area group and orders them from the liftoff point. For each pole it adds
 * an overview shot and capture waypoints around the insulator points of interest on each arm, then
 * either a strip of waypoints along the line to the next pole or an overhead return toward the
 * landing point. Positions, camera directions, focus points and speeds are kept in parallel lists
 * and index-keyed maps, which MissionCreationUtil turns into the mission.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.area.AreaElectricLine;
import com.garderix.core.common.entities.area.AreaElectricPole;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaZNormalization;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.RState;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamYaw;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.core.planner.parametric.utils.ElectricTowerUtils;
import com.garderix.core.planner.parametric.utils.MissionCreationUtil;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.core.planner.parametric.utils.ParametricMissionWaypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Returns fixed plugin metadata through the overrides and holds the parameter objects as instance
 * fields, which the non-static inner function class reads directly from the enclosing instance.
 */
public class ParametricMissionPluginElectricInsulator extends ParametricMissionPluginBase {

    private static final String TAB_INSPECTION = "inspection";

    private List<ParametricMissionParamYaw> paramTowerOrientation = new ArrayList<>();
    /**
     * Safety distance in meters, limited to 5–50 with a default of 18. It is the clearance above
     * pole tops, the vertical offset of the start and end points of each arm, and the distance
     * used to size the wire footprint.
     */
    private ParametricMissionParamInputDouble paramSafetyDistance;
    /**
     * Capture azimuth in degrees. It rotates each POI view sideways, once in each direction, so
     * every insulator is shot from two sides.
     */
    private ParametricMissionParamRangeDouble paramCaptureAzimuthAngle;
    /**
     * Gimbal pitch in degrees. It is the elevation angle at which the drone is raised above each
     * POI at the capture distance.
     */
    private ParametricMissionParamRangeDouble paramCaptureGimbalPitch;
    /**
     * Capture distance in meters, from the drone to each POI. The overview shot is taken at twice
     * this distance.
     */
    private ParametricMissionParamRangeDouble paramCaptureDistance;
    /**
     * Wire overlap in percent. It scales the spacing of the line-following waypoints between
     * consecutive poles.
     */
    private ParametricMissionParamRangeDouble paramWireOverlap;
    private final static double SAFETY_DISTANCE_MIN = 5;
    private final static double SAFETY_DISTANCE_MAX = 50;
    private final static double INITIAL_SAFETY_DISTANCE = 18.0;
    /**
     * Speed in meters per second assigned to the last pole waypoint before a span and to every
     * waypoint along the span.
     */
    private static final float SPEED_LINE_MS = 5f; //speed during line inspection

    private static Map<Integer, Map<Point, Double>> elevationsCache = new ConcurrentHashMap<>();

    /**
     * A single instance is returned by getFunctions for every call; it keeps no fields of its own
     * and reads the enclosing plugin's parameters.
     */
    private ElectricTowerFunctions functions = new ElectricTowerFunctions();

    @Override
    public AreaSelectionType getAreaSelectionType() {
        return AreaSelectionType.MULTIPLE_ELECTRIC_POLES;
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.MANUAL_LIFTOFF_AND_LANDING_POSITION;
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return new PluginCameraParams(false, null, 0, false, false, 0);
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        // The tuple pairs the tab id, which constructParameters assigns to every parameter, with a
        // resource key string for the tab label.
        return Lists.of(new Tuple<>(TAB_INSPECTION, "R.string.tab_inspection"));
    }

    @Override
    public List<String> getPermissions() {
        // The plan is only available with the ADVANCED_PLANS permission.
        return Lists.of("ADVANCED_PLANS");
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        // Waypoint heights are offsets from the first pole's ground elevation, so poles standing
        // lower than that pole produce negative heights.
        return true;
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    @Override
    public String getDescription() {
        return "Inspect several electric tower insulators.";
    }

    @Override
    public String getId() {
        return "electric-tower-insulator";
    }

    @Override
    public String getPlanName() {
        return "Electric Insulators";
    }

    @Override
    public String getTitle() {
        return "Electric Tower Insulators";
    }

    @Override
    public boolean isProMission() {
        return true;
    }

    @Override
    public boolean isRequiresOA() {
        return false;
    }

    @Override
    public boolean isRequiresWaypointMinimalDistanceDiscretization() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
    }

    @Override
    public void build(MissionCreationEnvironment environment) {

        ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(environment);
        // The parameters must exist before the list on the next line is built; otherwise that list
        // would hold nulls.
        constructParameters(environment, utils);
        // Safety distance comes first, then the four sliders; any tower orientation entries are
        // appended after them.
        List<ParametricMissionParam> parameters = new ArrayList<>(Lists.of(paramSafetyDistance,paramCaptureAzimuthAngle,paramCaptureGimbalPitch,paramCaptureDistance, paramWireOverlap));
        parameters.addAll(paramTowerOrientation);
        // Registers the parameter list with the base plugin, together with the reset callback that
        // takes an environment.
        super.setPluginParams(this::resetParamsToDefaultValues, parameters);
        constructParameterDependencies();
    }

    private void constructParameters(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        paramSafetyDistance = buildParamSafetyDistance();
        // Arguments are display name, label key, minimum, maximum, step and default. The azimuth
        // slider runs from 20 to 60 degrees in steps of 5.
        paramCaptureAzimuthAngle = buildRange("Azimuth Angle", "paramPluginElectricTestNewAzimuthAngle", 20, 60, 5, 5);
        // Gimbal pitch runs from 15 to 75 degrees in steps of 1, with a default of 30.
        paramCaptureGimbalPitch = buildRange("Gimbal Pitch", "paramPluginElectricTestNewGimbalPitch", 15, 75, 1, 30);
        // Capture distance runs from 5 to 30 meters, with a default of 13.
        paramCaptureDistance = buildRange("Distance from POIs", "paramPluginElectricTestNewDistancePOI", 5, 30, 1, 13);
        // Overlap runs from -400 to 50 percent in steps of 25. The wire spacing is scaled by (1 -
        // overlap/100), so negative values widen the gap between line waypoints and positive
        // values narrow it.
        paramWireOverlap = buildRange("Overlap for Line Coverage", "paramPluginElectricTestNewWireOverlap", -400, 50, 25, 2);

        // Every parameter is placed on the single inspection tab declared by getTabIds.
        paramSafetyDistance.setTabId(TAB_INSPECTION);
        paramCaptureAzimuthAngle.setTabId(TAB_INSPECTION);
        paramCaptureGimbalPitch.setTabId(TAB_INSPECTION);
        paramCaptureDistance.setTabId(TAB_INSPECTION);
        paramWireOverlap.setTabId(TAB_INSPECTION);

    }

    private void constructParameterDependencies() {
        // insert here all listeners among parameters derived from
        // Parametric-Mission-Param required for the mission creation
    }

    private void resetParamsToDefaultValues(MissionCreationEnvironment environment) {
        // use in case of inconsistent value
    }

    /**
     * The default is cast to int before it is passed, so a fractional default such as 13.7 would
     * become 13. Labels show the plain number.
     */
    private ParametricMissionParamRangeDouble buildRange(String name, String param, double low, double high , double step, double value) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(name,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.NUMBER,
                        param, 0), low, high, step, (int) value);
    }

    private ParametricMissionParamInputDouble buildParamSafetyDistance() {
        // A short-distance input field with a static-text label, a meters-or-feet unit string, an
        // initial value of 18 and the 5–50 bounds as a tuple.
        return new ParametricMissionParamInputDouble("SafetyDistance",
                ParametricMissionParamNumberType.DISTANCE_SHORT, null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(
                        ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                        "paramPluginElectricTestNewSafetyDistance", 0),
                getStringMetersOrFeet(false), false, INITIAL_SAFETY_DISTANCE,
                new Tuple<>(SAFETY_DISTANCE_MIN, SAFETY_DISTANCE_MAX));
    }

    /**
     * Returns the current input value, which may be null; computeMission then produces no mission.
     */
    public Double getSafetyDistance() {
        return paramSafetyDistance.getValue();
    }

    class ElectricTowerFunctions extends ParametricMissionFunctionBase {

        private ElectricTowerFunctions() {
        }

        @Override
        public ComputeResult computeMission(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
            RState rState = environment.getState();
            // Without a state there is nothing to plan, so null is returned rather than an empty
            // mission.
            if (rState == null) return null;

            AreaState areaState = rState.getAreaState();
            if (areaState == null) return null;

            AreaGroup areaGroup = environment.getAreaGroupForMission();
            // Keeps only composites that are poles and whose ids belong to the mission's area
            // group. Poles outside the selection are ignored, even though they are in the area
            // state.
            List<AreaElectricPole> electricPoles = StreamSupport
                    .stream(areaState.getComposites(x -> x instanceof AreaElectricPole && areaGroup.containsId(x.getId())))
                    .map(x -> (AreaElectricPole) x)
                    .collect(Collectors.toList());

            if (electricPoles.size() == 0)
                return null;

            // Liftoff and landing points are flattened to altitude 0; their flight heights are set
            // later from pole heights.
            Point liftoffPos = environment.getLiftoffPosition().to3Point(0);
            Point endPos = environment.getLandingPosition().to3Point(0);

            // The pole at index 0 of this order sets the first flight altitude and the base
            // elevation from which every later height is measured.
            List<AreaElectricPole> electricPolesOrdered = ElectricTowerUtils.orderPoles(electricPoles, liftoffPos);

            Double safetyDistance = getSafetyDistance();

            if (safetyDistance == null) return null;

            // Slider values arrive in degrees and are converted to radians; for example, 30
            // becomes about 0.524.
            Double captureAzimuthAngle = (double) paramCaptureAzimuthAngle.getValue() * Math.PI / 180;

            Double captureGimbalPitch = (double) paramCaptureGimbalPitch.getValue() * Math.PI / 180;

            Double captureDistance = (double) paramCaptureDistance.getValue();

            Double wireOverlap = (double) paramWireOverlap.getValue();

            // The yaw is built back in degrees from the radian value, so an azimuth of 20 gives a
            // Yaw of 20 degrees.
            Yaw camYaw = new Yaw(captureAzimuthAngle * 180 / Math.PI);


            // The vertical field of view, in degrees, sets the spacing of the wire waypoints along
            // each span further below.
            Double angle = environment.getLensProfile().getVerticalAngleDegrees();
            ParametricMissionUtil.getGSDFOV(
                    environment.getLensProfile().getHorizontalAngleDegrees(), captureDistance,
                    environment.getCameraProfile().getHorizontalResolution(),
                    true
            );
            ParametricMissionUtil.getGSDFOV(
                    environment.getLensProfile().getVerticalAngleDegrees(), captureDistance,
                    environment.getCameraProfile().getVerticalResolution(),
                    true
            );
            // drone positions
            List<Point> pointList = new ArrayList<>();
            //drone directions
            List<Point> directionList = new ArrayList<>();
            List<Boolean> uniformDirection = new ArrayList<>();
            // Keyed by index into pointList. Only the last pole waypoint before a span and the
            // span waypoints receive the line speed; all other points have no entry.
            HashMap<Integer, Float> pointSpeedMS = new HashMap<>();
            //camera focus points
            Map<Integer, Point> pictogramPointPairs = new HashMap<>();
            //starting position
            pointList.add(0, liftoffPos.to3Point(electricPolesOrdered.get(0).getNormalizedHeight() + safetyDistance));
            // The first waypoint sits above the liftoff point at the first pole's normalized
            // height plus the safety distance, for example 30 + 18 = 48. It has a zero direction
            // and no focus point, so the drone climbs before heading to the first pole.
            directionList.add(0, Point.ZERO3);
            uniformDirection.add(false);

            AreaZNormalization areaZNormalization = electricPolesOrdered.get(0).getZNormalization();
            // The first pole's ground elevation above sea level, or 0 without normalization, is
            // the reference. Each pole's waypoints are shifted by its own elevation minus this
            // value, and the mission is returned with this normalization.
            Double baseElevation = ((areaZNormalization != null) ? areaZNormalization.getAslMeters() : 0);

            // All electric lines in the area state are collected, not only those in the group, and
            // all of them are passed to getWireYaws for every pole.
            List<AreaElectricLine> electricLines = StreamSupport.stream(areaState.getComposites(x -> x instanceof AreaElectricLine))
                    .map(x -> (AreaElectricLine) x)
                    .collect(Collectors.toList());

            for (int p = 0; p < electricPolesOrdered.size(); p++) {
                //get wpts locations wrt the current Pole
                AreaElectricPole currPole = electricPolesOrdered.get(p);

                AreaZNormalization zNormalization = currPole.getZNormalization();
                Double currElevation = ((zNormalization != null) ? zNormalization.getAslMeters() : 0);
                AreaElectricPole nextPole;
                // The last pole has no successor, which selects the return leg instead of a
                // line-following strip.
                if (p + 1 == electricPolesOrdered.size())
                    nextPole = null;
                else nextPole = electricPolesOrdered.get(p + 1);

                List<Yaw> electricLinesYaws = currPole.getWireYaws(electricLines);

                List<ParametricMissionWaypoint> waypoints;

                // Capture waypoints for every arm of the pole, in the arm order chosen by
                // IterateOverYaws.
                waypoints = IterateOverYaws(currPole, currPole.getArmYaws(), electricLinesYaws, camYaw, captureDistance, captureGimbalPitch, safetyDistance, true);

                // The overview shot goes first in this pole's list. The last planned point is
                // passed so the shot is taken from the wire side nearest to where the drone
                // arrives.
                waypoints.add(0, getOverviewPicture(currPole, captureDistance, electricLinesYaws, safetyDistance, environment.getLensProfile(), pointList.get(pointList.size() - 1)));

                // Elevation offset of this pole; for example, ground at 112 m with a base of 100 m
                // adds 12 m to every waypoint height.
                Double alt = currElevation - baseElevation;
                for (ParametricMissionWaypoint wp : waypoints) {

                    pointList.add(wp.getWaypoint().add(new Point(0, 0, alt)));
                    directionList.add(wp.getCameraDirection());
                    // The focus point is keyed by the index the waypoint just received in
                    // pointList, which keeps the map aligned with the list.
                    pictogramPointPairs.put(pointList.size() - 1, wp.getFocusPoint());
                }

                if (nextPole == null) {

                    // All selected poles are reordered from the drone's last position, so the
                    // return leg starts from where the inspection ended.
                    List<AreaElectricPole> lastPolesOrdered = ElectricTowerUtils.orderPoles(electricPoles, pointList.get(pointList.size() - 1));

                    for (int k = 0; k <= lastPolesOrdered.size() - 1; k++) {
                        AreaElectricPole lastPole = lastPolesOrdered.get(k);

                        // Flight height over a pole is the relative altitude of its top plus the
                        // safety distance, before the elevation offset is added.
                        Double poleHeight = lastPole.getGeoCenterTopInRelativeMeters().getAltitude() + safetyDistance;
                        Double currentElevation = (lastPole.getZNormalization() != null ? lastPole.getZNormalization().getAslMeters() : 0) - baseElevation;
                        Point pole_overhead = lastPole.getGeoCenterTopInRelativeMeters();

                        pointList.add(pole_overhead.to3Point(poleHeight + currentElevation));
                        // Direction (0, 0, -1) points the camera straight down during the transit.
                        directionList.add(Point.ZERO3.subtract(new Point(0, 0, 1)));
                        uniformDirection.add(false);
                        // Once a pole top lies within 80 m of the landing point, the drone flies
                        // to the landing point at the same height and the loop stops. If no pole
                        // is that close, the drone only passes over every pole. For example, a
                        // poleHeight of 48 and an offset of 2 give 50 m, then 26 m.
                        if (GeoUtils.INSTANCE.geoPointsDistanceInMeters(lastPole.getGeoCenterTopInRelativeMeters(), endPos.to3Point(poleHeight + currentElevation)) < 80) {
                            pointList.add(endPos.to3Point(poleHeight + currentElevation));
                            directionList.add(Point.ZERO3);
                            uniformDirection.add(false);
                            // The extra descent to half the pole height is added only when this
                            // pole is not below the base elevation.
                            if (currentElevation >= 0) {
                                pointList.add(endPos.to3Point(poleHeight / 2 + currentElevation));
                                directionList.add(Point.ZERO3);
                                uniformDirection.add(false);
                            }
                            break;
                        }
                    }
                } else {
                    //add lines wpts for (following movement made)
                    Point wptInterval = GeoUtils.INSTANCE.geoToCartesianMeters(currPole.getGeoCenterTopInRelativeMeters(), nextPole.getGeoCenterTopInRelativeMeters());
                    // wptInterval is the Cartesian vector from this pole's top to the next pole's
                    // top; its horizontal norm is the span length.
                    Double wptDistance = wptInterval.to2Point().norm();
                    // Height change between the two tops, in absolute elevation, spread evenly
                    // over the span steps.
                    double deltaAltitude = nextPole.getGeoCenterTopInAbsoluteASL().getAltitude() - currPole.getGeoCenterTopInAbsoluteASL().getAltitude();
                    // Vertical footprint of the camera at the safety distance, 2·d·tan(fov/2); for
                    // example, a 50° field and 18 m give about 16.8 m.
                    Double vertGrid = Math.tan(Math.toRadians(angle / 2)) * safetyDistance * 2;
                    // Overlap shrinks the spacing: 2% turns 16.8 m into about 16.5 m, while -100%
                    // doubles it to about 33.6 m.
                    vertGrid = vertGrid * (1 - wireOverlap / 100);
                    // Number of steps that fit into the span minus the capture distance,
                    // truncated; for example, (200 - 13) / 16.5 gives 11.
                    int intermediatePoints = (int) ((wptDistance - captureDistance) / vertGrid);
                    // Climb per step; for example, an 11 m rise over 11 steps is 1 m per step.
                    double altitudeIncrement = deltaAltitude / intermediatePoints;
                    Double finalIncrement = altitudeIncrement;
                    // Unit horizontal heading along the span, with the per-step climb as z.
                    Point wptIncrement = wptInterval.to2Point().normalize().to3Point(altitudeIncrement);
                    // The pole's last waypoint gets a direction whose horizontal part is the
                    // heading scaled by 1e-5 and whose z is -1. The camera therefore looks almost
                    // straight down while the heading faces along the line, and that waypoint
                    // flies at the line speed.
                    directionList.set(directionList.size() - 1, wptIncrement.multiply(1e-5).to3Point(-1));
                    pointSpeedMS.put(pointList.size() - 1, SPEED_LINE_MS);
                    //add intermediate points
                    for (int j = 2; j < intermediatePoints; j++) {
                        Point wptCurrent = wptIncrement.to2Point().multiply(j * vertGrid).to3Point(j * finalIncrement);
                        // The horizontal offset is converted to geographic coordinates from the
                        // current top. Height is the current top's z plus j climb steps, the
                        // safety distance and this pole's elevation offset.
                        pointList.add(GeoUtils.INSTANCE.cartesianMetersToGeo(currPole.getGeoCenterTopInRelativeMeters(), wptCurrent).to3Point(currPole.getGeoCenterTopInRelativeMeters().getZ() + j * finalIncrement + safetyDistance + alt));
                        directionList.add(wptIncrement.multiply(1e-5).to3Point(-1));
                        // The focus point lies straight below the waypoint by the safety distance,
                        // at wire height.
                        pictogramPointPairs.put(pointList.size() - 1, pointList.get(pointList.size() - 1).subtract(new Point(0, 0, safetyDistance)));
                        uniformDirection.add(true);
                        pointSpeedMS.put(pointList.size() - 1, SPEED_LINE_MS);
                    }
                }
            }

            // Builds the mission from the parallel lists and maps, tagged with this plugin's id.
            // The base elevation is then set as its z normalization, so the relative heights used
            // above are anchored to the first pole's ground.
            return new ComputeResult(
                    new MissionCreationUtil(
                            pointList,
                            directionList,
                            pictogramPointPairs,
                            pointSpeedMS
                    ).createMissionFromPoints(
                            ParametricMissionPluginElectricInsulator.this.getId(),
                            0,
                            environment.getDroneProfile(),
                            environment.getCameraProfile(),
                            environment.getLensProfile()
                    ).replaceZNormalization(new AreaZNormalization(baseElevation))
            );
        }

        @Override
        public boolean isDirectToMission() {
            return true;
        }

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord initialPosition) {
            // This plan produces no discretized position records.
            return Collections.emptyList();
        }

        /**
         * Iterate on all Arms and get all the points for the pole.
         *
         * @param autoCapture unused
         */

        private List<ParametricMissionWaypoint> IterateOverYaws(AreaElectricPole electricPoleCurrent, List<Yaw> armYaws, List<Yaw> wireYaws, Yaw camYaw, double distance, double gimbalPitch, double safetyDistance, boolean autoCapture) {
            // This function creates a list of waypoints around a pole, based on the capture angle,
            // gimbal pitch, distance and safety distance.
            // It outsources to other functions depending on whether the Arms have lines or not.
            List<ParametricMissionWaypoint> waypoints = new ArrayList<>();
            // With wires, arms are sorted by clockwise offset from the first wire yaw, so the
            // sweep around the pole starts next to that wire. Each arm is given the two wire yaws
            // returned by getClosestWireYaws.
            if (wireYaws.size() > 0) {
                for (Yaw armYaw : StreamSupport
                        .stream(armYaws)
                        .sorted((a, b) -> Double.compare(
                                a.clockwisediff(wireYaws.get(0)),
                                b.clockwisediff(wireYaws.get(0))))
                        .collect(Collectors.toList())) {
                    waypoints.addAll(AddPointsforSingleArmwrtWires(electricPoleCurrent, armYaw, getClosestWireYaws(armYaw, wireYaws), gimbalPitch, camYaw, distance, safetyDistance));
                }
            } else {
                // Without wires, arms are visited in compass order, clockwise from north.
                for (Yaw armYaw : StreamSupport.stream(armYaws).sorted((a, b) -> Double.compare(a.getClockwiseFromNorthDegrees(), b.getClockwiseFromNorthDegrees())).collect(Collectors.toList())) {
                    waypoints.addAll(AddPointsforSingleArmnoWires(electricPoleCurrent, armYaw, gimbalPitch, camYaw, distance, safetyDistance));
                }
            }
            // The per-arm lists are concatenated in visiting order.
            return waypoints;
        }

        /**
         * Get all the waypoints for a single arm given the wires.
         */
        private List<ParametricMissionWaypoint> AddPointsforSingleArmwrtWires(AreaElectricPole electricPoleCurrent, Yaw armYaw, List<Yaw> wireYaws, double gimbalPitch, Yaw camYaw, double distance, double safetyDistance) {
            // Add points when the Arm  has wires.
            // The below list contains all the waypoints that would be returned by the function.
            // pois is the filtered list of the points of interest detected for the current
            // Arm, i.e. all the insulators
            List<ParametricMissionWaypoint> waypoints = new ArrayList<>();
            // POIs within 1° of the arm yaw belong to this arm. Sorting by height*100 + distance
            // makes height dominate: a POI 2 m high and 3 m out (203) comes before one 3 m high
            // and 0.5 m out (300).
            List<AreaElectricPole.AreaElectricPolePoi> pois = StreamSupport.stream(electricPoleCurrent.getElectricPolePois())
                    .filter(x -> Math.abs(x.getAzimuth().diff(armYaw)) < 1)
                    .sorted((a, b) -> Double.compare(a.getHeight() * 100 + a.getDistance(), b.getHeight() * 100 + b.getDistance()))
                    .collect(Collectors.toList());

            // Tracks the POI farthest from the pole. Its waypoint, lifted to top height plus the
            // safety distance, becomes the vantage point that looks back at the pole top.
            Double maxDistance = 0.0d;
            Point maxdistancePoi = null;
            //If the arm is parallel to the wires , the wires should be included in the safety
            List<Point> focusElements;
            // Spread between the two wire yaws picked for this arm; it chooses the capture
            // pattern. Spreads in (5, 10] match no branch below, so only the vertical pair is
            // added.
            double angle = Math.abs(wireYaws.get(1).clockwisediff(wireYaws.get(0)));


            // An arm in this range returns before the vertical pair is added, so it contributes no
            // waypoints at all.
            if (angle < 45 && angle > 10) {
                // no waypoints for cases where the wires are at an odd angle to the arm
                return waypoints;
            } else if (angle < 90 && angle > 10) { // cases like off angle that need to be captured specially
                // Reached only for spreads from 45 up to 90, since smaller spreads returned above.
                // POI azimuths are used unrotated, in one pass along the arm.
                for (AreaElectricPole.AreaElectricPolePoi poi : pois) {
                    Yaw poiYaw = poi.getAzimuth();
                    //Ignore very close POI
                    if (poi.getDistance() > 0.5) {
                        // Places the drone at the capture distance from the POI, along its azimuth
                        // and raised by the gimbal pitch, with the camera looking back at the POI.
                        focusElements = focusElementwrtSpherical(
                                poi.getGPScoordinates(electricPoleCurrent),
                                distance,
                                (double) poiYaw.getAntiClockwiseFromEastRadians(),
                                gimbalPitch
                        );
                        waypoints.add(convert2Waypoint(focusElements, true));
                        if (poi.getDistance() > maxDistance) {
                            maxDistance = poi.getDistance();
                            // Only the horizontal position of the waypoint is kept; its height
                            // becomes pole top plus safety distance, so the vantage sits at
                            // transit height.
                            maxdistancePoi = waypoints.get(waypoints.size() - 1).getWaypoint().to3Point(safetyDistance + electricPoleCurrent.getGeoCenterTopInRelativeMeters().getZ());
                        }
                    }
                }
                //The last waypoint is centered on the pole and at a greater distance to include the wires
                focusElements = focusElementwith2Point(maxdistancePoi, electricPoleCurrent.getGeoCenterTopInRelativeMeters());
                waypoints.add(new ParametricMissionWaypoint(focusElements.get(0), focusElements.get(1), focusElements.get(2), null, true));
                //Add it in the first position as well(parallely to the wires)
                waypoints.add(0, new ParametricMissionWaypoint(focusElements.get(0), focusElements.get(1), focusElements.get(2), null, true));
                // POis are sorted in order , so working along the arm
            } else if (angle >= 90 || angle <= 5) {
                int initial_indx = 0;
                //POis are reversed and used for the wpt list.
                ArrayList<AreaElectricPole.AreaElectricPolePoi> pois_reversed = new ArrayList<>(pois);
                // Reversing the height-sorted list makes the first pass start with the highest POI
                // and work downward.
                Collections.reverse(pois_reversed);
                for (AreaElectricPole.AreaElectricPolePoi poi : pois_reversed) {
                    if (poi.getDistance() > 0.5) {
                        Yaw poiYaw = poi.getAzimuth();
                        // The first pass offsets each POI azimuth by the capture azimuth in one
                        // direction and the second pass in the other, so each insulator is shot
                        // from both sides. For example, azimuth 90 and capture 30 give 60 here and
                        // 120 below.
                        poiYaw = poiYaw.rotate(-camYaw.getClockwiseFromNorthDegrees());
                        // A view within 30° of the first wire is moved to 30° past that wire; for
                        // example, a wire at 70 and a view at 60 become 100.
                        if (Math.abs(poiYaw.diff(wireYaws.get(0))) < 30) {
                            poiYaw = wireYaws.get(0).rotate(30);
                        }
                        focusElements = focusElementwrtSpherical(
                                poi.getGPScoordinates(electricPoleCurrent),
                                distance,
                                (double) poiYaw.getAntiClockwiseFromEastRadians(),
                                gimbalPitch
                        );
                        waypoints.add(convert2Waypoint(focusElements, true));
                        // Get the max Distance WPT to get the best value to lookat the tower.
                        if (poi.getDistance() > maxDistance) {
                            maxDistance = poi.getDistance();
                            maxdistancePoi = waypoints.get(waypoints.size() - 1).getWaypoint().to3Point(safetyDistance + electricPoleCurrent.getGeoCenterTopInRelativeMeters().getZ());
                        }
                    }
                }
                //getting the focus elements from the max point of the waypoints added
                focusElements = focusElementwith2Point(maxdistancePoi, electricPoleCurrent.getGeoCenterTopInRelativeMeters());
                // The first pass's vantage is placed ahead of all capture points of this arm.
                waypoints.add(0, new ParametricMissionWaypoint(focusElements.get(0), focusElements.get(1), focusElements.get(2), null, true));
                initial_indx = waypoints.size();
                // Reset so that the second vantage comes from the forward pass alone.
                maxDistance = 0.0d;
                //Adding the POIs in a forward way this time.
                for (AreaElectricPole.AreaElectricPolePoi poi : pois) {
                    if (poi.getDistance() > 0.5) {
                        Yaw poiYaw = poi.getAzimuth();
                        poiYaw = poiYaw.rotate(camYaw);

                        // The second pass checks against the second wire and moves the view 30°
                        // the other way.
                        if (Math.abs(wireYaws.get(1).diff(poiYaw)) < 30) {
                            poiYaw = wireYaws.get(1).rotate(-30);
                        }

                        focusElements = focusElementwrtSpherical(
                                poi.getGPScoordinates(electricPoleCurrent),
                                distance,
                                (double) poiYaw.getAntiClockwiseFromEastRadians(),
                                gimbalPitch
                        );
                        waypoints.add(convert2Waypoint(focusElements, true));
                        if (poi.getDistance() > maxDistance) {
                            maxDistance = poi.getDistance();
                            maxdistancePoi = waypoints.get(waypoints.size() - 1).getWaypoint().to3Point(safetyDistance + electricPoleCurrent.getGeoCenterTopInRelativeMeters().getZ());
                        }
                    }
                }
                // Again, for the centerting, we will use both the wires and the forward Max distance poI.
                focusElements = focusElementwith2Point(maxdistancePoi, electricPoleCurrent.getGeoCenterTopInRelativeMeters());
                // The forward pass's vantage closes the capture sequence before the vertical pair.
                waypoints.add(new ParametricMissionWaypoint(focusElements.get(0), focusElements.get(1), focusElements.get(2), null, true));
            }
            // Add the vertical movement for the end.
            focusElements = focusElementwith2Point(electricPoleCurrent.getGeoCenterTopInRelativeMeters().add(new Point(0, 0, safetyDistance)), electricPoleCurrent.getGeoCenterTopInRelativeMeters().subtract(new Point(0, 0, safetyDistance)));
            waypoints.add(convert2Waypoint(focusElements, false));
            waypoints.add(0, convert2Waypoint(focusElements, false));
            return waypoints;
        }

        /**
         * Function to implement the logic in the case where no wires exist.
         */
        private List<ParametricMissionWaypoint> AddPointsforSingleArmnoWires(AreaElectricPole polecurr, Yaw armYaw, double gimbalPitch, Yaw camYaw, double distance, double safetyDistance) {

            // Sort the Pois per arm and make the entire peering movement
            int initial_indx = 0;
            List<Point> focusElements;
            // Same 1° arm filter and height-first sort as in the wired case.
            List<AreaElectricPole.AreaElectricPolePoi> poisonarm = StreamSupport.stream(polecurr.getElectricPolePois())
                    .filter(x -> Math.abs(x.getAzimuth().diff(armYaw)) < 1)
                    .sorted((a, b) -> Double.compare(a.getHeight() * 100 + a.getDistance(), b.getHeight() * 100 + b.getDistance()))
                    .collect(Collectors.toList());

            List<ParametricMissionWaypoint> waypoints = new ArrayList<>();
            ArrayList<AreaElectricPole.AreaElectricPolePoi> pois_reversed = new ArrayList<>(poisonarm);
            Collections.reverse(pois_reversed);
            Double maxDistance = 0.0d;
            Point maxdistancePoi = null;

            // First pass, highest POI first, with each view rotated against the capture azimuth;
            // POIs within 0.5 m of the pole are skipped.
            for (AreaElectricPole.AreaElectricPolePoi poi : pois_reversed) {


                if (poi.getDistance() > 0.5) {

                    Yaw poiYaw = poi.getAzimuth();
                    poiYaw = poiYaw.rotate(-camYaw.getClockwiseFromNorthDegrees());

                    focusElements = focusElementwrtSpherical(
                            poi.getGPScoordinates(polecurr),
                            distance,
                            (double) poiYaw.getAntiClockwiseFromEastRadians(),
                            gimbalPitch
                    );
                    waypoints.add(convert2Waypoint(focusElements, true));
                    if (poi.getDistance() > maxDistance) {
                        maxDistance = poi.getDistance();
                        maxdistancePoi = waypoints.get(waypoints.size() - 1).getWaypoint().to3Point(safetyDistance + polecurr.getGeoCenterTopInRelativeMeters().getZ());
                    }
                }
            }
            // The farthest POI from the first pass gives the opening vantage, at pole top plus
            // safety distance, looking at the top.
            focusElements = focusElementwith2Point(maxdistancePoi, polecurr.getGeoCenterTopInRelativeMeters());

            waypoints.add(0, new ParametricMissionWaypoint(focusElements.get(0), focusElements.get(1), focusElements.get(2), null, true));
            // Reset so that the closing vantage depends only on the forward pass.
            initial_indx = waypoints.size();
            maxDistance = 0.0d;
            // Forward pass from the lowest POI, with views rotated the other way by the capture
            // azimuth and no wire adjustment.
            for (AreaElectricPole.AreaElectricPolePoi poi : poisonarm) {
                if (poi.getDistance() > 0.5) {
                    Yaw poiYaw = poi.getAzimuth();
                    poiYaw = poiYaw.rotate(camYaw);
                    focusElements = focusElementwrtSpherical(
                            poi.getGPScoordinates(polecurr),
                            distance,
                            (double) poiYaw.getAntiClockwiseFromEastRadians(),
                            gimbalPitch
                    );
                    waypoints.add(convert2Waypoint(focusElements, true));
                    if (poi.getDistance() > maxDistance) {
                        maxDistance = poi.getDistance();
                        maxdistancePoi = waypoints.get(waypoints.size() - 1).getWaypoint().to3Point(safetyDistance + polecurr.getGeoCenterTopInRelativeMeters().getZ());
                    }
                }
            }
            // The forward pass's farthest POI gives the closing vantage.
            focusElements = focusElementwith2Point(maxdistancePoi, polecurr.getGeoCenterTopInRelativeMeters());
            waypoints.add(new ParametricMissionWaypoint(focusElements.get(0), focusElements.get(1), focusElements.get(2), null, true));
            // Vertical pair above and below the top by the safety distance, inserted as
            // non-capture points at both ends of the arm sequence.
            focusElements = focusElementwith2Point(polecurr.getGeoCenterTopInRelativeMeters().add(new Point(0, 0, safetyDistance)), polecurr.getGeoCenterTopInRelativeMeters().subtract(new Point(0, 0, safetyDistance)));
            waypoints.add(convert2Waypoint(focusElements, false));


            waypoints.add(0, convert2Waypoint(focusElements, false));
            return waypoints;
        }

        private List<Double> getDistances(List<Point> pointList, Map<Integer, Point> pictogramPointPairs) {

            List<Double> elementDistances = new ArrayList<>();

            for (int i : pictogramPointPairs.keySet()) {
                Point point_1 = pictogramPointPairs.get(i);
                Point point_2 = pointList.get(i);
                Double dist = GeoUtils.INSTANCE.geoPointsDistanceInMeters(point_1, point_2);

                elementDistances.add(dist);
            }

            return elementDistances;
        }

        /**
         * Corrects the first POI yaw of the pole by 180 degrees depending on the reference point.
         *
         * @param pole         the electric pole in consideration.
         * @param reference_pt previous point to make sure that the computed yaw is not a full 180 flip.
         */
        private Yaw FixTowerYaw(AreaElectricPole pole, Point reference_pt) {
            Yaw lookAt = pole.getPOIYaws().get(0);
            double azimuth = lookAt.getClockwiseFromNorthRadians();
            Point camera = new Point(-Math.sin(azimuth), Math.cos(azimuth));
            Point new_camera = new Point(Math.sin(azimuth), -Math.cos(azimuth));

            Point poleCenter = GeoUtils.INSTANCE.geoToCartesianMeters(reference_pt, pole.getGeoCenterInAbsoluteASL());

            double d1 = poleCenter.add(camera).magnitude();
            double d2 = poleCenter.add(new_camera).magnitude();
            return lookAt.rotate(d1 > d2 ? -180 : 0);

        }

        /**
         * To get the valid POIs around the pole.
         *
         * @param is_left - whether the POIs that need to be considered are on the left
         */

        private List<PointAzimuthCouples> getValidPOIs(AreaElectricPole pole, Yaw tower_yaw, Double angle, boolean is_left) {
            double polarity = -90;
            List<PointAzimuthCouples> valid_pois = new ArrayList<>();
            if (!is_left) {
                polarity = 90;
                angle = Math.PI - angle;

            }
            for (int i = 0; i < pole.getElectricPolePois().size(); i++) {
                double azimuth = (pole.getElectricPolePois().get(i).getAzimuth().getClockwiseFromNorthDegrees() -
                        tower_yaw.getClockwiseFromNorthDegrees());
                double d = pole.getElectricPolePois().get(i).getDistance();
                if (((is_left) ? Math.abs(azimuth) < 25 && d > 0.5 : Math.abs(180 - Math.abs(azimuth)) < 25 && d > 0.5)) {
                    AreaElectricPole.AreaElectricPolePoi tempPoi = pole.getElectricPolePois().get(i);
                    double radAzimuth = azimuth * Math.PI / 180;
                    Point poiArmSpace = new Point(
                            tempPoi.getDistance() * Math.cos(radAzimuth),
                            tempPoi.getDistance() * Math.sin(radAzimuth),
                            tempPoi.getHeight()
                    );
                    Point poi = GeoUtils.INSTANCE.cartesianMetersToGeo(pole.getGeoCenterInAbsoluteASL(),
                            poiArmSpace.rotateXY((pole.getElectricPolePois().get(i).getAzimuth().getClockwiseFromNorthDegrees() + polarity), true)
                    );

                    valid_pois.add(new PointAzimuthCouples(poi, angle));
                }
            }
            return valid_pois;
        }


        /**
         * Convert a list of waypoint, camera direction and focus point into a waypoint.
         */

        private ParametricMissionWaypoint convert2Waypoint(List<Point> complete_bt, boolean is_capture) {
            // The list order is waypoint, camera direction, focus point, as produced by the
            // focusElement helpers; the fourth constructor argument is passed as null.
            return new ParametricMissionWaypoint(complete_bt.get(0), complete_bt.get(1), complete_bt.get(2), null, is_capture);
        }

        /**
         * Returns waypoint, direction and focus point. The direction takes the horizontal offset
         * from point to top, with the height difference as z; for example, a point at 48 m and a
         * top at 30 m give z = -18.
         */
        private List<Point> focusElementwith2Point(Point point, Point top) {
            return Arrays.asList(
                    point,
                    GeoUtils.INSTANCE.geoToCartesianMeters(point, top).to3Point(top.getZ() - point.getZ()),
                    top);
        }

        /**
         * Used to get the pose details of a point when a point on the pole is given as the anchor with the azimuth value.
         */
        private List<Point> focusElementwrtYawElevation(Point top_anc, Yaw pointYaw, double anglefromAnchor, double relative_height) {
            // Hyp is the horizontal radius around the anchor. x and y follow the yaw measured
            // anticlockwise from east, and the waypoint offset carries relative_height as its z.
            double Hyp = anglefromAnchor;
            double anglex = Hyp * Math.cos(pointYaw.getAntiClockwiseFromEastRadians());
            double angley = Hyp * Math.sin(pointYaw.getAntiClockwiseFromEastRadians());
            Point left = new Point(anglex, angley, relative_height);
            // Negating the offset, with the anchor height removed from z, gives the vector from
            // the waypoint back to the anchor. For example, yaw east, radius 26, height 48 and
            // anchor 15 give an offset of (26, 0) and a direction of (-26, 0, -33).
            Point pictogramPoint = Point.ZERO3.subtract(left.to3Point(relative_height - top_anc.getZ()));
            return Arrays.asList(
                    GeoUtils.INSTANCE.cartesianMetersToGeo(top_anc, left),
                    pictogramPoint, top_anc
            );
        }

        /**
         * Used to get the position when the center of the tower is considered to be the center.
         * Currently unused.
         */
        private List<Point> focusElementwrtCartesian(Point top_anc, double anglex, double angley, double anglez) {

            Point Radius_pole = new Point(0, 0, top_anc.getZ());
            Point heading = new Point(0, anglex, angley + top_anc.getZ()).rotateXY(anglez, true);
            Point pictogramPoint2 = Radius_pole.subtract(heading);
            return Arrays.asList(
                    GeoUtils.INSTANCE.cartesianMetersToGeo(top_anc, heading),
                    pictogramPoint2);
        }

        /**
         * Computes the waypoint, camera direction and focus point for a POI from the distance,
         * the azimuth (anticlockwise from east, radians) and the gimbal pitch.
         */
        private List<Point> focusElementwrtSpherical(Point top_anc, double Hyp, double anglex, double angley) {
            // angley is the elevation angle: the drone rises sin·Hyp above the anchor and stands
            // cos·Hyp away horizontally. For example, 13 m at 30° gives 6.5 m up and about 11.26 m
            // out.
            double relative_height = top_anc.getZ() + Math.sin(angley) * Hyp;
            double shadow = Math.cos(angley) * Hyp;
            // anglex is measured anticlockwise from east, so 0 puts the drone due east of the POI
            // and π/2 due north.
            double X = shadow * Math.cos(anglex);
            double Y = shadow * Math.sin(anglex);
            Point Radius_pole = new Point(0, 0, top_anc.getZ());
            Point heading = new Point(X, Y, relative_height);
            // Subtracting from (0, 0, anchor z) yields (-X, -Y, -sin·Hyp), the look vector from
            // the drone to the POI; the example above gives (-11.26, 0, -6.5).
            Point pictogramPoint = Radius_pole.subtract(heading);
            return Arrays.asList(
                    GeoUtils.INSTANCE.cartesianMetersToGeo(top_anc, heading),
                    pictogramPoint,
                    top_anc);
        }

        /**
         * Get the value of the camera eyes to the focal point coordinate
         */

        private Point getCameraEyes(Point point, Point top_anc) {
            Point Radius_pole = new Point(0, 0, point.getZ());
            Point heading = GeoUtils.INSTANCE.geoToCartesianMeters(point, top_anc);
            Point pictogramPoint = Radius_pole.subtract(heading);

            return pictogramPoint;
        }

        /**
         * Overview picture of the pole, taken from the wire direction closest to the previous point
         * (or towards the previous point when the pole has no wires).
         */

        private ParametricMissionWaypoint getOverviewPicture(AreaElectricPole pole, double Hyp, List<Yaw> wireYaws, double safetyDistance, ProfileLens lens, Point elevPoint) {
            // The overview is taken at pole top plus safety distance, at twice the capture
            // distance out (13 m gives 26 m), and aimed at an anchor halfway up the pole.
            Double polepos = safetyDistance + pole.getGeoCenterTopInRelativeMeters().getZ();
            Double topElevation = pole.getGeoCenterTopInRelativeMeters().getZ();
            double overviewHyp = 2 * Hyp;
            double relative_height = pole.getGeoCenterTopInRelativeMeters().getZ() / 2;
            Point anc_point = pole.getGeoCenterTopInRelativeMeters().to3Point(relative_height);
            // With no wires, the yaw points from the pole top toward the previous point, so the
            // shot is taken on the side facing the drone.
            if (wireYaws.size() < 1)
                return convert2Waypoint(
                        focusElementwrtYawElevation(anc_point, Yaw.fromCartPoint(GeoUtils.INSTANCE.geoToCartesianMeters(pole.getGeoCenterTopInAbsoluteASL(), elevPoint)), overviewHyp, polepos), true
                );
            // For each wire yaw, the distance from the previous point to the candidate overview
            // position; the loop below keeps the first smallest one.
            List<Double> preDistances = StreamSupport.stream(wireYaws)
                    .map(yaw_orientation -> GeoUtils.INSTANCE.geoToCartesianMeters(elevPoint, focusElementwrtYawElevation(anc_point, yaw_orientation, overviewHyp, polepos).get(0)).norm())
                    .collect(Collectors.toList());
            int min_index = 0;
            double min_d = preDistances.get(0);
            for (int j = 1; j < preDistances.size(); j++) {
                if (preDistances.get(j) < min_d) {
                    min_d = preDistances.get(j);
                    min_index = j;

                }
            }


            // The overview is placed along the wire nearest to the drone, which shortens the
            // approach to the pole.
            return convert2Waypoint(focusElementwrtYawElevation(anc_point, wireYaws.get(min_index), overviewHyp, polepos), true);

        }

        /**
         * Clas used to represent the couples of azimuth and point in the program for easier reuse.
         */
        public class PointAzimuthCouples {
            public PointAzimuthCouples(Point point, Double azimuth) {
                this.point = point;
                Azimuth = azimuth;
            }

            public Double getAzimuth() {
                return Azimuth;
            }

            public Point getPoint() {
                return point;
            }

            Point point;
            Double Azimuth;
        }

        /**
         * Get the wires that are closest to the arm.
         */
        private List<Yaw> getClosestWireYaws(Yaw anyYaw, List<Yaw> validYaws) {
            // Clockwise offsets of every wire from the arm. The largest and smallest offsets are
            // turned back into absolute yaws by adding the arm's bearing.
            List<Double> offYaws = StreamSupport
                    .stream(validYaws)
                    .map((a) -> a.clockwisediff(anyYaw))
                    .collect(Collectors.toList());
            double maxyaw = StreamSupport.stream(offYaws).max(Double::compare).orElse(0.0);
            double minyaw = StreamSupport.stream(offYaws).min(Double::compare).orElse(0.0);
            // The result always has two entries: the same yaw twice when there is one wire, and
            // the arm yaw twice for an empty list.
            List<Yaw> closestYaws = new ArrayList<>();
            closestYaws.add(new Yaw(maxyaw + anyYaw.getClockwiseFromNorthDegrees()));
            closestYaws.add(new Yaw(minyaw + anyYaw.getClockwiseFromNorthDegrees()));
            return closestYaws;
        }


    }

}
