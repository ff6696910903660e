package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.utils.UtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Helix with composite function pattern. First computes the lower part of the helix to reach the height of the
 * first circle. Then a circle with adjacent spirals is constructed to adjust the radius of the helix. If the circle
 * is far enough, there is a partial helix, then another adjustment of the radius. The last part completes the helix.
 * <p>
 * It is also possible to do lines instead of spirals for radius adjustments.
 */
public class ParametricMissionFunctionCircularHelixWithCircles extends ParametricMissionFunctionComposite {

	private final Point centerPoint;
	private final double helixRadius;
	private final double helixHeight;
	private final List<Double> circleHeights;
	private final List<Double> circleRadi;
	private final double nOfRevolutions;
	private final boolean isClockwise;

	private final boolean withConnectingSpirals;

	private final double startRadius;
	private final double startRotationAngleDeg;
	private final Double wpDiscretizationAngleDeg;

	public ParametricMissionFunctionCircularHelixWithCircles(Point centerPoint, double helixRadius, double helixHeight,
	                                                         List<Double> circleHeights, List<Double> circleRadi,
	                                                         double nOfRevolutions, double startRadius,
	                                                         double startRotationAngleDeg, boolean isClockwise,
	                                                         boolean withConnectingSpirals, Double wpDiscretizationAngleDeg) {
		this.centerPoint = centerPoint;
		this.helixRadius = helixRadius;
		this.helixHeight = helixHeight;
		// Circles are paired by index, so each height needs exactly one radius.
		if (circleHeights.size() != circleRadi.size()) {
			throw new RuntimeException("Number of circle heights != number of circle radi.");
		}
		this.circleHeights = circleHeights;
		this.circleRadi = circleRadi;
		this.nOfRevolutions = nOfRevolutions;
		this.isClockwise = isClockwise;

		this.withConnectingSpirals = withConnectingSpirals;

		this.startRadius = startRadius;
		this.startRotationAngleDeg = startRotationAngleDeg;
		this.wpDiscretizationAngleDeg = wpDiscretizationAngleDeg;
	}

