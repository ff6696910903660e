/*
 * Defines a helix mission plugin that turns its slider and toggle settings into a flight path
 * around the liftoff point. build must run first, because it creates every parameter field that
 * the inner HelixFunctions later reads through the outer instance. constructParameters builds ten
 * parameters and assigns each to one of three tabs. The height and start-height ranges are derived
 * from the liftoff altitude. The resulting path climbs to 3 m above liftoff, flies an elliptical
 * helix with the camera aimed at liftoff, moves level back above liftoff with a horizontal gimbal,
 * and then descends.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.GimbalAndYawControlUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionComposite;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionHelix;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionLine;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionPoint;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.Lists;

public class ParametricMissionPluginHelix extends ParametricMissionPluginBase {

    // Tab Ids
    private final static String TAB_HELIX = "helix";
    private final static String TAB_SHAPE = "shape";
    private final static String TAB_ELLIPSE = "ellipse";

    // Parameter Ranges
    private final static double P_HEIGHT_MIN_M = 3d;
    private final static double P_HEIGHT_DELTA_STEP_M = 0.5d;
    private final static double P_RELATIVE_START_HEIGHT_DELTA_STEP_M = 0.5d;
    private final static double P_RELATIVE_START_HEIGHT_DEFAULT_VALUE_M = 2d;
    private final static double P_HEIGHT_DEFAULT_VALUE_M = 40d;
    private final static double P_RELATIVE_START_HEIGHT_MIN_M = 0d;
    private final static double P_RELATIVE_START_HEIGHT_MAX_M = 10d;
    private final static double P_RADIUS_DEFAULT_VALUE = 15d;
    private final static double P_RADIUS_MIN_METERS = 2;
    private final static double P_RADIUS_MAX_METERS = 300d;
    private final static double P_RADIUS_STEP_LENGTH_METERS = 0.5d;
    private final static double P_ELLIPSE_SKEW_FACTOR_DEFAULT_VALUE = 1d;
    private final static double P_ELLIPSE_SKEW_FACTOR_MIN = 0.1d;
    private final static double P_ELLIPSE_SKEW_FACTOR_MAX = 2.0d;
    private final static double P_ELLIPSE_SKEW_FACTOR_STEP_LENGTH = 0.05d;
    private final static double P_OPEN_SCALE_FACTOR_MIN = 1d;
    private final static double P_OPEN_SCALE_FACTOR_MAX = 10d;
    private final static double P_OPEN_SCALE_FACTOR_STEP_LENGTH = 0.1d;
    private final static double P_CLOSE_SCALE_FACTOR_MIN = 0.5d;
    private final static double P_CLOSE_SCALE_FACTOR_MAX = 1d;
    private final static double P_CLOSE_SCALE_FACTOR_STEP_LENGTH = 0.01d;
    private final static double P_NOF_REVOLUTIONS_MIN = 0.25d;
    private final static double P_NOF_REVOLUTIONS_DEFAULT_VALUE = 3d;
    private final static double P_NOF_REVOLUTIONS_MAX = 20d;
    private final static double P_NOF_REVOLUTIONS_STEP_LENGTH = 0.25d;
    private final static double P_ROTATION_ANGLE_MIN_DEGREES = 0d;
    private final static double P_ROTATION_ANGLE_MAX_DEGREES = 360d;
    private final static double P_ROTATION_ANGLE_DEFAULT_STEP_LENGTH_DEGREES = 1d;

    private final static int P_NOF_WPS_MIN = 10;
    private final static int P_NOF_WPS_MAX = 495;
    private final static int P_NOF_WPS_STEP_LENGTH = 1;
    private final static int P_NOF_WPS_DEFAULT_VALUE = 99;

    // Parameter Id
    private final static String P_HEIGHT_ID = "Height";
    private final static String P_RELATIVE_START_HEIGHT_ID = "Relative Start Height";
    private final static String P_RADIUS_ID = "Radius";
    private final static String P_ELLIPSE_SKEW_FACTOR1_ID = "Ellipse skew factor 1";
    private final static String P_ELLIPSE_SKEW_FACTOR2_ID = "Ellipse skew factor 2";
    private final static String P_ROTATION_ANGLE_ID = "Rotation angle";
    private final static String P_OPEN_SCALE_FACTOR_ID = "Open Scale Factor";
    private final static String P_CLOSE_SCALE_FACTOR_ID = "Close Scale Factor";
    private final static String P_NOF_REVOLUTIONS_ID = "Nof revolutions";
    private final static String P_NOF_WPS_ID = "Number of list";
    private final static String P_CLOCKWISE_ID = "Clockwise";

    // Initial steps
    private final static int P_HEIGHT_INITIAL_STEP = 74;
    private final static int P_RELATIVE_START_HEIGHT_INITIAL_STEP = 4;
    private final static int P_RADIUS_INITIAL_STEP = 26;
    private final static int P_ROTATION_ANGLE_INITIAL_STEP = 0;
    private final static int P_ELLIPSE_SKEW_FACTOR_INITIAL_STEP = 18;
    private final static int P_NOF_REVOLUTIONS_DEFAULT_STEP = 11;
    private final static int P_OPEN_SCALE_FACTOR_DEFAULT_STEP = 0;
    private final static int P_CLOSE_SCALE_FACTOR_DEFAULT_STEP = 0;
    private final static int P_NOF_WPS_DEFAULT_STEP = 89;

    /**
     * These fields stay null until build runs constructParameters, and HelixFunctions dereferences
     * them, so the functions can only be built after build.
     */
    private ParametricMissionParamRangeDouble paramHeight;

    private ParametricMissionParamRangeDouble paramRelativeStartHeight;

    private ParametricMissionParamRangeDouble paramRadius;

    private ParametricMissionParamRangeDouble paramEllipseSkewFactor1;

    private ParametricMissionParamRangeDouble paramEllipseSkewFactor2;

    private ParametricMissionParamRangeDouble paramRotationAngle;

    private ParametricMissionParamRangeDouble paramOpenScaleFactor;

    private ParametricMissionParamRangeDouble paramCloseScaleFactor;

    private ParametricMissionParamRangeDouble paramNofRevolutions;

    private ParametricMissionParamBoolean paramClockwise;

    /**
     * Written and read only through the synchronized setSelectedPoi and getPoiCartPos, which lock
     * the plugin instance.
     */
    private Point selectedPoi = null;

    /**
     * Created once per plugin, and getFunctions hands out this same instance every time.
     */
    private final ParametricMissionFunctionComposite helixFunctions = new HelixFunctions();

    @Override
    public String getId() {
        return "helix";
    }

    @Override
    public String getTitle() {
        // Title, plan name and description are each resolved from a resource key through the
        // shared string provider on every call.
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginHelixTitle");
    }

    @Override
    public String getPlanName() {
        return AppStringProvider.INSTANCE.formatString("R.string.parametricPluginHelixPlanName");
    }

    @Override
    public String getDescription() {
        return AppStringProvider.INSTANCE.formatString("R.string.planHelixDescription");
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF;
    }

    @Override
    public boolean isProMission() {
        return false;
    }

    @Override
    public void build(MissionCreationEnvironment environment) {
        setSelectedPoi(environment);
        constructParameters(environment);
        constructParameterDependencies();
        super.setPluginParams(
                paramRadius, paramHeight, paramRelativeStartHeight, paramEllipseSkewFactor1, paramEllipseSkewFactor2, paramOpenScaleFactor, paramCloseScaleFactor,
                paramNofRevolutions, paramRotationAngle, paramClockwise
        );
    }

    private void constructParameters(MissionCreationEnvironment environment) {
        // Of all the builders, only the clockwise parameter actually uses utils, which stays
        // captured in its label lambda.
        final ParametricMissionPluginUtils utils = new ParametricMissionPluginUtils(environment);

        paramRadius = buildParamRadius(environment, utils);
        paramEllipseSkewFactor1 = buildEllipseSkewParam(P_ELLIPSE_SKEW_FACTOR1_ID, "R.string.paramOrbitPluginLabelEllipseSkew1", environment, utils);
        paramEllipseSkewFactor2 = buildEllipseSkewParam(P_ELLIPSE_SKEW_FACTOR2_ID, "R.string.paramOrbitPluginLabelEllipseSkew2", environment, utils);
        paramRelativeStartHeight = buildParamRelativeStartHeight(environment, utils);
        paramHeight = buildParamHeight(environment, utils);
        paramOpenScaleFactor = buildParamOpenScaleFactor(environment, utils);
        paramCloseScaleFactor = buildParamCloseScaleFactor(environment, utils);
        paramNofRevolutions = buildParamNofRevolutions(environment, utils);
        paramRotationAngle = buildParamRotationAngle(environment, utils);
        paramClockwise = buildParamClockwise(utils);

        // The helix tab holds size, heights and direction; the shape tab holds revolutions and
        // scale factors; the ellipse tab holds the skews and rotation.
        paramRadius.setTabId(TAB_HELIX);
        paramRelativeStartHeight.setTabId(TAB_HELIX);
        paramHeight.setTabId(TAB_HELIX);
        paramClockwise.setTabId(TAB_HELIX);

        paramNofRevolutions.setTabId(TAB_SHAPE);
        paramOpenScaleFactor.setTabId(TAB_SHAPE);
        paramCloseScaleFactor.setTabId(TAB_SHAPE);

        paramEllipseSkewFactor1.setTabId(TAB_ELLIPSE);
        paramEllipseSkewFactor2.setTabId(TAB_ELLIPSE);
        paramRotationAngle.setTabId(TAB_ELLIPSE);
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return Lists.of(
            new Tuple<>(TAB_HELIX, "R.string.tab_helix"),
            new Tuple<>(TAB_SHAPE, "R.string.tab_shape"),
            new Tuple<>(TAB_ELLIPSE, "R.string.tab_ellipse")
        );
    }


    private ParametricMissionParamRangeDouble buildParamRadius(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // The slider runs from 2 to 300 m in 0.5 m steps and starts at 15 m; DISTANCE_SHORT tags
        // the value as a short distance.
        final var param = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_RADIUS_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelRadius", 1
            ),
            P_RADIUS_MIN_METERS,
            P_RADIUS_MAX_METERS,
            P_RADIUS_STEP_LENGTH_METERS,
            P_RADIUS_INITIAL_STEP
        );
        param.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);

        return param;
    }

    /**
     * Both skew sliders share one range, 0.1 to 2.0 in 0.05 steps, starting at 1.0, and differ
     * only in id and label; HelixFunctions multiplies each by the radius.
     */
    private ParametricMissionParamRangeDouble buildEllipseSkewParam(String id, String labelKey, MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            id,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, labelKey, 1
            ),
            P_ELLIPSE_SKEW_FACTOR_MIN,
            P_ELLIPSE_SKEW_FACTOR_MAX,
            P_ELLIPSE_SKEW_FACTOR_STEP_LENGTH,
            P_ELLIPSE_SKEW_FACTOR_INITIAL_STEP
        );
    }

    private ParametricMissionParamRangeDouble buildParamRelativeStartHeight(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // The lower bound keeps liftoff altitude plus start height at 1 m or more, but never goes
        // below 0 m: a liftoff at −5 m gives a minimum of 6 m, at 0 m it gives 1 m, and at 1 m or
        // higher it gives 0 m.
        final double minRelativeHeightMeters = Math.max(1.0 - environment.getLiftoffPosition().getAltitude(), P_RELATIVE_START_HEIGHT_MIN_M);
        final var param = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_RELATIVE_START_HEIGHT_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramPluginHelixRelativeStartHeight", 1
            ),
            minRelativeHeightMeters,
            P_RELATIVE_START_HEIGHT_MAX_M,
            P_RELATIVE_START_HEIGHT_DELTA_STEP_M,
            P_RELATIVE_START_HEIGHT_INITIAL_STEP
        );
        param.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);

        return param;
    }

    private ParametricMissionParamRangeDouble buildParamHeight(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        final double maxHeight = computeMaxHeight(environment.getLiftoffPosition().getAltitude());
        // The initial step is the smaller of 74 and the step count that reaches maxHeight. With
        // maxHeight 100, (100 − 3) / 0.5 = 194 and 74 wins (40 m); with liftoff at 1470 m,
        // maxHeight is 20 and 34 steps lands exactly on the 20 m top.
        final int defaultStep = (int) Math.round((maxHeight - P_HEIGHT_MIN_M)/P_HEIGHT_DELTA_STEP_M);
        final var param = ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_HEIGHT_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramPluginHelixHeight", 1
            ),
            P_HEIGHT_MIN_M,
            maxHeight,
            P_HEIGHT_DELTA_STEP_M,
            Math.min(P_HEIGHT_INITIAL_STEP, defaultStep)
        );
        param.setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT);

        return param;
    }

    private ParametricMissionParamRangeDouble buildParamOpenScaleFactor(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Starts at its minimum of 1.0 (step 0) and may rise to 10 in 0.1 steps; HelixFunctions
        // passes the value unchanged to the helix function.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_OPEN_SCALE_FACTOR_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramPluginHelixOpenScaleFactor", 1
            ),
            P_OPEN_SCALE_FACTOR_MIN,
            P_OPEN_SCALE_FACTOR_MAX,
            P_OPEN_SCALE_FACTOR_STEP_LENGTH,
            P_OPEN_SCALE_FACTOR_DEFAULT_STEP
        );
    }

    private ParametricMissionParamRangeDouble buildParamCloseScaleFactor(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Starts at its minimum of 0.5 (step 0) and may rise to 1.0 in 0.01 steps.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_CLOSE_SCALE_FACTOR_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramPluginHelixCloseScaleFactor", 1
            ),
            P_CLOSE_SCALE_FACTOR_MIN,
            P_CLOSE_SCALE_FACTOR_MAX,
            P_CLOSE_SCALE_FACTOR_STEP_LENGTH,
            P_CLOSE_SCALE_FACTOR_DEFAULT_STEP
        );
    }

    private ParametricMissionParamRangeDouble buildParamNofRevolutions(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Allows 0.25 to 20 revolutions in quarter turns, so fractional counts such as 2.75 are
        // possible.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_NOF_REVOLUTIONS_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramPluginHelixNofRevolutions", 1
            ),
            P_NOF_REVOLUTIONS_MIN,
            P_NOF_REVOLUTIONS_MAX,
            P_NOF_REVOLUTIONS_STEP_LENGTH,
            P_NOF_REVOLUTIONS_DEFAULT_STEP
        );
    }

    private ParametricMissionParamRangeDouble buildParamRotationAngle(MissionCreationEnvironment environment, ParametricMissionPluginUtils utils) {
        // Degrees from 0 to 360 in 1° steps, starting at 0; HelixFunctions rotates the start point
        // about the vertical axis by the negative of this value.
        return ParametricMissionPluginUtils.buildRangeDoubleSliderParam(
            P_ROTATION_ANGLE_ID,
            new ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelEllipseRotationAngle", 1
            ),
            P_ROTATION_ANGLE_MIN_DEGREES,
            P_ROTATION_ANGLE_MAX_DEGREES,
            P_ROTATION_ANGLE_DEFAULT_STEP_LENGTH_DEGREES,
            P_ROTATION_ANGLE_INITIAL_STEP
        );
    }

    private ParametricMissionParamBoolean buildParamClockwise(ParametricMissionPluginUtils utils) {
        // Defaults to true; the label lambda ignores its boolean argument and formats the same key
        // in both states.
        return new ParametricMissionParamBoolean(
            P_CLOCKWISE_ID, true, b -> utils.formatString("R.string.paramPluginHelixClockwise")
        );
    }

    private void constructParameterDependencies() {

    }

    // Max height keeps a 10 m margin below the 1500 m hard limit and is capped at 100 m
    private double computeMaxHeight(double liftoffAltitude) {
        // For example, a liftoff at 0 m gives min(1490, 100) = 100 m, one at 1450 m gives 40 m,
        // and at 1495 m the limit of −5 is clamped to 0.
        final double limit = Math.min(1500.0 - liftoffAltitude - 10.0, 100.0);
        return limit < 0d ? 0d : limit;
    }

    @Override
    public ParametricMissionFunction getFunctions() {
        // The parameter values go into the function list when compositeFunctionsBuilder runs, not
        // when this getter is called.
        return helixFunctions;
    }

    /**
     * Non-static so that it can read the outer plugin's parameter fields and environment.
     */
    private class HelixFunctions extends ParametricMissionFunctionComposite {

        HelixFunctions() {
        }

        @Override
        protected synchronized List<ParametricMissionFunction> compositeFunctionsBuilder() {
            final var env = ParametricMissionPluginHelix.this.getEnvironment();
            final double r = ParametricMissionPluginHelix.this.paramRadius.getValue();
            // Both semi-axes scale the radius: a radius of 15 m with skews 1.0 and 0.6 gives a =
            // 15 and b = 9.
            final double a = ParametricMissionPluginHelix.this.paramEllipseSkewFactor1.getValue() * r;
            final double b = ParametricMissionPluginHelix.this.paramEllipseSkewFactor2.getValue() * r;

            final double h = ParametricMissionPluginHelix.this.paramHeight.getValue();

            final Point liftoffPosition = env.getCartLiftoffPosition();
            final Point helixOrigin = env.getCartLiftoffPosition();
            final double rotationAngle = ParametricMissionPluginHelix.this.paramRotationAngle.getValue();
            final boolean clockwise = ParametricMissionPluginHelix.this.paramClockwise.getValue();
            // Rotates about Point.ZUNIT by the negated angle. Only helixStart uses this matrix;
            // the helix function receives rotationAngle unnegated.
            final Matrix3D rot = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, - rotationAngle);

            final double h1 = ParametricMissionPluginHelix.this.paramRelativeStartHeight.getValue();
            // helixStart lies a along the rotated x axis and h1 up from the liftoff position; with
            // a = 15, h1 = 2 and angle 0 it is 15 m along x at 2 m. The helix does not receive it,
            // but helixEnd below is derived from it.
            final var helixStart = helixOrigin.add(UtilsKt.asPoint(rot.multiplyWithVector(new Point3d(a, 0, h1))));

            // First leg: the liftoff position raised to altitude 3.0.
            final var goToTakeoffFly = new ParametricMissionFunctionPoint(liftoffPosition.to3Point(3.0));

            final GimbalPitch mainGimbalPitch = env.getCameraTabGimbalPitch();
            final Yaw mainYaw = env.getCameraTabYaw();
            // The helix function is given this point, the liftoff position raised to the relative
            // start height, rather than helixStart.
            final var helixStartAbove = helixOrigin.to3Point(ParametricMissionPluginHelix.this.paramRelativeStartHeight.getValue());
            final double openScaleFactor = ParametricMissionPluginHelix.this.paramOpenScaleFactor.getValue();
            final double closeScaleFactor = ParametricMissionPluginHelix.this.paramCloseScaleFactor.getValue();
            final double nofRevolutions = ParametricMissionPluginHelix.this.paramNofRevolutions.getValue();

            // null fills the slot before mainYaw. When the camera tab gives no pitch, the gimbal
            // falls back to HORIZONTAL.
            final var helixFunction = new ParametricMissionFunctionHelix(
                helixStartAbove, a, b, h, openScaleFactor, closeScaleFactor, nofRevolutions, rotationAngle, clockwise,
                null, mainYaw,
                mainGimbalPitch == null ? GimbalOrientation.HORIZONTAL : new GimbalOrientation(mainGimbalPitch)
            );

            // Aims the camera at each helix position towards helixOrigin, ignoring the heading
            // argument.
            helixFunction.supplyCombinedComputationMethod((pos, heading) ->
                GimbalAndYawControlUtils.directAtPoint(pos, helixOrigin)
            );

            // The helix top is helixStart raised to the height parameter. helixEndAbove is the
            // liftoff position at that same altitude, so this line flies level and inward while
            // facing liftoff with the gimbal held horizontal.
            final var helixEnd = helixStart.to3Point(ParametricMissionPluginHelix.this.paramHeight.getValue());
            final var helixEndAbove = liftoffPosition.to3Point(helixEnd.getAltitude());
            final var goToHelixTop = new ParametricMissionFunctionLine(helixEnd, helixEndAbove);
            goToHelixTop.supplyCombinedComputationMethod((pos, heading) ->
                GimbalAndYawControlUtils.directAtPointWithFixedGimbal(pos, liftoffPosition, GimbalOrientation.HORIZONTAL)
            );

            // Final leg descends from above liftoff straight to the liftoff position, with no
            // combined computation method supplied.
            final var goBackToLiftoffPosition = new ParametricMissionFunctionLine(helixEndAbove, liftoffPosition);

            // The list order is the flight order: climb, helix, level return, descent.
            return
                Lists.of(
                    goToTakeoffFly,
                    helixFunction,
                    goToHelixTop,
                    goBackToLiftoffPosition
                );
        }
    }




    /**
     * The environment argument is not read here; the field is reset to null under the plugin lock.
     */
    private synchronized void setSelectedPoi(MissionCreationEnvironment environment) {
        this.selectedPoi = null;
    }

    @Override
    public void onEnvironmentChange(MissionCreationEnvironment environment) {
        // The POI is reset before the parameter states are updated for the new environment.
        this.setSelectedPoi(environment);
        this.updateParameterStates(environment);
    }

    /**
     * Returns whatever setSelectedPoi last stored, which can be null, so callers must handle null.
     */
    public synchronized Point getPoiCartPos() {
        return this.selectedPoi;
    }

    private void updateParameterStates(MissionCreationEnvironment env) {

    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return new PluginCameraParams(
            true,
            new Tuple<>(-90, 30),
            0,
            true,
                true,
            0
        );
    }

    @Override
    public List<String> getPermissions() {
        // Returns the single permission key ADVANCED_PLANS, independent of isProMission, which
        // reports false.
        return Lists.of("ADVANCED_PLANS");
    }

    @Override
    public boolean simplifyPlan() {
        return true;
    }
}
