/*
 * Plans an elliptical orbit around the liftoff position: the drone goes to a point above liftoff,
 * flies an ellipse around it, and returns to that same point. build creates eight slider and
 * checkbox parameters across three tabs and registers them with the base class. OrbitFunctions
 * reads their current values each time it builds the composite path. The ellipse semi-axes are the
 * radius scaled by two skew factors. A rotation about the vertical axis, a start angle, a coverage
 * angle and a direction flag complete its shape. The lower bound of the altitude delta slider
 * depends on the liftoff altitude.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionComposite;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionEllipse;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionPoint;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.Lists;

/**
 * Parametrická mise pro orbit kolem místa vzletu.
 */
public class ParametricMissionPluginOrbit extends ParametricMissionPluginBase {
    // funkční konstanty
    private static final double P_RADIUS_MAX_METERS = 300;
    /**
     * The radius slider runs from 2 to 300 m in 0.5 m steps. Sixteen steps above the minimum is 2
     * + 16 × 0.5 = 10 m.
     */
    private static final double P_RADIUS_MIN_METERS = 2;
    private static final double P_RADIUS_DEFAULT_STEP_LENGTH_METERS = 0.5; // m
    private static final int P_RADIUS_INITIAL_STEP = 16;

    /**
     * The altitude delta slider goes up to 100 m in 0.5 m steps, with its minimum computed in
     * buildAltitudeDeltaParam. The initial step is 0 with a drone connected and 18 without, and 18
     * × 0.5 = 9 m.
     */
    private static final double P_ALTITUDE_DELTA_MIN_METERS = 0;
    private static final double P_ALTITUDE_DELTA_MAX_METERS = 100;
    private static final double P_ALTITUDE_DELTA_DEFAULT_STEP_LENGTH_METERS = 0.5; // m
    private static final int P_ALTITUDE_DELTA_INITIAL_STEP_WITH_DRONE = 0;
    private static final int P_ALTITUDE_DELTA_INITIAL_STEP_WITHOUT_DRONE = 18;
    private static final double P_ALTITUDE_DELTA_DEFAULT_STEP_WITHOUT_DRONE = 20d;

    /**
     * Ellipse rotation in degrees, from 0 to 360 in 1° steps, starting at step 0. The value is
     * negated when the rotation matrix is built.
     */
    private static final double P_ELLIPSE_ROTATION_ANGLE_DEFAULT_STEP_LENGTH_DEGREES = 1; // deg
    private static final double P_ELLIPSE_ROTATION_ANGLE_MIN_DEGREES = 0;
    private static final double P_ELLIPSE_ROTATION_ANGLE_MAX_DEGREES = 360;
    private static final int P_ELLIPSE_ROTATION_ANGLE_INITIAL_STEP = 0;

    /**
     * Start angle in degrees over the full circle, in 1° steps, starting at step 0.
     */
    private static final double P_START_ANGLE_DEFAULT_STEP_LENGTH_DEGREES = 1;
    private static final double P_START_ANGLE_MIN_DEGREES = 0;
    private static final double P_START_ANGLE_MAX_DEGREES = 360;
    private static final int P_START_ANGLE_INITIAL_STEP = 0;

    /**
     * The coverage angle runs from 15° to 360° in 1° steps, and 15 + 345 × 1 = 360, a full circle.
     */
    private static final double P_COVERAGE_ANGLE_DEFAULT_STEP_LENGTH_DEGREES = 1;
    private static final double P_COVERAGE_ANGLE_MIN_DEGREES = 15;
    private static final double P_COVERAGE_ANGLE_MAX_DEGREES = 360;
    private static final int P_COVERAGE_ANGLE_INITIAL_STEP = 345;

    /**
     * The skew factors scale the radius into the two semi-axes, from 0.2 to 3 in 0.05 steps. 0.2 +
     * 16 × 0.05 = 1.0, which leaves the radius unscaled.
     */
    private static final double P_ELLIPSE_SKEW_FACTOR_DEFAULT_STEP_VALUE = 1;
    private static final double P_ELLIPSE_SKEW_FACTOR_DEFAULT_STEP_LENGTH = 0.05;
    private static final double P_ELLIPSE_SKEW_FACTOR_MIN = 0.2;
    private static final double P_ELLIPSE_SKEW_FACTOR_MAX = 3;
    private static final int P_ELLIPSE_SKEW_FACTOR_INITIAL_STEP = 16;

