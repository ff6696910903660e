/*
 * Produces a mission function that holds one fixed position: its record list has a single start
 * record, built from that position with yaw and gimbal enrichment and the first waypoint action
 * data.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;

import java.util.List;

import java8.util.Lists;

/**
 * Emulates a single drone position, with some yaw and gimbal settings.
 *
 */
public class ParametricMissionFunctionPoint extends ParametricMissionFunctionBase
{
    private final Point point;

    public ParametricMissionFunctionPoint(Point point) {
        this.point = point;
    }

    @Override
    public List<DiscretizationPositionRecord> computeDronePositionRecordList(
        MissionCreationEnvironment asApp,
        ParametricMissionPlugin plugin,
        DiscretizationPositionRecord threatPos)
    {
        return Lists.of(getStartPoint());
    }

    @Override
    public DiscretizationPositionRecord getStartPoint() {
        return new DiscretizationPositionRecord(super.enrichWithGimbalAndYawPoint(point, 0.0), getFirstWpActionData());
    }

    /**
     * Uses the same position as the start but passes 1.0 instead of 0.0 to the enrichment and
     * attaches the last waypoint action data; this record is not part of the computed list.
     */
    @Override
    public DiscretizationPositionRecord getLastPoint() {
        return new DiscretizationPositionRecord(super.enrichWithGimbalAndYawPoint(point, 1.0), getLastWpActionData());
    }

}
