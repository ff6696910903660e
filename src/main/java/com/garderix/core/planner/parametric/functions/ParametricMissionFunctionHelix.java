package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

/**
 * Implementation of helix parametric function.
 *
 * The function is `x = Xcc + rx*x(t)*cos(t); y = Ycc + ry*y(t)*sin(t); z = Zcc + h*t`,
 * where `t` values are from interval depending on `numberOfRevolutions` attribute,
 * `x(t) = (1+k*t)*(1-l*t)` ensures, that `x` grows when `k > 0`, but then decreases
 * with `1-l*t`, `k` governs how fast can growth be, `l` governs decrease.
 * `y(t)` has similar expression with same `k` and `l`.
 *
 * Every function needs to have a discretization method. In the case of helix,
 * that is basically a method, that creates points on the helix equally distributed
 * in the angle around the central axis. Therefore, angle is the discretization step,
 * and angle range depends on `numberOfRevolutions` attribute.
 *
 * Angle may be also be specified by the user, if he/she wants it. In case, when undefined,
 * it is set to 15 deg.
 *
 */
public class ParametricMissionFunctionHelix extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps
{
    private final Point centerPoint;
    private final double axis1Length;
    private final double axis2Length;
    private final double helixHeight;
    private final double openScaleFactor;
    private final double closeScaleFactor;
    private final double nOfRevolutions;
    private final double tScaleFactor;
    private final boolean isClockwise;
    private final Matrix3D rotationMatrix;
    private final double wpDiscretizationAngleDeg;

    public ParametricMissionFunctionHelix(Point position, double axis1Length, double axis2Length, double helixHeight,
        double openScaleFactor, double closeScalefactor, double numberOfRevolutions, double rotationAngleDeg, boolean isClockwise,
        Double discreteAngleStepDeg, Yaw yaw, GimbalOrientation gimbal)
    {
        super(yaw, gimbal);
        this.centerPoint = position;
        this.axis1Length = axis1Length;
        this.axis2Length = axis2Length;
        this.helixHeight = helixHeight;
        this.openScaleFactor = openScaleFactor;
        this.closeScaleFactor = closeScalefactor;
        this.nOfRevolutions = numberOfRevolutions;
        // Maps t in [0, 1] onto the full winding angle 0..2π·n, so n = 3 reaches 6π rad (three
        // turns) at t = 1.
        this.tScaleFactor = 2.0 * numberOfRevolutions * Math.PI;
        this.isClockwise = isClockwise;
        // The whole helix is rotated about the Z axis. The angle is passed negated to the rotation
        // matrix.
        this.rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, -rotationAngleDeg);
        this.wpDiscretizationAngleDeg = discreteAngleStepDeg == null ? 15.0 : discreteAngleStepDeg.doubleValue();
    }

    @Override
    public double getDiscretizationStep() {
        // The step is in t units: the angle step divided by the total degrees swept. For example,
        // 15° over 2 revolutions gives 15 / 720 ≈ 0.0208, which is 48 intervals.
        return wpDiscretizationAngleDeg / (nOfRevolutions * 360.0);
    }

    @Override
    public List<DiscretizationPositionRecord> computeDronePositionRecordList(
        MissionCreationEnvironment asApp, ParametricMissionPlugin plugin, DiscretizationPositionRecord threatPos)
    {
        // The lambda defers the stepwise sampling so the fixed yaw and gimbal adjustment is
        // applied to its result.
        return super.adjustWithFixedCameraYawAndGimbal(
            () -> super.computeStepwiseDiscretization(asApp, plugin, threatPos, this));
    }

    @Override
    public double getMaxT() {
        return 1.0;
    }

    @Override
    public double getMinT() {
        return 0.0;
    }

    @Override
    public Point computeDronePosition(Point threatPos, double t) {
        double tCompToCompute = tScaleFactor * t;
        // Clockwise negates the angle. cos is even, so only the sign of y flips and the turning
        // direction reverses.
        double x = axis1Length * Math.cos(isClockwise ? -tCompToCompute : tCompToCompute);
        double y = axis2Length * Math.sin(isClockwise ? -tCompToCompute : tCompToCompute);
        double z = helixHeight * t;
        // The scale applies to x and y only, never z. For example, open 0.5 and close 0.2 at t = 1
        // give 1.5 * 0.8 = 1.2.
        double scaleFactor = (1 + openScaleFactor * t) * (1 - closeScaleFactor * t);
        // Scaling and rotation happen around the origin before the offset by centerPoint, so the
        // helix axis stays on the center.
        Point3d current = rotationMatrix.multiplyWithVector(new Point3d(x * scaleFactor, y * scaleFactor, z));
        return centerPoint.add(UtilsKt.asPoint(current));
    }

}