    // form konstanty (z nich se tvoří form.)
    private static final String P_RADIUS_ID = "Radius";
    private static final String P_ALTITUDE_DELTA_ID = "Altitude Delta";
    private static final String P_COVERAGE_ANGLE_ID = "Coverage angle";
    private static final String P_START_ANGLE_ID = "Start angle";
    private static final String P_ELLIPSE_ROTATION_ANGLE_ID = "Ellipse Rotation angle";
    /**
     * The two skew ids differ only in their suffix, and both parameters come from
     * buildEllipseSkewParam.
     */
    private static final String P_ELLIPSE_SKEW_FACTOR1_ID = "Ellipse skew factor 1";
    private static final String P_ELLIPSE_SKEW_FACTOR2_ID = "Ellipse skew factor 2";
    private static final String P_CLOCK_ORIENTATION_ID = "Clock Orientation";

    // taby
    private static final String TAB_ORBIT = "orbit";
    /**
     * There are three tabs. The orbit tab holds radius and altitude delta, the ellipse tab holds
     * rotation and both skews, and the coverage tab holds direction, coverage and start angle.
     */
    private static final String TAB_ELLIPSE = "ellipse";
    private static final String TAB_COVERAGE = "coverage";

    // variable providers /////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Poloměr orbitu.
     * Nastavitelný v UI.
     */
    private ParametricMissionParamRangeDouble paramRadius; // labels

    /**
     * Passed to to3Point on the liftoff position, which gives the height of both the centre points
     * and the ellipse.
     */
    private ParametricMissionParamRangeDouble paramAltitudeDelta; // labels

    /**
     * Each factor multiplies the radius to give one semi-axis, x for the first and y for the
     * second.
     */
    private ParametricMissionParamRangeDouble paramEllipseSkewFactor1;
    private ParametricMissionParamRangeDouble paramEllipseSkewFactor2;

    private ParametricMissionParamRangeDouble paramEllipseRotationAngle; // labels

    /**
     * Úhel začátku orbitu.
     */
    private ParametricMissionParamRangeDouble paramStartAngle; // labels

    /**
     * Úhel, který orbit pokryje.
     */
    private ParametricMissionParamRangeDouble paramCoverageAngle; // labels

    /**
     * Passed to the ellipse function as its direction flag.
     */
    private ParametricMissionParamBoolean paramClockOrientation; // checkbox

    /**
     * A single instance serves every build, and it rereads the parameters each time
     * compositeFunctionsBuilder runs.
     */
    private OrbitFunctions orbitFunctions = new OrbitFunctions();

    /**
     * build resets it to null, and getPoiCartPos reads it under synchronization.
     */
    private Point selectedPoi = null;

    // PUBLIC API //////////////////////////////////////////////////////////////////////////////////////////////////////
    public ParametricMissionPluginOrbit() {
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        // The parameters are created before setPluginParams because the fields stay null until
        // constructParameters assigns them. The order passed to setPluginParams differs from the
        // construction order.
        setSelectedPoi(environment);
        constructParameters(environment);
        constructParameterDependencies();
        super.setPluginParams(paramRadius, paramAltitudeDelta, paramEllipseSkewFactor1, paramEllipseSkewFactor2, paramCoverageAngle, paramEllipseRotationAngle, paramStartAngle, paramClockOrientation);
    }

    @Override
    public String getId() {
        return "orbit";
    }

