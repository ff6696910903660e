/*
 * Binds the planning algorithm to perimeter scan parameters; the redeclared planMission matches
 * the generic signature with P fixed, so an implementation supplies a single method.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.mission.params.MissionParamsPerimeterScan;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

public interface PerimeterMissionPlanningAlgorithm extends MissionPlanningAlgorithm<MissionParamsPerimeterScan> {
    Mission planMission(MissionParamsPerimeterScan missionParams, AreaGroup areas, AreaGroup exclusionAreas, Point2d startPoint, Yaw takeoffYaw, AreaZNormalization altitudeNormalization, double startHeight);
}
