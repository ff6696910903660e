/*
 * Plans a drone inspection mission over the electric poles of the selected area group. build
 * creates the user parameters, and the inner function object turns pole geometry plus those values
 * into parallel position and direction lists, with index-keyed maps for focus points, speeds,
 * stops and metadata, which MissionCreationUtil turns into a Mission. Poles are visited in order
 * from liftoff; each gets optional overview shots and yaw-driven inspection waypoints, then either
 * a downward-looking sweep toward the next pole or, after the last pole, a return path ending near
 * the landing spot. computeMission stores the first pole's absolute centre, and updateMission
 * later writes it into the liftoff waypoint, so updateMission relies on a prior computeMission on
 * the same instance.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.area.AreaElectricLine;
import com.garderix.core.common.entities.area.AreaElectricPole;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamDependency;
import com.garderix.core.planner.parametric.params.ParametricMissionParamDependencyType;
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
import com.garderix.core.planner.parametric.utils.ParametricMissionPluginElectricParams;
import com.garderix.core.planner.parametric.utils.ParametricMissionPluginElectricUtils;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.core.planner.parametric.utils.ParametricMissionWaypoint;
import com.garderix.shared.entities.AreaType;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.WaypointMetaData;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * The parameter fields are filled by build and read by the inner function object at plan time, so
 * computeMission assumes build has already run.
 */
public class ParametricMissionPluginElectricWithMastV2Axpo extends ParametricMissionPluginBase {
    /**
     * Default, minimum and maximum of the safety-distance input; buildParamSafetyDistance passes
     * the same values as literals.
     */
    private static final double INITIAL_SAFETY_DISTANCE = 15.0D;
    private static final double SAFETY_DISTANCE_MAX = 50.0D;
    private static final double SAFETY_DISTANCE_MIN = 5.0D;
    private static final String TAB_INSPECTION = "inspection";
    private static final String TAB_ADVANCED = "advanced";
    private static Map<Integer, Map<Point, Double>> elevationsCache = new ConcurrentHashMap<>();
    /**
     * Default 15, bounds 5 to 50, read through getSafetyDistance; it sets both the hover height
     * above each pole top and the sweep footprint width.
     */
    private ParametricMissionParamInputDouble paramSafetyDistance;
    private ParametricMissionParamRangeDouble paramCaptureDistance;
    private ParametricMissionParamRangeDouble paramCaptureAzimuthAngle;
    private ParametricMissionParamRangeDouble paramCaptureGimbalPitch;
    private ParametricMissionParamRangeDouble paramShaftOverlap;
    private ParametricMissionParamRangeDouble paramWireOverlap;
    /**
     * The wire scan, reverse overview and wire overlap parameters are created only when the area
     * group holds more than one pole and are null otherwise, so readers must handle null.
     */
    private ParametricMissionParamBoolean paramWireScan;
    private ParametricMissionParamBoolean paramReverseOverview;
    private ParametricMissionParamBoolean paramDiagonalOverview;
    private ParametricMissionParamBoolean paramForwardOverview;
    /**
     * Float copy of the default maximum inspection speed, applied to the liftoff position and to
     * every sample of the sweep between poles.
     */
    private static final float SPEED_LINE_MS = ParametricMissionPluginElectricUtils.MAX_INSPECTION_SPEED_DEFAULT.floatValue();


    @Override
    public AreaSelectionType getAreaSelectionType() {
        // Only electric-tower areas can be selected for this plan.
        return new AreaSelectionType(ParametricMissionUtil.createAreaSelections(AreaType.ELECTRIC_TOWER), false);
    }

