/*
 * Narrows the generic planning algorithm to orbit-scan parameters, declaring only planMission; the
 * other steps are public methods of the implementation itself.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownOrbitsScan;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

public interface TopDownOrbitsMissionPlanningAlgorithm
    extends MissionPlanningAlgorithm<MissionParamsTopDownOrbitsScan> {

  @Override
  Mission planMission(
      MissionParamsTopDownOrbitsScan missionParams,
      AreaGroup scanGroup,
      AreaGroup homeGroup,
      Point2d homePosition,
      Yaw homeYaw,
      AreaZNormalization areaZNormalization,
      double controlPointsDistance);
}
