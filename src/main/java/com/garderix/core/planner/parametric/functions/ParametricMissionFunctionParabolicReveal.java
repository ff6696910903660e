/*
 * Traces a straight climb: as t goes from 0 to 1 the drone moves length horizontally along the yaw
 * heading. Meanwhile its altitude rises from the start altitude, clamped to at least 1, by
 * height*(1-|t-1|^skewness), so with skewness above 1 most of the climb comes early. initFunctions
 * must run after setParamValues and before computeDronePosition, since it turns yaw and length
 * into the per-unit-t steps xFactor and yFactor.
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

public class ParametricMissionFunctionParabolicReveal extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps {

    private Point startPoint;
    private double length;
    private double height;
    private double skewness;
    private Yaw yaw;

    private double xFactor;
    private double yFactor;

    public void setParamValues(Point startPoint, double length, double height, double skewness, Yaw yaw) {
        this.startPoint = startPoint;
        this.length = length;
        this.height = height;
        this.skewness = skewness;
        this.yaw = yaw;
    }

    @Override
    public synchronized void initFunctions(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
        // The clockwise-from-north heading becomes a math angle: yaw 0 gives xFactor 0 and yFactor
        // length, and yaw 90 gives xFactor length and yFactor about 0.
        xFactor = length * cos(toRadians(90 - this.yaw.getClockwiseFromNorthDegrees()));
        yFactor = length * sin(toRadians(90 - this.yaw.getClockwiseFromNorthDegrees()));
        super.initFunctions(environment, plugin);
    }

    @Override
    public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord startPosition) {
        return super.computeStepwiseDiscretization(environment, plugin, startPosition, this);
    }

    @Override
    public Point computeDronePosition(Point startPosition, double t) {
        double x, y, z;

        x = this.startPoint.getX() + xFactor * t;
        y = this.startPoint.getY() + yFactor * t;
        // With skewness 2, t=0 gives the base altitude, t=0.5 gives base+0.75*height and t=1 gives
        // base+height.
        z = Math.max(this.startPoint.getZ(), 1) - height * (Math.pow(Math.abs(t-1), skewness) - 1);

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