    /**
     * Appended after the fixed parameters in build, so any yaw parameters it holds come last in
     * the plugin parameter list.
     */
    private List<ParametricMissionParamYaw> paramTowerOrientation = new ArrayList();

    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF_AND_LANDING;
    }

    @Override
    public String getId() {
        return "electric-tower-v2-axpo";
    }

    @Override
    public String getTitle() {
        return "Mast and Insulator Inspection v2 (AXPO)";
    }

    @Override
    public String getDescription() {
        return "Inspect electric tower insulators and masts. Mast inspection is done from above with gimbal looking down.";
    }

    @Override
    public String getPlanName() {
        return "Mast and Insulator Inspection v2 (AXPO)";
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        // The first value of each tuple is the tab key that constructParameters passes to
        // setTabId; the second is the tab's label key.
        return ListUtils.Companion.newArrayList(
                new Tuple<>(TAB_INSPECTION, "R.string.tab_inspection"),
                new Tuple<>(TAB_ADVANCED, "R.string.tab_advanced")
        );
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(environment);
        // Must run first, because the list below reads the fields this call assigns.
        this.constructParameters(environment, utils);
        // When the area has at most one pole, the three wire-related entries are null at this
        // point and are passed along as such.
        List<ParametricMissionParam> params = ListUtils.Companion.newArrayList(
                this.paramSafetyDistance,
                this.paramCaptureAzimuthAngle,
                this.paramCaptureGimbalPitch,
                this.paramCaptureDistance,
                this.paramShaftOverlap,
                this.paramDiagonalOverview,
                this.paramWireScan,
                this.paramWireOverlap,
                this.paramReverseOverview,
                this.paramForwardOverview
        );

        params.addAll(this.paramTowerOrientation);

        // The reset callback is an empty method, so resetting leaves every value as it is.
        super.setPluginParams(this::resetParamsToDefaultValues, params);

        // Runs after the parameters exist because it needs paramWireScan's id to link the overlap
        // slider to it.
        this.constructParameterDependencies();
    }

    private void constructParameters(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // utils is not used in this method


        this.paramSafetyDistance = this.buildParamSafetyDistance();
        // buildRange arguments are min, max, step and a last value truncated to an int; azimuth
        // and gimbal pitch are in degrees here and converted to radians in computeMission.
        this.paramCaptureAzimuthAngle = this.buildRange("Azimuth angle", "paramPluginElectricAXPOAzimuthAngle", 20.0D, 60.0D, 5.0D, 2.0D);
        this.paramCaptureGimbalPitch = this.buildRange("Gimbal pitch", "paramPluginElectricAXPOGimbalPitch", 15.0D, 75.0D, 1.0D, 15.0D);
        this.paramCaptureDistance = this.buildRange("Distance from POIs", "paramPluginElectricAXPODistancePOI", 5.0D, 30.0D, 1.0D, 20.0D);
        this.paramShaftOverlap = this.buildRange("Mast Scan Images", "paramPluginElectricAXPOShaftOverlap", 2.0D, 5.0D, 1.0D, 1.0D);
        this.paramDiagonalOverview = ParametricMissionPluginUtils.buildBooleanParam("Diagonal overview image", false, "Diagonal overview image", "Diagonal overview image");
        this.paramForwardOverview = ParametricMissionPluginUtils.buildBooleanParam("Forward Overview", true, "Forward Overview", "Forward Overview");

        this.paramSafetyDistance.setTabId(TAB_INSPECTION);
        this.paramCaptureAzimuthAngle.setTabId(TAB_INSPECTION);
        this.paramCaptureGimbalPitch.setTabId(TAB_INSPECTION);
        this.paramCaptureDistance.setTabId(TAB_INSPECTION);

        this.paramShaftOverlap.setTabId(TAB_ADVANCED);
        this.paramDiagonalOverview.setTabId(TAB_ADVANCED);
        this.paramForwardOverview.setTabId(TAB_ADVANCED);

        // Wire parameters only make sense with at least two poles, since line coverage sweeps the
        // span between consecutive poles.
        boolean isWiresinScene = checkWiresinScene(environment);
        if(isWiresinScene) {
            this.paramWireScan = ParametricMissionPluginUtils.buildBooleanParam("Line coverage", true, "Line coverage", "Line coverage");
            this.paramReverseOverview = ParametricMissionPluginUtils.buildBooleanParam("Reversed Overview", true, "Reversed Overview", "Reversed Overview");
            // Negative values are allowed down to -400; in computeMission the factor is 1 -
            // overlap/100, so -400 spreads sweep samples five times wider than zero overlap.
            this.paramWireOverlap = this.buildRange("Overlap for line coverage", "paramPluginElectricAXPOWireOverlap", -400.0D, 50.0D, 25.0D, 8.0D);

            this.paramReverseOverview.setTabId(TAB_ADVANCED);
            this.paramWireOverlap.setTabId(TAB_ADVANCED);
            this.paramWireScan.setTabId(TAB_ADVANCED);
        }
        else {
            this.paramWireScan = null;
            this.paramWireOverlap = null;
            this.paramReverseOverview = null;
        }

    }

    /**
     * Counts the poles in the area state whose id belongs to the mission's area group and reports
     * true when there are two or more; line composites are not consulted.
     */
    private boolean checkWiresinScene(MissionCreationEnvironment environment) {
        State state = environment.getState();
        AreaState areaState = state.getAreaState();
        AreaGroup areaGroup = environment.getAreaGroupForMission();

        List<AreaElectricPole> poles = StreamSupport.stream(areaState.<AreaElectricPole>getComposites((composite) -> {
                    return composite instanceof AreaElectricPole && areaGroup.containsId(composite.getId());
                })
        ).map((composite) -> {
            return (AreaElectricPole) composite;
        }).collect(Collectors.toList());

        return poles.size() > 1;
    }

    /**
     * The overlap slider is enabled only while the line coverage switch is on; skipped when the
     * wire parameters were not created.
     */
    private void constructParameterDependencies() {
        if(paramWireScan != null) {
            this.paramWireOverlap.addParamDependency(new ParametricMissionParamDependency(ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_ENABLED, this.paramWireScan.getId()));
        }

    }

    private ParametricMissionParamRangeDouble buildRange(String name, String labelKey, double min, double max, double step, double precision) {
        // The label uses the NUMBER type, so the slider shows its value as a number under the
        // given label key.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(name, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, labelKey, 0), min, max, step, Integer.valueOf((int) precision));
    }

    private ParametricMissionParamInputDouble buildParamSafetyDistance() {
        // Static-text label, unit string chosen by getStringMetersOrFeet(false), default 15 and a
        // (5, 50) bounds tuple.
        return new ParametricMissionParamInputDouble("SafetyDistance", ParametricMissionParamNumberType.DISTANCE_SHORT, null, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT, "paramPluginElectricEONSafetyDistance", 0), this.getStringMetersOrFeet(false), false, Double.valueOf(15.0D), new Tuple(Double.valueOf(5.0D), Double.valueOf(50.0D)));
    }

    @Override
    public List<String> getPermissions() {
        return ListUtils.Companion.newArrayList("ADVANCED_PLANS");
    }

    /**
     * One function instance per plugin; it keeps the calibration anchor between computeMission and
     * updateMission.
     */
    private ElectricTowerFunctions functions = new ElectricTowerFunctions();

    private class ElectricTowerFunctions extends ParametricMissionFunctionBase {

        /**
         * Set by every computeMission call, to null when the first pole has no z normalization,
         * and read by updateMission.
         */
        private AtomicReference<Point> anchorForCalibration = new AtomicReference<>(null);

        @Override
        public List<ParametricMissionFunction.DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment context, ParametricMissionPlugin plugin, ParametricMissionFunction.DiscretizationPositionRecord previousDiscretizationPositionRecord) {
            // This function plans through computeMission only and returns no discretization
            // records.
            return Collections.emptyList();
        }

        /**
         * Sorts poles by 2D distance from the given position to each pole's top centre and returns
         * the nearest id, or 0 for an empty list; e.g. poles 40 m and 90 m away yield the 40 m
         * pole's id.
         */
        private int getClosestTowerID(Point drone_position, List<AreaElectricPole> areaCompositeList) {

            Point dronePos2D = drone_position.to2Point();

            List<AreaElectricPole> poles = StreamSupport.stream(areaCompositeList).
                    sorted(ListUtils.Companion.comparingDouble((pole) -> {
                        return GeoUtils.INSTANCE.geoPointsDistanceInMeters(dronePos2D, pole.getGeoCenterTopInRelativeMeters().to2Point());
                    })).collect(Collectors.toList());
            AreaElectricPole closest_pole = StreamSupport.stream(poles).findFirst().orElse(null);
            if (closest_pole == null)
                return 0;

            return closest_pole.getId();
        }

        @Override
        public ParametricMissionFunction.ComputeResult computeMission(MissionCreationEnvironment context, ParametricMissionPlugin plugin) {
            State state = context.getState();
            // Missing state, missing area state or an empty group each end planning with a null
            // result instead of a mission.
            if (state == null) {
                return null;
            }

            AreaState areaState = state.getAreaState();
            if (areaState == null) {
                return null;
            }

            AreaGroup areaGroup = context.getAreaGroupForMission();

            List<AreaElectricPole> poles = StreamSupport.stream(areaState.<AreaElectricPole>getComposites((composite) -> {
                return composite instanceof AreaElectricPole && areaGroup.containsId(composite.getId());
            })).map((composite) -> {
                return (AreaElectricPole) composite;
            }).collect(Collectors.toList());

            if (poles.size() == 0) {
                return null;
            }

            // Liftoff and landing are lifted to 3D with altitude 0; their heights are set later
            // from pole data.
            Point liftoffPos = context.getLiftoffPosition().to3Point(0);
            Point landingPos = context.getLandingPosition().to3Point(0);

            // The pole nearest the landing spot marks where the return path stops hopping between
            // pole tops and descends.
            int closest_id = this.getClosestTowerID(landingPos, poles);

            // Visiting order starts from liftoff; index 0 of this list also supplies the reference
            // altitude for every ASL offset below.
            List<AreaElectricPole> poleList = ElectricTowerUtils.orderPoles(poles, liftoffPos);

            // set constants
            Double safetyDistance = ParametricMissionPluginElectricWithMastV2Axpo.this.getSafetyDistance();
            if (safetyDistance == null) {
                return null;
            }
            Double captureAzimuthAngle = ParametricMissionPluginElectricWithMastV2Axpo.this.paramCaptureAzimuthAngle.getValue() * Math.PI / 180.0D;
            Double captureGimbalPitch = ParametricMissionPluginElectricWithMastV2Axpo.this.paramCaptureGimbalPitch.getValue() * Math.PI / 180.0D;
            Double captureDistance = ParametricMissionPluginElectricWithMastV2Axpo.this.paramCaptureDistance.getValue();
            // The sentinel makes the footprint factor roughly 10 million, so num_samples becomes 0
            // and no sweep samples are added when line coverage is off or unavailable.
            Double wireOverlapDouble = -1000000000.0D;
            if (ParametricMissionPluginElectricWithMastV2Axpo.this.paramWireScan != null) {
                wireOverlapDouble = ParametricMissionPluginElectricWithMastV2Axpo.this.paramWireScan.getValue() ? ParametricMissionPluginElectricWithMastV2Axpo.this.paramWireOverlap.getValue() : -1000000000.0D;
            }
            Yaw azimuth = new Yaw(captureAzimuthAngle * 180.0 / Math.PI);

            final Double verticalFOV = context.getLensProfile().getVerticalAngleDegrees();
            final Double horizontalFOV = context.getLensProfile().getHorizontalAngleDegrees();

            Double GSDHorizontal = ParametricMissionUtil.getGSDfromFOV(horizontalFOV, captureDistance, context.getCameraProfile().getHorizontalResolution(), true);
            Double GSDVertical = ParametricMissionUtil.getGSDfromFOV(verticalFOV, captureDistance, context.getCameraProfile().getVerticalResolution(), true);


            // izracunaaaaj pozicije:
            List<Point> poz = new ArrayList<>();
            // poz and dirs grow in step so their indexes match; the maps below are keyed by the
            // same index into poz.
            List<Point> dirs = new ArrayList<>();
            List<Boolean> triggers = new ArrayList<>();
            HashMap<Integer, Float> speedsMs = new HashMap<Integer, Float>();
            Map<Integer, Point> focusPs = new HashMap<>();
            HashMap<Integer, Boolean> stopAts = new HashMap<>();
            HashMap<Integer, WaypointMetaData> metadataByIndex = new HashMap<>();

            // First position is above liftoff at the first pole's normalized height plus the
            // safety distance, e.g. 25 + 15 = 40 m.
            poz.add(0, liftoffPos.to3Point(poleList.get(0).getNormalizedHeight() + safetyDistance));
            dirs.add(0, Point.ZERO3);
            speedsMs.put(0,SPEED_LINE_MS);
            triggers.add(false);

            Double aslAltInit; //if does not exist - set 0
            AreaZNormalization zNormalizationInit = poleList.get(0).getZNormalization();

            // Poles without z normalization count as ASL 0, so offsets against them use 0 as well.
            aslAltInit = (zNormalizationInit != null) ? zNormalizationInit.getAslMeters() : 0.0;
            Point oaInitAlt = (zNormalizationInit != null) ? poleList.get(0).getGeoCenterInAbsoluteASL()
                    : null;
            // Only set when the first pole has a z normalization; updateMission skips the liftoff
            // change otherwise.
            anchorForCalibration.set(oaInitAlt);


            // Takes every line in the area state, not only those of the group, so wire yaws can be
            // inferred from lines leading outside the selection.
            List<AreaElectricLine> lines_t = StreamSupport.stream(areaState.<AreaElectricLine>getComposites((composite) -> {
                return composite instanceof AreaElectricLine;
            })).map((composite) -> {
                return (AreaElectricLine) composite;
            }).collect(Collectors.toList());

            for (int ind = 0; ind < poleList.size(); ind++) {
                AreaElectricPole currentPole = poleList.get(ind);
                // Both infer calls must come before the yaw getters below, which read what they
                // set; the approach yaw depends on the last planned position, so it changes with
                // visiting order.
                currentPole.inferAndSetWireYaws(lines_t);
                currentPole.inferAndSetApproachYaw(poz.get(poz.size() - 1));
                Double aslAlt; //if does not exist - set 0

                AreaZNormalization zNormalization = currentPole.getZNormalization();
                aslAlt = (zNormalization != null) ? zNormalization.getAslMeters() : 0.0;
                AreaElectricPole nextPole = ind == poleList.size() - 1 ? null : poleList.get(ind + 1);
                AreaElectricPole.AreaElectricPolePoi oaTower = currentPole.getElectricPolePois().get(2);

                Point oaPos = oaTower.getGPScoordinates(currentPole);

                List<Yaw> yaws = currentPole.getWireYaws();
                List<Yaw> yaws_arms = currentPole.getDistinctArmYaws();

                List<ParametricMissionWaypoint> listOfWaypoints = new ArrayList<ParametricMissionWaypoint>();
                ParametricMissionWaypoint overviewFrankfurt = ParametricMissionPluginElectricUtils.getOverviewPicture(currentPole, captureDistance, safetyDistance, context.getLensProfile());
                // With line coverage on, only the first pole gets its forward overview here; later
                // poles get theirs inserted during the sweep from the previous pole.
                if((ind == 0 || !ParametricMissionPluginElectricWithMastV2Axpo.this.paramWireScan.getValue())){
                    if(ParametricMissionPluginElectricWithMastV2Axpo.this.paramForwardOverview.getValue()) {
                        listOfWaypoints.add(overviewFrankfurt);
                    }
                }

                // The diagonal shot rotates the overview's offset from the pole top by -45 degrees
                // about the vertical axis and keeps the same focus point; it is added whenever the
                // forward and diagonal options are both on, even when the forward shot itself was
                // skipped above.
                if(ParametricMissionPluginElectricWithMastV2Axpo.this.paramForwardOverview != null && ParametricMissionPluginElectricWithMastV2Axpo.this.paramForwardOverview.getValue() && ParametricMissionPluginElectricWithMastV2Axpo.this.paramDiagonalOverview.getValue()){
                    Point diagLens = GeoUtils.INSTANCE.geoToCartesianMeters(currentPole.getGeoCenterTopInRelativeMeters(), overviewFrankfurt.getWaypoint()).rotateAroundVector(new Point(0, 0, 1), -45.0);
                    listOfWaypoints.add(ParametricMissionPluginElectricUtils.convert2Waypoint(ParametricMissionPluginElectricUtils.focusElementwith2Point(GeoUtils.INSTANCE.cartesianMetersToGeo(currentPole.getGeoCenterTopInRelativeMeters(), diagLens), overviewFrankfurt.getFocusPoint()), true));
                }

                // turbo
                HashMap<String, String> map = new HashMap<String, String>();
                // Indexes 0 to 2 are tagged with the same speed group on every pole iteration, so
                // the repeats only overwrite identical entries.
                map.put("SPEED_GROUP", "Max inspection");
                metadataByIndex.put(0,new WaypointMetaData(map));
                metadataByIndex.put(1,new WaypointMetaData(map));
                metadataByIndex.put(2,new WaypointMetaData(map));

                // Produces the pole's inspection waypoints around its arm and wire yaws, with mast
                // photos spaced by the shaft image count.
                List<ParametricMissionWaypoint>
                        locs = ParametricMissionPluginElectricUtils.IterateOverYaws(currentPole, yaws_arms, yaws,
                        new ParametricMissionPluginElectricParams(
                                azimuth,
                                captureDistance,
                                captureGimbalPitch,
                                safetyDistance,
                                true,
                                context.getLensProfile(),
                                ParametricMissionPluginElectricWithMastV2Axpo.this.paramShaftOverlap.getValue(),
                                true,
                                false,
                                false,
                                10.0, null
                        )
                );
                listOfWaypoints.addAll(locs);

                // Requires at least one waypoint for this pole; the last one is forced to take a
                // photo.
                listOfWaypoints.get(listOfWaypoints.size() - 1).setPhotoTrigger(true);

                // z position je drugaciji za kaj je drugaciji asl
                double aslOffset = aslAlt - aslAltInit;

                for (ParametricMissionWaypoint param : listOfWaypoints) {
                    poz.add(param.getWaypoint().add(new Point(0, 0, aslOffset)));
                    dirs.add(param.getCameraDirection());
                    // Focus points are stored for every pole waypoint, but speeds only where the
                    // waypoint supplies one.
                    focusPs.put(poz.size() - 1, param.getFocusPoint());
                    if (param.getSpeedMs() != null)
                        speedsMs.put(poz.size() - 1,  param.getSpeedMs().floatValue());
                }

                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put("TOWER_SCAN_END", currentPole.getGuid());
                map2.put("LOG_POINT", "Finished tower scan:" + currentPole.getGuid());
                map2.put("SPEED_GROUP", "Max inspection");
                // The pole's last position is tagged as the end of its tower scan, replacing any
                // metadata already at that index.
                metadataByIndex.put(poz.size() - 1,new WaypointMetaData(map2));

                if (nextPole == null) {
                    Point lastpos = poz.get(poz.size() - 1);
                    // Reorders all poles from the final position to plan the return; the nearest
                    // pole gets no stop because the drone is already there.
                    poleList = ElectricTowerUtils.orderPoles(poles,lastpos) ;

                    int ind_M = 0;
                    while (ind_M <= poleList.size() - 1) {
                        AreaElectricPole pole = poleList.get(ind_M);
                        double safetyDist = safetyDistance;
                        // Hover height is pole top plus safety distance, e.g. 30 + 15 = 45 m, plus
                        // the pole's ASL offset on the next lines.
                        double topOfPole = pole.getGeoCenterTopInRelativeMeters().getAltitude() + safetyDist;

                        double aslPole;
                        AreaZNormalization pole_zNormalization = pole.getZNormalization();
                        aslPole = (pole_zNormalization != null) ? pole_zNormalization.getAslMeters() : 0.0;
                        double aslOffsetLanding = aslPole - aslAltInit;

                        if (ind_M != 0) {
                            // Each intermediate pole gets a stop above its top looking straight
                            // down, (0, 0, -1).
                            poz.add(pole.getGeoCenterTopInRelativeMeters().to3Point(topOfPole + aslOffsetLanding));
                            dirs.add(Point.ZERO3.subtract(new Point(0, 0, 1)));
                            stopAts.put(poz.size() - 1, true);
                        }

                        // Once the pole nearest the landing spot is reached, the drone moves above
                        // the landing point at that pole's hover height and the loop ends.
                        if (pole.getId() == (closest_id)) {

                            poz.add((landingPos.to3Point(topOfPole + aslOffsetLanding)));
                            dirs.add(Point.ZERO3);
                            stopAts.put(poz.size() - 1, true);

                            // The half-height point is added only when this pole is not lower than
                            // the first; e.g. hover 45 and offset 3 give 48 then 25.5, while
                            // offset -5 leaves the hover at 40 as the last point.
                            if (aslOffsetLanding >= 0) {
                                poz.add((landingPos.to3Point((topOfPole / 2) + aslOffsetLanding)));
                                dirs.add(Point.ZERO3);
                            }
                            break;
                        }
                        ind_M++;
                    }
                }
                else {
                    // Cartesian offset from this pole's top to the next pole's top; only its
                    // horizontal length counts as the span.
                    Point poleDiffPoint = GeoUtils.INSTANCE.geoToCartesianMeters(currentPole.getGeoCenterTopInRelativeMeters(), nextPole.getGeoCenterTopInRelativeMeters());
                    Double distanceBetweenTowers = poleDiffPoint.to2Point().norm();

                    double aslDiff = nextPole.getGeoCenterTopInAbsoluteASL().getAltitude() - currentPole.getGeoCenterTopInAbsoluteASL().getAltitude();
                    // Width covered by the vertical FOV at the safety distance, shrunk by the
                    // overlap percent: with 50 degrees, 15 m and 8 percent, 0.466 * 30 * 0.92 is
                    // about 12.9 m.
                    Double gsdWidth = (Math.tan(Math.toRadians(verticalFOV / 2)) * safetyDistance * 2) * (1 - (wireOverlapDouble / 100.0D));
                    // this overlap doesn't take poi into consideration
                    int num_samples = (int) ((distanceBetweenTowers - captureDistance) / gsdWidth);

                    // Climb per sample spreads the ASL difference evenly; e.g. span 200 m and
                    // capture distance 20 give (200 - 20) / 12.9, truncated to 13 samples, so 6.5
                    // m difference means 0.5 m per step.
                    Double slopePercentage = aslDiff / num_samples;
                    Point changeInPosition = poleDiffPoint.to2Point().normalize().to3Point(slopePercentage);
                    List<Point> midpoints = new ArrayList<Point>();
                    // Builds the same positions as the sweep below, as candidates for placing the
                    // two overview shots.
                    for(int i = 1; i < num_samples; i++){
                        Point newPoint = changeInPosition.to2Point().multiply(gsdWidth * (double) i).to3Point(slopePercentage * (double) i);
                        Point geoPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(currentPole.getGeoCenterTopInRelativeMeters(), newPoint);
                        // Altitude is this pole's top plus the per-step climb, the safety distance
                        // and this pole's ASL offset.
                        double relAlt = currentPole.getGeoCenterTopInRelativeMeters().getZ() + slopePercentage * (double) i + safetyDistance + aslOffset;
                        midpoints.add(geoPoint.to3Point(relAlt));
                    }
                    // Height of the next pole top over the first pole top in absolute ASL, used to
                    // place the overview shots on the candidate track.
                    double aslForOv = nextPole.getGeoCenterTopInAbsoluteASL().getAltitude()-poleList.get(0).getGeoCenterTopInAbsoluteASL().getAltitude();

                    // Each result pairs a midpoint index with an overview waypoint, forward for
                    // the next pole and reversed back at the current one, or is null.
                    Tuple<Integer,ParametricMissionWaypoint> indexOfOverviewPictureForTower = ParametricMissionPluginElectricUtils.computeIndexOfOverviewPictureForTower(midpoints, aslForOv,nextPole, context.getLensProfile(),false);
                    Tuple<Integer,ParametricMissionWaypoint> indexOfOverviewPictureForTowerReverse = ParametricMissionPluginElectricUtils.computeIndexOfOverviewPictureForTower(midpoints, aslForOv, currentPole, context.getLensProfile(),true);


                    // Samples run from 1 to num_samples - 1, so neither pole top itself is a
                    // sample; with 13 samples there are 12 points.
                    for (int i = 1; i < num_samples; i++) {
                        boolean lastLoop = i + 1 == num_samples;
                        Point newPoint = changeInPosition.to2Point().multiply(gsdWidth * (double) i).to3Point(slopePercentage * (double) i);
                        Point geoPoint = GeoUtils.INSTANCE.cartesianMetersToGeo(currentPole.getGeoCenterTopInRelativeMeters(), newPoint);
                        double relAlt = currentPole.getGeoCenterTopInRelativeMeters().getZ() + slopePercentage * (double) i + safetyDistance + aslOffset;
                        poz.add(geoPoint.to3Point(relAlt));
                        // A tiny forward component with z = -1 points the camera almost straight
                        // down while keeping the travel heading; the focus point sits one safety
                        // distance below.
                        Point changeInPositionForwards = changeInPosition.multiply(0.00001);
                        dirs.add(changeInPositionForwards.to3Point(-1.0));
                        focusPs.put(poz.size() - 1, geoPoint.to3Point(relAlt-safetyDistance));
                        // poz, dirs, triggers
                        triggers.add(true);
                        speedsMs.put(poz.size() - 1,  SPEED_LINE_MS);

                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("SPEED_GROUP", "Max inspection");
                        // All but the last sample let the drone pass through without stopping.
                        if (!lastLoop) {map1.put("DO_NOT_STOP", "true");}
                        metadataByIndex.put(poz.size() - 1,new WaypointMetaData(map1));
                        // Sample i corresponds to midpoint i - 1, so the forward overview is
                        // inserted just after its matching sample.
                        if (indexOfOverviewPictureForTower != null && ParametricMissionPluginElectricWithMastV2Axpo.this.paramForwardOverview.getValue() && indexOfOverviewPictureForTower.first==i-1) {
                            ParametricMissionWaypoint param = indexOfOverviewPictureForTower.second;
                            poz.add(param.getWaypoint());
                            dirs.add(param.getCameraDirection());
                            focusPs.put(poz.size() - 1, param.getFocusPoint());
                        }
                        // The reverse overview is matched against i rather than i - 1, so it is
                        // inserted after the sample before its matching midpoint.
                        if (indexOfOverviewPictureForTowerReverse != null && ParametricMissionPluginElectricWithMastV2Axpo.this.paramReverseOverview.getValue() && indexOfOverviewPictureForTowerReverse.first==i) {
                            ParametricMissionWaypoint param = indexOfOverviewPictureForTowerReverse.second;
                            poz.add(param.getWaypoint());
                            dirs.add(param.getCameraDirection());
                            focusPs.put(poz.size() - 1, param.getFocusPoint());
                        }
                    }
                }
            }

            // Builds the mission from the positions and their index-keyed extras; the triggers
            // list is not passed on.
            MissionCreationUtil util = new MissionCreationUtil(poz, dirs, focusPs, speedsMs,stopAts, metadataByIndex);
            Mission m1 = util.createMissionFromPoints(ParametricMissionPluginElectricWithMastV2Axpo.this.getId(), 0.0, context.getDroneProfile(), context.getCameraProfile(), context.getLensProfile());


            // The mission gets a z normalization at the first pole's ASL, or none if that pole has
            // none, matching the reference used for every offset.
            return new ParametricMissionFunction.ComputeResult(m1.replaceZNormalization(zNormalizationInit == null ? null :  new AreaZNormalization(aslAltInit))) ;
        }

        @Override
        public Mission updateMission(Mission mission, MissionCreationEnvironment context) {
            // Reads the anchor left by the last computeMission; when it is null the mission is
            // returned unchanged.
            Point OBC = anchorForCalibration.get();
            if(OBC != null){
                WaypointList wl = mission.getWaypoints();
                Waypoint takeofWp = wl.getLiftoff();
                Waypoint newTtakeoffWp = takeofWp;
                if(takeofWp != null){
                    // The liftoff waypoint's metadata is replaced with the first pole's absolute
                    // latitude, longitude and altitude as a vertical calibration anchor.
                    newTtakeoffWp = takeofWp.replaceMetaData(new WaypointMetaData()
                            .writeAbsoluteVerticalCalibrationAnchorMetaData(OBC.getLatitude(), OBC.getLongitude(), OBC.getAltitude()));
                }
                wl = wl.replaceWaypoint(newTtakeoffWp);
                mission = mission.replaceWaypoints(wl);
            }
            return mission;
        }

        @Override
        public boolean isDirectToMission() {
            return true;
        }

        /**
         * Plain holder pairing a point with an azimuth value; it has no logic of its own.
         */
        public class PointAzimuthCouples {
            Point point;
            Double Azimuth;

            public PointAzimuthCouples(Point newPoint, Double azimuth) {
                point = newPoint;
                Azimuth = azimuth;
            }

            public Double getAzimuth() {
                return Azimuth;
            }

            public Point getPoint() {
                return point;
            }

        }
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return this.functions;
    }

    /**
     * Returns the current input value; computeMission stops with a null result when it is null.
     */
    public Double getSafetyDistance() {
        return this.paramSafetyDistance.getValue();
    }

    private void resetParamsToDefaultValues(final MissionCreationEnvironment context) {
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

    /**
     * ASL offsets against the first pole can push altitudes below zero, which this flag allows.
     */
    @Override
    public boolean isSupportsNegativeAltitudes() {
        return true;
    }

    /**
     * Nothing is rebuilt here, so the wire parameters keep the pole count seen at build time.
     */
    @Override
    public void onEnvironmentChange(MissionCreationEnvironment context) {
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }
}
