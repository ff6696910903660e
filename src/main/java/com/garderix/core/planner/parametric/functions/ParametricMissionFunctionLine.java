/*
 * Models a straight segment as a parametric mission function that yields only its two ends: a
 * start record at the from point and an end record at the to point. Each gets yaw and gimbal from
 * the base class and the first or last waypoint action data.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;

import java.util.List;

import java8.util.Lists;

public class ParametricMissionFunctionLine extends ParametricMissionFunctionBase
{
    private final Point from;
    private final Point to;
    private final Point diffV;

    public ParametricMissionFunctionLine(Point from, Point to) {
        this.from = from;
        this.to = to;
        this.diffV = to.subtract(from);
    }

    @Override
    public List<DiscretizationPositionRecord> computeDronePositionRecordList(
        MissionCreationEnvironment asApp,
        ParametricMissionPlugin plugin,
        DiscretizationPositionRecord threatPos)
    {
        // No intermediate points are generated; the environment, plugin and threat position are
        // not used, so the list always holds exactly the start and end records.
        return Lists.of(getStartPoint(), getLastPoint());
    }

    @Override
    public DiscretizationPositionRecord getStartPoint() {
        return new DiscretizationPositionRecord(super.enrichWithGimbalAndYawPoint(from, 0.0), getFirstWpActionData());
    }

    @Override
    public DiscretizationPositionRecord getLastPoint() {
        return new DiscretizationPositionRecord(super.enrichWithGimbalAndYawPoint(to, 1.0), getLastWpActionData());
    }

}
