/*
 * Traces a sideways-curving sweep at one fixed altitude. Along one local axis the drone moves
 * linearly over length, with the sign set by isClockwise, while the perpendicular offset grows
 * from 0 to depth as 1-|t-1|^skewness. The curve is then turned by the yaw about the vertical axis
 * and shifted to the start point's x and y. setParamValues and then initFunctions must run before
 * any position is computed, because initFunctions derives rot and z from the stored yaw, start
 * point and height.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Yaw;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;

import java.util.List;

public class ParametricMissionFunctionHorizontalParabolicReveal extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps {

    private Point startPoint;
    private double height;
    private double length;
    private double depth;
    private double skewness;
    private Yaw yaw;
    private boolean isClockwise;
    Matrix3D rot;
    private double z ;

    public void setParamValues(Point startPoint, double height, double length, double depth, double skewness, Yaw yaw, boolean isClockwise) {
        this.startPoint = startPoint;
        this.height = height;
        this.length = length;
        this.depth = depth;
        this.skewness = skewness;
        this.yaw = yaw;
        this.isClockwise = isClockwise;
    }

    @Override
    public synchronized void initFunctions(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
        rot = VectorUtils3D.computeRotationMatrix(Point.ZUNIT, -(yaw.getClockwiseFromNorthDegrees()));
        // The altitude is clamped to at least 1, so a start z of 0 with height -5 flies at 1.
        z = Math.max(startPoint.getZ() + height, 1);
        super.initFunctions(environment, plugin);
    }

    @Override
    public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord lastPosition) {
        return super.computeStepwiseDiscretization(environment, plugin, lastPosition, this);
    }

    @Override
    public Point computeDronePosition(Point anchorPosition, double parameter) {
        double adjustedLength = isClockwise ? length : -length;
        Point relativePoint, abs_new_pos;
        // With skewness 2 the offset is 0 at t=0, 0.75*depth at t=0.5 and depth at t=1, while z
        // stays constant along the sweep.
        relativePoint = new Point(  adjustedLength * parameter, depth * (1-(Math.pow(Math.abs(parameter-1),skewness))), z);
        // Only the start x and y are added, so the altitude set in initFunctions carries through
        // the rotation about the vertical axis.
        abs_new_pos = rot.multiplyWithVector(relativePoint).add(startPoint.getX(), startPoint.getY(), 0);
        return abs_new_pos;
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
