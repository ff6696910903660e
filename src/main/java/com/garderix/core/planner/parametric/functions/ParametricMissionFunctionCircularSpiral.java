/*
 * Maps a parameter t from 0 to 1 onto a spiral around centerPoint, turning nOfRevolutions full
 * turns while the radius moves linearly from fromRadius to toRadius and z rises linearly up to
 * height. The flat point is then turned about the Z axis and added to the center. The base class's
 * stepwise discretization samples computeDronePosition over [getMinT, getMaxT], spacing the
 * samples by getDiscretizationStep.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;

import java.util.List;

/**
 * Circular spiral function. It also has option to change the discretization of drone positions.
 */
public class ParametricMissionFunctionCircularSpiral extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps {

	private final Point centerPoint;
	private final double toRadius;
	private final double fromRadius;
	private final double height;
	private final double nOfRevolutions;
	private final double tScaleFactor;
	private final boolean isClockwise;
	private final Matrix3D rotationMatrix;

	private final double wpDiscretizationAngleDeg;


	public ParametricMissionFunctionCircularSpiral(Point centerPoint, double fromRadius, double toRadius, double height, double nOfRevolutions, double rotationAngleDeg, boolean isClockwise, Double wpDiscretizationAngleDeg) {
		this.centerPoint = centerPoint;
		this.toRadius = toRadius;
		this.fromRadius = fromRadius;
		this.height = height;
		this.nOfRevolutions = nOfRevolutions;
		// Converts t into an angle in radians: for example, 2 revolutions gives 4π, so t = 0.5 is
		// one full turn, 2π.
		this.tScaleFactor = nOfRevolutions * 2 * Math.PI;
		this.isClockwise = isClockwise;

		// Negating the angle matches the connecting lines built in the helix composite, so t = 0
		// starts on the same ray as those lines.
		this.rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, -rotationAngleDeg);

		// If no angle is given, a waypoint is placed every 15 degrees.
		this.wpDiscretizationAngleDeg = wpDiscretizationAngleDeg != null ? wpDiscretizationAngleDeg : 15;
	}

	@Override
	public double getDiscretizationStep() {
		// Gives the step as a fraction of t: degrees per waypoint divided by the total degrees
		// swept. For example, 15 degrees over 1 revolution gives 15/360, about 0.042, which is 24
		// steps.
		return wpDiscretizationAngleDeg / (nOfRevolutions * 360);
	}

	@Override
	public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment env, ParametricMissionPlugin plugin, DiscretizationPositionRecord precedingPositionOrNull) {
		return super.computeStepwiseDiscretization(env, plugin, precedingPositionOrNull, this);
	}

	/**
	 * Linear interpolation between the from radius and to radius. Supports clockwise and counterclockwise flight.
	 */
	@Override
	public Point computeDronePosition(Point precedingDronePositionOrNull, double t) {
		// Clockwise flight negates the angle, which reverses the direction of rotation.
		double currentT = (isClockwise ? -tScaleFactor : tScaleFactor) * t;
		// For example, t = 0.5 between radius 10 and radius 20 gives 15.
		double currentRadius = (1 - t) * fromRadius + t * toRadius;
		double x = currentRadius * Math.cos(currentT);
		double y = currentRadius * Math.sin(currentT);
		// With height 0, as the helix composite passes it, the spiral stays flat at the center's
		// altitude.
		double z = height * t;

		return centerPoint.add(UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(x, y, z))));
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
