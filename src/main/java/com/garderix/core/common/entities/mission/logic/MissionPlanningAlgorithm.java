/*
 * Declares one entry point that turns mission parameters of type P, target areas, exclusion areas,
 * a start point, a takeoff yaw, an altitude normalization and a start height into a Mission.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.mission.MissionParams;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

public interface MissionPlanningAlgorithm<P extends MissionParams> {
    Mission planMission(P missionParams, AreaGroup areas, AreaGroup exclusionAreas, Point2d startPoint, Yaw takeoffYaw, AreaZNormalization altitudeNormalization, double startHeight);
}
