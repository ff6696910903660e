/*
 * Plans a facade monitoring mission that photographs one building facade from a grid of drone
 * positions. It sweeps the grid row by row when built as horizontal and column by column
 * otherwise. build must run first: it reads the first selected facade's height and cartesian
 * length into fields, and the defaults and ranges of the four distance parameters it creates come
 * from those fields. The inner PerimeterFunctions then reads the parameters' current values and
 * splits the facade length, and the span from start altitude up to the facade height, into equal
 * cells, placing one position at each cell centre pushed out from the wall along its outward
 * normal. Positions whose path out from the wall crosses the building polygon are dropped, passes
 * alternate direction, and a mission starting from a roof is flipped to begin at the top and
 * lowered by the roof height.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.MissionCreationEnvironmentFacadeSelection;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.AreaPart;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.core.planner.parametric.utils.ParametricMissionUtil;
import com.garderix.shared.entities.AreaType;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ParametricMissionPluginFacadeMonitoring extends ParametricMissionPluginBase {

    /**
     * Tab id that constructParameters assigns to all four parameters; getTabIds pairs it with its
     * label string key.
     */
    private static final String TAB_Monitoring = "Monitoring";
    /**
     * Identifiers of the four parameters, passed as the first argument when each
     * ParametricMissionParamInputDouble is built below.
     */
    private static final String P_Alt_ID = "Start Altitude";
    private static final String P_DHA_ID = "Horizontal Delta Altitude";
    private static final String P_DVA_ID = "Vertical Delta Altitude";
    private static final String P_DFB_ID = "Distance From Building";

    /**
     * Range of the distance-from-building parameter; its default of 15 lies inside it.
     */
    private static final double DFB_MIN = 2;
    private static final double DFB_MAX  = 100;

    /**
     * Single instance returned by getFunctions; as an inner class it reads this plugin's parameter
     * fields when computing positions.
     */
    private final PerimeterFunctions functions = new PerimeterFunctions();

    /**
     * Selects the sweep pattern: true flies one row per altitude layer along the facade, false one
     * column per horizontal position. It also picks the id, title, description and plan name
     * strings.
     */
    private final boolean isHorizontal;
    private MissionCreationEnvironmentFacadeSelection facadeSelection;
    /**
     * Facade height and facade length in the anchor-centred cartesian frame, both set by build
     * before the parameters are created, because parameter defaults and upper limits are derived
     * from them.
     */
    private double height;
    private double sectionLength;
    /**
     * Created in build and left null until then; PerimeterFunctions reads their current values, so
     * computing positions before build fails.
     */
    private ParametricMissionParamInputDouble paramAltitude;
    private ParametricMissionParamInputDouble paramDeltaVerticalAlt;
    private ParametricMissionParamInputDouble paramDeltaHorizontalAlt;
    private ParametricMissionParamInputDouble paramDisFromBuilding;

    public ParametricMissionPluginFacadeMonitoring(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        return new AreaSelectionType(
                ParametricMissionUtil.createAreaSelections(AreaType.BUILDING, AreaPart.FACADE),
                true
        );
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF_LANDING_AND_BUILDING_FACADE;
    }

    @Override
    public String getId() {
        // Separate ids for the two orientations, so the two sweep patterns can be told apart by
        // id.
        if (isHorizontal)
            return "facade-monitoring-horizontal";
        else
            return "facade-monitoring-vertical";
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString(isHorizontal ? "R.string.facade_monitoring_horizontal" : "R.string.facade_monitoring_vertical");
    }

    @Override
    public boolean isProMission() {
        return false;
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString(isHorizontal ? "R.string.facade_monitoring_horizontal_description": "R.string.facade_monitoring_vertical_description");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(new Tuple<>(TAB_Monitoring, "R.string.FacadeMonitoringPluginTabMonitoring"));
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString(isHorizontal ? "R.string.facade_monitoring_horizontal" : "R.string.facade_monitoring_vertical");
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return functions;
    }

    @Override
    public List<String> getPermissions() {
        return Lists.of("ADVANCED_PLANS", "LEGACY_BASIC_PLANS");
    }

    @Override
    public void build(MissionCreationEnvironment missionCreationEnvironment) {
        // Only the first selected facade is used; get(0) throws on an empty list, unlike the
        // explicit check in computeDronePositionRecordList.
        facadeSelection = missionCreationEnvironment.getFacades().get(0);
        height = facadeSelection.getSectionHeightMeters();
        Point anchor = missionCreationEnvironment.getAnchor();
        Section section = facadeSelection.getSection();
        // Converting around the anchor puts the length in the same cartesian frame that the
        // mission positions use later.
        Section polygonSection= GeoUtils.INSTANCE.geoSectionToCartesian(anchor, section);
        sectionLength = polygonSection.getLength();
        ParametricMissionPluginUtils pmpu = new ParametricMissionPluginUtils(missionCreationEnvironment);
        // Must follow the field assignments above, since default values and upper limits are
        // computed from height and sectionLength.
        constructParameters(missionCreationEnvironment, pmpu);
        // Registers the four parameters, in this order, with the base class along with the
        // callback used to restore defaults.
        super.setPluginParams(this::resetParamsToDefaultValues,
                new ParametricMissionParam[]{paramAltitude, paramDeltaVerticalAlt, paramDeltaHorizontalAlt, paramDisFromBuilding});
        constructParameterDependencies();
    }

    @Override
    public boolean getAllowLiftoffInsideBuildings() {
        return true;
    }

    @Override
    public boolean showSelectablePOIs() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return false;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() { return true; }

    @Override
    public boolean isRequiresOA() {
        return true;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment missionCreationEnvironment) {
    }

    /**
     * Builds the four parameters and puts each one on the single Monitoring tab; neither argument
     * is read here.
     */
    private void constructParameters(MissionCreationEnvironment missionCreationEnvironment, ParametricMissionPluginUtils pmpu) {
        paramAltitude = buildParamAltitude();
        paramDeltaVerticalAlt = buildParamDeltaVerticalAlt();
        paramDeltaHorizontalAlt = buildParamDeltaHorizontalAlt();
         paramDisFromBuilding = buildParamDisFromBuilding();
        paramAltitude.setTabId(TAB_Monitoring);
        paramDeltaVerticalAlt.setTabId(TAB_Monitoring);
        paramDeltaHorizontalAlt.setTabId(TAB_Monitoring);
        paramDisFromBuilding.setTabId(TAB_Monitoring);
    }

    /**
     * Start altitude above the facade base. The default is a quarter of the facade height, and the
     * range runs from 0 to the height rounded up; for example, height 10 gives default 2.5 and
     * range 0 to 10.
     */
    private ParametricMissionParamInputDouble buildParamAltitude() {
        return new ParametricMissionParamInputDouble(
                P_Alt_ID,
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,"R.string.paramPluginFacadeMonitoringStartAltitude", 0),
                getStringMetersOrFeet(false),
                false,
                height/4,
                new Tuple<>(0d, Math.ceil(height))
        );
    }

    /**
     * Spacing between altitude layers. The default is half the facade height, raised to the 1.5
     * lower limit when smaller; for example, height 2.4 gives 1.2, which becomes 1.5, with range
     * 1.5 to 3.
     */
    private ParametricMissionParamInputDouble buildParamDeltaVerticalAlt() {
        Tuple<Double, Double> limits = getOffsetLimits(!isHorizontal, false);
        return new ParametricMissionParamInputDouble(
                P_DVA_ID,
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,"R.string.paramPluginFacadeMonitoringDeltaVerticalAltitude", 0),
                getStringMetersOrFeet(false),
                false,
                (height /2) >= limits.first ? height /2 : limits.first,
                limits
        );
    }

    /**
     * Spacing between positions along the facade. The default is a third of the section length,
     * raised to 1.5 when smaller; for example, length 20 gives about 6.67, with range 1.5 to 20.
     */
    private ParametricMissionParamInputDouble buildParamDeltaHorizontalAlt() {
        Tuple<Double, Double> limits = getOffsetLimits(!isHorizontal, true);
        return new ParametricMissionParamInputDouble(
                P_DHA_ID,
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,"R.string.paramPluginFacadeMonitoringDeltaHorizontalAltitude", 0),
                getStringMetersOrFeet(false),
                false,
                (sectionLength/3) >= limits.first ? sectionLength/3 : limits.first,
                limits
        );
    }

    /**
     * Offset from the wall along its outward normal, defaulting to 15 within DFB_MIN to DFB_MAX.
     */
    private ParametricMissionParamInputDouble buildParamDisFromBuilding() {
        return new ParametricMissionParamInputDouble(
                P_DFB_ID,
                ParametricMissionParamNumberType.DISTANCE_SHORT,
                null,
                new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,"R.string.paramPluginFacadeMonitoringDistanceFromBuilding", 0),
                getStringMetersOrFeet(false),
                false,
                15.0,
                new Tuple<>(DFB_MIN, DFB_MAX)
        );
    }

    /**
     * The lower limit is fixed at 1.5. The upper limit is the section length or the facade height
     * rounded up, chosen only by the second flag; the first flag does not change the result.
     */
    private Tuple<Double, Double> getOffsetLimits(boolean isVertical, boolean isHorizontal) {
        return new Tuple<>(1.5, Math.ceil(isHorizontal ? sectionLength : height));
    }

    private void constructParameterDependencies() {

    }

    private void resetParamsToDefaultValues(MissionCreationEnvironment missionCreationEnvironment) {

    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return new PluginCameraParams(
                true,
                new Tuple<>(-90, 30),
                0,
                false,
                false,
                0
        );
    }

    /**
     * Turns the current parameter values and the environment into the ordered list of drone
     * positions; it relies on build having set the outer plugin's parameters.
     */
    private class PerimeterFunctions extends ParametricMissionFunctionBase {

        @Override
        public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment missionCreationEnvironment, ParametricMissionPlugin success, DiscretizationPositionRecord initialDiscretizationPositionRecord) {
            // Yaw may be null and is then resolved in getDroneRecords; a missing gimbal pitch
            // falls back to 0 degrees.
            Yaw yaw = missionCreationEnvironment.getCameraTabYaw();
            GimbalPitch gimbalPitch = missionCreationEnvironment.getCameraTabGimbalPitch();
            double degree = 0;
            if(gimbalPitch!= null){
                degree = gimbalPitch.getPitchDegrees();
            }
            GimbalOrientation gimbalOrientation = new GimbalOrientation(new GimbalPitch(degree));
            Point anchor = missionCreationEnvironment.getAnchor();
            List<MissionCreationEnvironmentFacadeSelection> facades = missionCreationEnvironment.getFacades();
            // Checked before get(0), so a missing facade fails with an explicit message.
            if(facades==null || facades.size()==0){
                throw new RuntimeException("Facade is required");
            }
            // The mission area's polygon in the same anchor-centred cartesian frame as the facade
            // section. It is used to find the outward side and to reject positions blocked by the
            // building.
            AreaPolygon areaPolygon = missionCreationEnvironment.getAreaGroupForMission().getSinglePolygon();
            Polygon polygon = GeoUtils.INSTANCE.geoPolygonToCartesian(anchor,areaPolygon.getPolygon());
            AreaZNormalization areaZNormalization = missionCreationEnvironment.getAreaZNormalization();
            double roofHeightForLiftoff = missionCreationEnvironment.getRoofHeightForLiftoff();
            // A roof start is assumed only when no Z normalization is set and a positive roof
            // liftoff height is given; it later flips the layer order and lowers every position.
            boolean isMissionStartFromRoof = areaZNormalization ==null && roofHeightForLiftoff > 0;


            MissionCreationEnvironmentFacadeSelection facade = facades.get(0);
            double sectionHeight = facade.getSectionHeightMeters();
            Section section = facade.getSection();
            Section cartesianSection= GeoUtils.INSTANCE.geoSectionToCartesian(anchor, section);

            double altitude = paramAltitude.getValue();
            double dhAlt = paramDeltaHorizontalAlt.getValue();
            double dvAlt = paramDeltaVerticalAlt.getValue();
            double distFromBuilding = paramDisFromBuilding.getValue();
            // Counts come from the raw start altitude, before the area start height is added
            // below. samples[0] is the number of positions along the facade and samples[1] the
            // number of altitude layers.
            int[] samples= getSamplesNumber(cartesianSection,sectionHeight,altitude,dhAlt,dvAlt);
            Point[] horizontalPositions = getHorizontalPositions(cartesianSection, samples[0]);
            // Direction pointing away from the building polygon; every position is offset from the
            // wall along it.
            Point orientationPoint = getOutsideNormal(cartesianSection, polygon);

            // Only the 2D liftoff position is needed, to decide which end of the facade the sweep
            // starts from.
            Point includeLiftOff = missionCreationEnvironment.getCartLiftoffPosition().to2Point();

            // Layer heights run from this shifted start altitude up to the facade height, and the
            // same shifted value is passed on for liftoff and landing points.
            altitude += areaPolygon.getStartHeightMeters();
            double[] zPositions = getVerticalAltitude(altitude,sectionHeight,samples[1]);
            // Swaps the array end to end in place so a roof start flies the highest layer first;
            // with an odd count the middle layer stays put.
            if(isMissionStartFromRoof){
                int length = zPositions.length;
                for (int i = 0; i < length/2; i++) {
                    double temp = zPositions[i];
                    zPositions[i] = zPositions[length-i-1];
                    zPositions[length-i-1] = temp;
                }
            }

            List<DiscretizationPositionRecord> dronePositionRecordList = getDroneRecords(
                    horizontalPositions,
                    zPositions,
                    orientationPoint,
                    isHorizontal,
                    includeLiftOff,
                    yaw,
                    gimbalOrientation,
                    distFromBuilding,
                    polygon
            );
            // Makes heights relative to the roof liftoff; for example, a 12 m roof and a 20 m
            // layer give 8. This runs after the 1 m floor in getDroneRecords, so positions below
            // the roof come out negative, which the plugin declares supported through
            // isSupportsNegativeAltitudes.
            if(isMissionStartFromRoof) {
                dronePositionRecordList = StreamSupport.stream(dronePositionRecordList)
                        .map(rec -> {
                            DronePositionRecord dronePositionRecord = rec.getDronePositionRecord();
                            Point3d position = dronePositionRecord.getPosition();
                            Point3d p = position.replaceZ(position.getZ() - roofHeightForLiftoff);
                            return rec.replacePositionRecord(dronePositionRecord.replacePosition(p));
                        })
                        .collect(Collectors.toList());
            }
            // Called only after the roof shift, so it receives the final position heights along
            // with the shifted start altitude and the roof flag.
            ParametricMissionUtil.addLiftoffLandingPointsForMissionsThatCanStartFromTheRoofAndGoBelowRoof(missionCreationEnvironment, dronePositionRecordList, altitude, isMissionStartFromRoof);
            return dronePositionRecordList;
        }

        /**
         * Builds a serpentine grid. Horizontal mode makes one row per layer along the facade;
         * otherwise there is one column per horizontal position. Every other row or column is
         * reversed so each pass starts where the previous one ended. Each position is offset
         * distFromBuilding along orientationPoint, and its height is floored at 1.
         */
        private List<DiscretizationPositionRecord> getDroneRecords(Point[] horizontalPositions, double[] zPositions, Point orientationPoint,boolean isHorizontal, Point liftOff, Yaw yaw, GimbalOrientation gimbalOrientation, double distFromBuilding, Polygon polygon) {
            int length = horizontalPositions.length;
            int zPosLen = zPositions.length;
            List<DiscretizationPositionRecord> dronePositionRecordList = new ArrayList<>(length * zPosLen);
            boolean isMoveForward = true;
            // Compares squared distances to the liftoff. Reversing the Arrays.asList view reverses
            // the caller's array in place, so the sweep begins at the facade end nearer the
            // liftoff.
            if (horizontalPositions[0].distanceFromSqr(liftOff) > horizontalPositions[length -1].distanceFromSqr(liftOff)){
                Collections.reverse(Arrays.asList(horizontalPositions));
            }
            // A yaw chosen on the camera tab is used for every position; otherwise one yaw is
            // derived from the first position and the normal and shared by all positions.
            Yaw lyaw = yaw !=null ? yaw : Yaw.fromCartPoints(horizontalPositions[0].asPoint2d(),horizontalPositions[0].subtract(orientationPoint).asPoint2d());
            if(isHorizontal) {
                for (int j = 0; j < zPosLen; j++) {
                    List<DiscretizationPositionRecord> records = new ArrayList<>(length);
                    double dronePosZ = zPositions[j];
                    //adding check to avoid point below 1 meter
                    dronePosZ = Math.max(1, dronePosZ);
                    for (int i = 0; i < length; i++) {
                        // The drone sits distFromBuilding along the normal, while the test segment
                        // starts 0.01 out, just off the wall line itself.
                        Point offsetPosition = horizontalPositions[i].add(orientationPoint.multiply(distFromBuilding));
                        Point ofPosition = horizontalPositions[i].add(orientationPoint.multiply(0.01));
                        Section section = new Section(ofPosition,offsetPosition);
                        // A position whose segment from the wall crosses the building polygon is
                        // skipped, so a row may hold fewer than length records.
                        if(!VectorUtils.INSTANCE.isSectionCuttingPolygonIncludeCorners(section, polygon, false)) {
                            DronePositionRecord dronePositionRecord = new DronePositionRecord(offsetPosition.to3Point(dronePosZ), lyaw, gimbalOrientation);
                            records.add(new DiscretizationPositionRecord(dronePositionRecord,null));
                        }
                    }
                    // isMoveForward flips after every layer, even one where all positions were
                    // skipped; for example, three layers run forward, backward, forward.
                    if(!isMoveForward)
                        Collections.reverse(records);
                    dronePositionRecordList.addAll(records);
                    isMoveForward = !isMoveForward;
                }
            }else {
                // Vertical mode checks clearance once per horizontal position and, when the
                // position is clear, emits every layer at that spot as one column.
                for (int i = 0; i < length; i++) {
                    Point offsetPosition = horizontalPositions[i].add(orientationPoint.multiply(distFromBuilding));
                    Point ofPosition = horizontalPositions[i].add(orientationPoint.multiply(0.01));
                    Section section = new Section(ofPosition,offsetPosition);
                    if(!VectorUtils.INSTANCE.isSectionCuttingPolygonIncludeCorners(section, polygon, false)) {
                     List<DiscretizationPositionRecord> records = new ArrayList<>(zPosLen);
                        for (int j = 0; j < zPosLen; j++) {
                            double dronePosZ = zPositions[j];
                            //adding check to avoid point below 1 meter
                            dronePosZ = Math.max(1, dronePosZ);
                            DronePositionRecord dronePositionRecord = new DronePositionRecord(offsetPosition.to3Point(dronePosZ), lyaw, gimbalOrientation);
                            records.add(new DiscretizationPositionRecord(dronePositionRecord, null));
                        }
                            // Here isMoveForward flips only for kept columns, so skipped positions
                            // do not break the alternation between climbing and descending
                            // columns.
                            if(!isMoveForward)
                                Collections.reverse(records);
                            dronePositionRecordList.addAll(records);
                        isMoveForward = !isMoveForward;
                    }
                }
            }
            return dronePositionRecordList;
        }

        /**
         * Nudges the section midpoint 0.01 along the normal; if that point lies inside the
         * polygon, the normal points inward and is negated.
         */
        private Point getOutsideNormal(Section section, Polygon polygon) {
            Point normal = section.getNormal();
            Point normalOutSide = normal;
            Point midPoint = section.getMidPoint();
            if(polygon.is2DPointInside2DPolygon(midPoint.add(normal.multiply(0.01))))
                normalOutSide = normal.multiply(-1);
            return normalOutSide;
        }

        /**
         * Splits the section into samplesNumber equal cells and returns each cell centre, starting
         * from P1. For example, length 20 with 4 samples gives step 5 and points at 2.5, 7.5, 12.5
         * and 17.5 along P1 to P2.
         */
        private Point[] getHorizontalPositions(Section section, int samplesNumber) {
            double step = getSampleStep(section.getLength(), samplesNumber);

            Point startPoint = section.getP1();
            Point p2 = section.getP2();

            Point directionNorm = p2.subtract(startPoint).normalize();
            Point[] samples = new Point[samplesNumber];

            Point position = startPoint.add(directionNorm.multiply(step / 2));
            Point move = directionNorm.multiply(step);

            for (int i = 0; i < samplesNumber; i++) {
                samples[i] = position;
                position = position.add(move);//move position add up
            }

            return samples;
        }

        /**
         * Uses the same cell-centre scheme for heights between zStart and zEnd; for example, 2.5
         * to 10 with 2 layers gives step 3.75 and heights 4.375 and 8.125. If zEnd is below
         * zStart, the step is negative and the heights descend.
         */
        private double[] getVerticalAltitude(double zStart, double zEnd, int numLayers){

            double layerStep = getSampleStep(zEnd - zStart, numLayers);

            double[] samples = new double[numLayers];

            double position = zStart + layerStep / 2;

            for (int i = 0; i < numLayers; i++) {
                samples[i] = position;
                position += layerStep;
            }

            return samples;
        }

        /**
         * Rounds up so that no cell exceeds the requested spacing. Length 20 with spacing 6 gives
         * 4 positions, and height 10, altitude 2.5 and spacing 5 give ceil(1.5) = 2 layers.
         */
        private int[] getSamplesNumber(Section section, double height, double altitude, double dhAlt, double dvAlt) {
            int[] samplesNumber = new int[2];
            double length = section.getLength();
            double altitudeForSample = height - altitude;
            // Even a start altitude at or above the facade height keeps a positive span, so at
            // least one layer is produced.
            altitudeForSample = Math.max(altitudeForSample, 1);
            samplesNumber[0] = (int) Math.ceil(length / dhAlt);
            samplesNumber[1] = (int) Math.ceil(altitudeForSample / dvAlt);
            return samplesNumber;
        }

        /**
         * Despite its parameter name, the first argument is the whole span, and the result is the
         * width of one cell.
         */
        private double getSampleStep(double nominalStep, int numElements) {
            return nominalStep / numElements;
        }

        @Override
        public ComputeResult computeMission(MissionCreationEnvironment missionCreationEnvironment, ParametricMissionPlugin success) {
            return null;
        }

        @Override
        public boolean isDirectToMission() {
            return false;
        }
    }
}
