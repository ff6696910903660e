/*
 * Declares the steps of top-down scan planning, each callable on its own: grouping the scan area,
 * fitting a bounding box, generating a scan line group per box, joining groups into one scan path
 * and turning that path into a single-drone mission. planMission narrows the generic algorithm to
 * top-down parameters, and the implementation in this package runs the other steps in that order.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

public interface TopDownMissionPlanningAlgorithm
    extends MissionPlanningAlgorithm<MissionParamsTopDownScan> {

  @Override
  Mission planMission(
      MissionParamsTopDownScan missionParams,
      AreaGroup scanGroup,
      AreaGroup homeGroup,
      Point2d homePosition,
      Yaw homeYaw,
      AreaZNormalization areaZNormalization,
      double controlPointsDistance);

  AreasGrouping buildAreaGrouping(
      MissionParamsTopDownScan missionParams,
      AreaGroup scanGroup);

  /**
   * A non-null customYaw sets the box heading; the implementation passes null for the base grid
   * and a rotated yaw for each extra grid.
   */
  BoundingBox computeBoundingBox(
      MissionParamsTopDownScan missionParams,
      AreaGroup scanAreaGroup,
      Yaw customYaw);

  ScanLineGroup generateScanLinesForBoundingBox(
      int scanLineGroupId,
      MissionParamsTopDownScan missionParams,
      Point2d homePosition,
      AreaGroup scanGroup,
      AreaGroup homeGroup,
      BoundingBox boundingBox,
      AreaZNormalization areaZNormalization,
      double controlPointsDistance);

  ScanPath uniteScanLineGroupsIntoPath(
      MissionParamsTopDownScan missionParams,
      List<ScanLineGroup> scanLineGroups,
      boolean connectScanLinesSequentially);

  Mission buildSingleDroneTopDownMissionForScanPath(
      MissionParamsTopDownScan missionParams,
      ScanPath scanPath,
      AreaGroup scanGroup,
      Point2d homePosition,
      Yaw homeYaw);
}