	/**
	 * Composite. First generate the helix lower part, then for each height and radius
	 * generate circle, spiral in and spiral out. Last generate missing part of the helix.
	 * If there is a circle at the same height it is discretized as pure circle.
	 */
	@Override
	protected List<ParametricMissionFunction> compositeFunctionsBuilder() {
		List<ParametricMissionFunction> functions = new ArrayList<>(circleHeights.size() + 2);

		// Running heading and radius at the end of the last added segment; each new segment starts
		// from them.
		double recentHelixRotationAngleDeg = startRotationAngleDeg;
		double recentHelixRadius = startRadius;
		// No circles specified. Generate plain helix.
		if (circleHeights.size() == 0) {
			// With no circles, the path is the optional start-radius adjustment followed by one
			// helix over the full height and all revolutions.
			addStartRadiusToHelixRadiusAdjustmentIfNecessary(functions);

			addFullHelix(functions);
			return functions;
		}

		// Run the helix until first circle if necessary
		if (!UtilsKt.doubleEqualsWithEpsilon(centerPoint.getAltitude(), circleHeights.get(0), 0.5)) {
			addStartRadiusToHelixRadiusAdjustmentIfNecessary(functions);
			recentHelixRadius = helixRadius;

			double partialHelixHeight = circleHeights.get(0) - centerPoint.getAltitude();
			// Revolutions scale with the share of total height. For example, 4 revolutions over 40
			// with a 15 part gives 1.5. The abs keeps the count positive when the part goes
			// downward.
			double partialHelixRevolutions = Math.abs(nOfRevolutions * partialHelixHeight / helixHeight);
			addPartialHelix(centerPoint, functions, recentHelixRotationAngleDeg, partialHelixHeight, partialHelixRevolutions);
			// Only the fractional turn changes the heading. For 1.5 revolutions the heading
			// advances by 180 degrees.
			recentHelixRotationAngleDeg += (partialHelixRevolutions % 1) * 360;
		}

		// Middle part with cirlces.
		double heightDelta = 0;
		for (int i = 0; i < circleHeights.size(); i++) {
			heightDelta = circleHeights.get(i);
			double circleRadius = circleRadi.get(i);

			Point circleStartPoint = centerPoint.to3Point(heightDelta);
			ParametricMissionFunctionCircularHelix circle = new ParametricMissionFunctionCircularHelix(circleStartPoint, circleRadius, 0, 1, recentHelixRotationAngleDeg, isClockwise, wpDiscretizationAngleDeg);

			// Only the first circle can start from startRadius, when no lower helix was flown.
			// Later circles are entered from the helix radius.
			if(i > 0) {
				recentHelixRadius = helixRadius;
			}

			// If there is no radius adjustment to make, only the circle is added.
			if (UtilsKt.doubleEqualsWithEpsilon(recentHelixRadius, circleRadius, 0.1)) {
				functions.add(circle);

				// Connect the circle radius back to the helix radius.
				if (!UtilsKt.doubleEqualsWithEpsilon(circleRadius, helixRadius, 0.1)) {
					// Spirals are used only when enabled and the gap exceeds 1. Smaller gaps get a
					// straight radial line.
					if(withConnectingSpirals && Math.abs(circleRadius-helixRadius) > 1) {
						functions.add(new ParametricMissionFunctionCircularSpiral(circleStartPoint, circleRadius, helixRadius, 0, 1, recentHelixRotationAngleDeg, true, wpDiscretizationAngleDeg));
					} else {
						// The rotation by the negated heading matches the spiral's convention, so
						// both endpoints lie on the ray at the current heading.
						Matrix3D rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, -recentHelixRotationAngleDeg);
						Point connectingPointEnd = circleStartPoint.add(com.garderix.core.common.utils.UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(helixRadius, 0, 0))));
						Point connectingPointStart = circleStartPoint.add(com.garderix.core.common.utils.UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(circleRadius, 0, 0))));
						functions.add(new ParametricMissionFunctionLine(connectingPointStart, connectingPointEnd));
					}
				}
			} else {
				// Adjust radius and add circle with spirals or lines.
				if (withConnectingSpirals && Math.abs(recentHelixRadius - circleRadius) > 1) {
					ParametricMissionFunctionCircularSpiral spiral1 = new ParametricMissionFunctionCircularSpiral(circleStartPoint, recentHelixRadius, circleRadius, 0, 1, recentHelixRotationAngleDeg, true, wpDiscretizationAngleDeg);
					ParametricMissionFunctionCircularSpiral spiral2 = new ParametricMissionFunctionCircularSpiral(circleStartPoint, circleRadius, helixRadius, 0, 1, recentHelixRotationAngleDeg, true, wpDiscretizationAngleDeg);
					functions.add(spiral1);
					functions.add(circle);
					if (!UtilsKt.doubleEqualsWithEpsilon(circleRadius, helixRadius, 0.1)) {
						functions.add(spiral2);
					}
				} else {
					Matrix3D rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, -recentHelixRotationAngleDeg);
					Point connectingPointStart = circleStartPoint.add(com.garderix.core.common.utils.UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(recentHelixRadius, 0, 0))));
					Point connectingPointEnd = circleStartPoint.add(com.garderix.core.common.utils.UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(circleRadius, 0, 0))));
					ParametricMissionFunctionLine line1 = new ParametricMissionFunctionLine(connectingPointStart, connectingPointEnd);
					// The return line runs from the circle radius to the helix radius on the same
					// ray, so the following helix starts where the line ends.
					Point connectingPointHelix = circleStartPoint.add(com.garderix.core.common.utils.UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(helixRadius, 0, 0))));
					ParametricMissionFunctionLine line2 = new ParametricMissionFunctionLine(connectingPointEnd, connectingPointHelix);
					functions.add(line1);
					functions.add(circle);
					functions.add(line2);
				}
			}

			// Complete this transition so that the circle is at the specified altitude and rotation angle is updated.
			if (i + 1 < circleHeights.size()) {
				double nextHelixHeight = circleHeights.get(i + 1);
				double partialHelixHeight = nextHelixHeight - circleHeights.get(i);
				// Two circles at the same height get no helix between them, and the heading is
				// kept.
				if (partialHelixHeight != 0) {
					Point partialHelixStartPoint = centerPoint.to3Point(heightDelta);
					double helixRevolutions = Math.abs(nOfRevolutions * partialHelixHeight / helixHeight);
					addPartialHelix(partialHelixStartPoint, functions, recentHelixRotationAngleDeg, partialHelixHeight, helixRevolutions);
					recentHelixRotationAngleDeg += (helixRevolutions % 1) * 360;
				}
			}
		}

		// Run the helix until end if necessary.
		double partialHelixHeight = centerPoint.getAltitude() + helixHeight - heightDelta;
		// Unlike a != 0 test, this is false for NaN, so a NaN height adds no final helix.
		if (partialHelixHeight > 0 || partialHelixHeight < 0) {
			Point partialHelixStartPoint = centerPoint.to3Point(heightDelta);
			double partialHelixRevolutions = Math.abs(nOfRevolutions * partialHelixHeight / helixHeight);
			addPartialHelix(partialHelixStartPoint, functions, recentHelixRotationAngleDeg, partialHelixHeight, partialHelixRevolutions);
		}

		return functions;
	}

	private synchronized void addPartialHelix(Point startPoint, List<ParametricMissionFunction> functions, double startAngleDeg, double partialHelixHeight, double partialHelixrevolutions) {
		ParametricMissionFunctionCircularHelix helix1 = new ParametricMissionFunctionCircularHelix(startPoint, helixRadius, partialHelixHeight, partialHelixrevolutions, startAngleDeg, isClockwise, wpDiscretizationAngleDeg);
		functions.add(helix1);
	}


	/**
	 * The full helix starts at the center point with the initial heading and uses all revolutions.
	 */
	private synchronized void addFullHelix(List<ParametricMissionFunction> functions) {
		this.addPartialHelix(centerPoint, functions, startRotationAngleDeg, helixHeight, nOfRevolutions);
	}

	/**
	 * Add spirals or line between the start radius and the helix radius.
	 */
	private synchronized void addStartRadiusToHelixRadiusAdjustmentIfNecessary(List<ParametricMissionFunction> functions) {
		// The offset is positive when the start radius lies outside the helix radius.
		double startOffset = startRadius - helixRadius;
		// Adjust start spacing.
		if (Math.abs(startOffset) > 0.1) {
			if (withConnectingSpirals && Math.abs(startOffset) > 1) {
				ParametricMissionFunctionCircularSpiral spiral = new ParametricMissionFunctionCircularSpiral(centerPoint, startRadius, helixRadius, 0, 1, startRotationAngleDeg, true, wpDiscretizationAngleDeg);
				functions.add(spiral);
			} else {
				Matrix3D rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrix(Point.ZUNIT, -startRotationAngleDeg);
				Point connectingPointStart = centerPoint.add(com.garderix.core.common.utils.UtilsKt.asPoint(rotationMatrix.multiplyWithVector(new Point3d(startRadius, 0, 0))));
				// The line moves from the start point toward the center by the offset, ending on
				// the same ray at the helix radius. For example, start 10 and helix 6 gives a move
				// of 4 inward. A negative offset moves outward.
				Point connectingPointEnd = connectingPointStart.add(centerPoint.subtract(connectingPointStart).normalize().multiply(startOffset));
				functions.add(new ParametricMissionFunctionLine(connectingPointStart, connectingPointEnd));
			}
		}
	}

}
