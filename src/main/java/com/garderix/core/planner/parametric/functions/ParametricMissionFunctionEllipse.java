/*
 * Traces an arc of an ellipse whose semi-axes are axis1Length and axis2Length. The arc lies in a
 * plane turned by the given rotationMatrix and sweeps coverageAngle from startAngle as t goes from
 * 0 to 1. Stepwise discretization samples the arc. The fixed yaw and gimbal orientation passed to
 * the super constructor are applied around that sampling, and the final point can be shifted to
 * line up with the point before it.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

/**
 * Ellipse arc.
 */
public class ParametricMissionFunctionEllipse extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps {

	private final Point centerPoint;
	private final double axis1Length;
	private final double axis2Length;

	private final Matrix3D rotationMatrix;
	// start angle in radians
	private final double startAngleRad;
	private final double coverageAngleRad;
	private final boolean isClockwise;

	private final boolean shiftEndPoint;

	private final double wpDiscretizationAngleDeg;

	public ParametricMissionFunctionEllipse(Point centerPoint, double axis1Length, double axis2Length, Matrix3D rotationMatrix, double startAngleDeg, double coverageAngleDeg, boolean isClockwise, boolean shiftEndPoint, Double wpDiscretizationAngleDeg, Yaw fixedYaw, GimbalOrientation gimbalOrientation) {
		super(fixedYaw, gimbalOrientation);
		this.centerPoint = centerPoint;
		this.axis1Length = axis1Length;
		this.axis2Length = axis2Length;
		this.rotationMatrix = rotationMatrix;
		// Both angles are converted once here, so computeDronePosition works only in radians.
		this.coverageAngleRad = Math.toRadians(coverageAngleDeg);
		this.startAngleRad = Math.toRadians(startAngleDeg);
		this.isClockwise = isClockwise;
		this.shiftEndPoint = shiftEndPoint;

		this.wpDiscretizationAngleDeg = wpDiscretizationAngleDeg != null ? wpDiscretizationAngleDeg : 15;
	}

	@Override
	public double getDiscretizationStep() {
		// Gives the step as a fraction of the covered arc: 15 degrees over a 90 degree coverage
		// gives 1/6, which is six steps.
		return Math.toRadians(wpDiscretizationAngleDeg) / coverageAngleRad;
	}

	@Override
	public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord precedingPositionOrNull) {
		// The stepwise sampling runs inside the base class's fixed-yaw-and-gimbal adjustment.
		return super.adjustWithFixedCameraYawAndGimbal(() -> {
			return super.computeStepwiseDiscretization(env, plugin, precedingPositionOrNull, this);
		});
	}

	/**
	 * Linear interpolation between to angles. Supports clockwise and counterclockwise flights and shifting of the end point.
	 */
	@Override
	public Point computeDronePosition(Point precedingDronePositionOrNull, double t) {
		// The start angle enters negated. For example, a start of 30 degrees with 90 degrees of
		// coverage at t = 1 gives 60 degrees counterclockwise and -120 degrees clockwise.
		double angle = -startAngleRad + (isClockwise ? -coverageAngleRad : coverageAngleRad) * t;

		// axis1Length scales the local x direction and axis2Length the local y direction, and z
		// stays 0 before rotation.
		double x = axis1Length * Math.cos(angle);
		double y = axis2Length * Math.sin(angle);

		Point drPos = centerPoint.add(UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(x, y, 0))));

		// Change distance in order to link to preceding point. Using the direction to the center of ellipse.
		if (shiftEndPoint && t == 1 && precedingDronePositionOrNull != null) {
			// This runs only when t is exactly 1. It keeps the distance from the preceding point
			// to the computed end point, but moves along the planar direction toward the center,
			// so the result can leave the ellipse.
			double distance = precedingDronePositionOrNull.distanceFrom(drPos);
			Point shift = UtilsKt.asPoint(Yaw.fromCartPoints(precedingDronePositionOrNull.asPoint2d(), centerPoint.asPoint2d()).asNormalizedPoint().multiply(distance));
			return precedingDronePositionOrNull.add(shift);
		}
		return drPos;
	}

	@Override
	public double getMaxT() {
		return 1.0;
	}

	@Override
	public double getMinT() {
		return 0.0;
	}

}
