package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;

/**
 * Extension of parametric mission function for functions, that can be well expressed
 * as an infinite sequence of points in 3D. This abstraction allows to define end points
 * of a function (for proper continuation), but also a discretization method, that has
 * to discover equal spacing between points of this infinite sequence.
 *
 * Having defined f(t), tMin and tMax, all points between tMin and tMax can be computed.
 *
 */
public interface ParametricMissionFunctionWithSteps
{
    /**
     * Having a base point and t, this method shall return position of a drone,
     * produced by a step on a discretization step.
     */
    Point computeDronePosition(Point basePoint, double t);

    /**
     * Return discretization step, how close to each other are points created by
     * {@link ParametricMissionFunctionWithSteps#computeDronePosition}
     */
    double getDiscretizationStep();

    /**
     * Inclusive end of a function
     */
    double getMaxT();

    /**
     * Inclusive start of a function
     */
    double getMinT();

}