    @Override
    public String getTitle() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginOrbitTitle");
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginOrbitName");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString("R.string.planOrbitDescription");
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(new Tuple<String, String>(TAB_ORBIT, "R.string.tab_orbit"), new Tuple<String, String>(TAB_ELLIPSE, "R.string.tab_ellipse"), new Tuple<String, String>(TAB_COVERAGE, "R.string.tab_coverage"));
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        return orbitFunctions;
    }

    @Override
    public StartPositionType getStartPositionType() {
        // The orbit is centred on the liftoff position, which is the only cart position
        // compositeFunctionsBuilder reads.
        return StartPositionType.LIFTOFF;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
        updateParameterStates(environment);
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return new PluginCameraParams(true, new Tuple<>(-90, 30), 0, true, true, 0);
    }

    @Override
    public List<String> getPermissions() {
        return Lists.of("ADVANCED_PLANS");
    }

    @Override
    public boolean isProMission() {
        return false;
    }

    @Override
    public boolean simplifyPlan() {
        return true;
    }

    // PRIVATE METHODS /////////////////////////////////////////////////////////////////////////////////////////////////

    private void constructParameters(MissionCreationEnvironment environment) {
        ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(environment);
        paramRadius = buildRadiusParam(environment, utils);
        paramRadius.setTabId(TAB_ORBIT);

        paramAltitudeDelta = buildAltitudeDeltaParam(environment, utils);
        paramAltitudeDelta.setTabId(TAB_ORBIT);

        paramEllipseRotationAngle = buildEllipseRotationAngleParam(environment, utils);
        paramEllipseRotationAngle.setTabId(TAB_ELLIPSE);

        paramEllipseSkewFactor1 = buildEllipseSkewParam(P_ELLIPSE_SKEW_FACTOR1_ID, "R.string.paramOrbitPluginLabelEllipseSkew1", environment, utils);
        paramEllipseSkewFactor1.setTabId(TAB_ELLIPSE);

        paramEllipseSkewFactor2 = buildEllipseSkewParam(P_ELLIPSE_SKEW_FACTOR2_ID, "R.string.paramOrbitPluginLabelEllipseSkew2", environment, utils);
        paramEllipseSkewFactor2.setTabId(TAB_ELLIPSE);

        paramClockOrientation = buildClockOrientation(environment, utils);
        paramClockOrientation.setTabId(TAB_COVERAGE);

        paramCoverageAngle = buildCoverageAngleParam(environment, utils);
        paramCoverageAngle.setTabId(TAB_COVERAGE);

        paramStartAngle = buildStartAngleParam(environment, utils);
        paramStartAngle.setTabId(TAB_COVERAGE);
    }

    private void constructParameterDependencies() {

    }

    private ParametricMissionParamRangeDouble buildRadiusParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        ParametricMissionParamRangeDouble pmprd = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_RADIUS_ID, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelRadius", 1), P_RADIUS_MIN_METERS, P_RADIUS_MAX_METERS, P_RADIUS_DEFAULT_STEP_LENGTH_METERS, P_RADIUS_INITIAL_STEP);
        // Marks the value as a short distance, as altitude delta does. The angle and skew sliders
        // keep whatever number type the builder gives them.
        pmprd.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);
        return pmprd;
    }

    private ParametricMissionParamRangeDouble buildEllipseSkewParam(String pId, String labelKey, MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Shared by both skew parameters; only the id and the label key differ.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(pId, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, labelKey, 2), P_ELLIPSE_SKEW_FACTOR_MIN, P_ELLIPSE_SKEW_FACTOR_MAX, P_ELLIPSE_SKEW_FACTOR_DEFAULT_STEP_LENGTH, P_ELLIPSE_SKEW_FACTOR_INITIAL_STEP);
    }


    private ParametricMissionParamRangeDouble buildAltitudeDeltaParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Read once while the slider is built, so the bound reflects the liftoff altitude at build
        // time. updateParameterStates leaves it as it is.
        double liftoffAltitude = environment.getLiftoffPosition().getAltitude();

        // keep the orbit at least 1 m above ground
        double minDelta = Math.max(1.0 - liftoffAltitude, 0);
        // For example, liftoff altitude −3 gives max(4, 0) = 4, while liftoff altitude 10 gives
        // max(−9, 0) = 0. The initial step is then chosen by drone connection.
        ParametricMissionParamRangeDouble pmprd = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_ALTITUDE_DELTA_ID, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelAltitudeDelta", 0), minDelta, P_ALTITUDE_DELTA_MAX_METERS, P_ALTITUDE_DELTA_DEFAULT_STEP_LENGTH_METERS, environment.isDroneConnected() ? P_ALTITUDE_DELTA_INITIAL_STEP_WITH_DRONE : P_ALTITUDE_DELTA_INITIAL_STEP_WITHOUT_DRONE);
        pmprd.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);
        return pmprd;
    }

    private ParametricMissionParamRangeDouble buildEllipseRotationAngleParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        ParametricMissionParamRangeDouble pmprd = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_ELLIPSE_ROTATION_ANGLE_ID, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelEllipseRotationAngle", 0), P_ELLIPSE_ROTATION_ANGLE_MIN_DEGREES, P_ELLIPSE_ROTATION_ANGLE_MAX_DEGREES, P_ELLIPSE_ROTATION_ANGLE_DEFAULT_STEP_LENGTH_DEGREES, P_ELLIPSE_ROTATION_ANGLE_INITIAL_STEP);

        return pmprd;
    }

    private ParametricMissionParamRangeDouble buildStartAngleParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        ParametricMissionParamRangeDouble pmprd = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_START_ANGLE_ID, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelStartAngle", 0), P_START_ANGLE_MIN_DEGREES, P_START_ANGLE_MAX_DEGREES, P_START_ANGLE_DEFAULT_STEP_LENGTH_DEGREES, P_START_ANGLE_INITIAL_STEP);

        return pmprd;
    }

    private ParametricMissionParamRangeDouble buildCoverageAngleParam(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        ParametricMissionParamRangeDouble pmprd = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(P_COVERAGE_ANGLE_ID, new ParametricMissionParamRangeDoubleLabelDescriptor(ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelCoverageAngle", 0), P_COVERAGE_ANGLE_MIN_DEGREES, P_COVERAGE_ANGLE_MAX_DEGREES, P_COVERAGE_ANGLE_DEFAULT_STEP_LENGTH_DEGREES, P_COVERAGE_ANGLE_INITIAL_STEP);

        return pmprd;
    }

    private ParametricMissionParamBoolean buildClockOrientation(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // The label function ignores the checked state and returns the same clockwise text either
        // way.
        ParametricMissionParamBoolean checkbox = new ParametricMissionParamBoolean(P_CLOCK_ORIENTATION_ID, true, checked -> AppStringProvider.INSTANCE.formatString("R.string.paramPluginOrbitClockwise"));

        return checkbox;
    }

    private void updateParameterStates(MissionCreationEnvironment environment) {
    }


    private void setSelectedPoi(MissionCreationEnvironment environment) {
        this.selectedPoi = null;
    }

    /**
     * Synchronized, like the composite builder, and returns whatever build last stored.
     */
    public synchronized Point getPoiCartPos() {
        return this.selectedPoi;
    }

    // INNER CLASSES ///////////////////////////////////////////////////////////////////////////////////////////////////
    private class OrbitFunctions extends ParametricMissionFunctionComposite {
        OrbitFunctions() {
        }

        @Override
        protected synchronized List<ParametricMissionFunction> compositeFunctionsBuilder() {
            // Takes the environment from the enclosing plugin and reads each parameter's current
            // value, so this must run only after build has created the parameters.
            MissionCreationEnvironment environment = ParametricMissionPluginOrbit.this.getEnvironment();
            Double radius = paramRadius.getValue();
            double skewRatio1 = paramEllipseSkewFactor1.getValue();
            double skewRatio2 = paramEllipseSkewFactor2.getValue();
            // For example, radius 10 with factors 1.0 and 1.0 gives a circle of 10, while factors
            // 1.5 and 0.5 give an ellipse of 15 by 5.
            double xSkew = radius * skewRatio1;
            double ySkew = radius * skewRatio2;
            Point liftoffCartPosition = environment.getCartLiftoffPosition();
            // Fetched a second time, so the ellipse centre and the two end points come from
            // separate calls.
            Point liftoffCartPositionCopy = environment.getCartLiftoffPosition();
            double ellipseRotationAngle = paramEllipseRotationAngle.getValue();
            double startAngle = paramStartAngle.getValue();
            double altitudeDelta = paramAltitudeDelta.getValue();
            GimbalPitch gPitch = environment.getCameraTabGimbalPitch();
            Yaw yaw = environment.getCameraTabYaw();
            // Rotation about the vertical axis by the negated angle, so a setting of 30° yields a
            // matrix for −30°.
            Matrix3D mtxRotation = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, -ellipseRotationAngle);
            // The ellipse is centred on liftoff at the altitude delta. Its yaw comes from the
            // camera tab, and the gimbal uses the camera tab pitch, or horizontal when no pitch is
            // set.
            ParametricMissionFunctionEllipse ellipse = new ParametricMissionFunctionEllipse(liftoffCartPositionCopy.to3Point(altitudeDelta), xSkew, ySkew, mtxRotation, startAngle, paramCoverageAngle.getValue(), paramClockOrientation.getValue(), true, null, yaw, gPitch == null ? GimbalOrientation.HORIZONTAL : new GimbalOrientation(gPitch));

            Point liftoffCartPositionCopy2 = liftoffCartPosition.to3Point(altitudeDelta);
            // The path runs centre point, then ellipse, then centre point again, so the drone
            // enters and leaves the orbit from above liftoff.
            return Lists.of(new ParametricMissionFunctionPoint(liftoffCartPositionCopy2), ellipse, new ParametricMissionFunctionPoint(liftoffCartPositionCopy2));
        }

    }
}
