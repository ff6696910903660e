/*
 * Traces a straight climb along the yaw heading whose altitude starts at the start z plus
 * relativeStartHeight, clamped to at least 1. It then adds height*|t|^skewness, so with skewness
 * above 1 the climb is slow at first and steepest at the end. setParamValues must precede
 * initFunctions, which derives the per-unit-t horizontal steps xFactor and yFactor from length and
 * yaw, and computeDronePosition needs both. The base class samples t over [0, 1].
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;

import java.util.List;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public class ParametricMissionFunctionParabolicReverseReveal extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps {

    private Point startPoint;
    private double length;
    private double height;
    private double relativeStartHeight;
    private double skewness;
    private Yaw yaw;

    private double xFactor;
    private double yFactor;

    public void setParamValues(Point startPoint, double length, double height, double relativeStartHeight, double skewness, Yaw yaw) {
        this.startPoint = startPoint;
        this.length = length;
        this.height = height;
        this.relativeStartHeight = relativeStartHeight;
        this.skewness = skewness;
        this.yaw = yaw;
    }

    @Override
    public synchronized void initFunctions(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
        // The heading is turned from clockwise-from-north into a math angle, so yaw 90 puts the
        // whole length on x and yaw 0 puts it on y.
        xFactor = length * cos(toRadians(90 - this.yaw.getClockwiseFromNorthDegrees()));
        yFactor = length * sin(toRadians(90 - this.yaw.getClockwiseFromNorthDegrees()));
        super.initFunctions(environment, plugin);
    }

    @Override
    public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord lastPosition) {
        return super.computeStepwiseDiscretization(environment, plugin, lastPosition, this);
    }

    @Override
    public Point computeDronePosition(Point startPosition, double t) {
        double x, y, z;

        x = this.startPoint.getX() + xFactor * t;
        y = this.startPoint.getY() + yFactor * t;
        // With skewness 2, start z 10 and relativeStartHeight 5, t=0 gives 15, t=0.5 gives
        // 15+0.25*height and t=1 gives 15+height. A base below 1 is raised to 1.
        z = Math.max(this.relativeStartHeight + this.startPoint.getZ(), 1) + this.height * Math.pow(Math.abs(t), this.skewness);

        return new Point(x, y, z);
    }

    @Override
    public double getMinT() {
        return 0;
    }

    @Override
    public double getMaxT() {
        return 1;
    }

    @Override
    public double getDiscretizationStep() {
        return 0.01020408163265306;
    }
}
