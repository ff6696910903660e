/*
 * Plans an orbit-style top-down mission by reusing the top-down helpers: scan areas are grouped,
 * each group gets one bounding box with the default heading, scan lines are generated for it, and
 * the orbits path utility turns those line groups into circles united into one path.
 * MissionParamsTopDownOrbitsScan is passed where MissionParamsTopDownScan is expected, so it is a
 * subtype and the shared helpers accept it. A null path gives a null mission; otherwise the path
 * goes to the mission generator.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownOrbitsScan;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;
import com.garderix.core.planner.parametric.MissionGenerationUtil;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class TopDownOrbitsMissionPlanningAlgorithmImpl implements
    TopDownOrbitsMissionPlanningAlgorithm {

  /**
   * Set only by the constructor; controlPointIdGenerator serves both scan line creation and the
   * orbit path utility.
   */
  private Supplier<Integer> controlPointIdGenerator;
  private Supplier<Integer> scanLineIdGenerator;
  private Supplier<Integer> scanPathIdGenerator;
  private Supplier<Integer> missionIdGenerator;

  public TopDownOrbitsMissionPlanningAlgorithmImpl(Supplier<Integer> controlPointIdGenerator,
      Supplier<Integer> scanLineIdGenerator,
      Supplier<Integer> scanPathIdGenerator,
      Supplier<Integer> missionIdGenerator) {
    this.controlPointIdGenerator = controlPointIdGenerator;
    this.scanLineIdGenerator = scanLineIdGenerator;
    this.scanPathIdGenerator = scanPathIdGenerator;
    this.missionIdGenerator = missionIdGenerator;
  }

  @Override
  public Mission planMission(MissionParamsTopDownOrbitsScan missionParams,
      AreaGroup scanGroup,
      AreaGroup homeGroup,
      Point2d homePosition,
      Yaw homeYaw,
      AreaZNormalization areaZNormalization,
      double controlPointsDistance) {
    AreasGrouping areasGrouping = buildAreaGrouping(missionParams, scanGroup);

    // Unlike the plain top-down planner there are no extra rotated grids and no
    // sequential-connection flag, and the line groups keep the order of getGrouping().
    ScanPath scanPath = uniteScanLineGroupsIntoPath(
        missionParams,
        StreamSupport.stream(areasGrouping.getGrouping())
            .map(areaGroup -> new Tuple<>(areaGroup,
                computeBoundingBox(missionParams, areaGroup)))
            .map(pair -> generateScanLinesForBoundingBox(missionParams,
                homePosition,
                homeGroup,
                pair.first,
                pair.second,
                areaZNormalization
            ))
            .collect(Collectors.toList()));

    if (scanPath == null) {
      return null;
    }
    return buildSingleDroneTopDownMissionForScanPath(missionParams, scanPath, scanGroup,
        homePosition, homeYaw);
  }

  public AreasGrouping buildAreaGrouping(MissionParamsTopDownScan missionParams,
      AreaGroup scanGroup) {
    return new AreaGroupingUtil(missionParams, scanGroup).buildAreaGrouping();
  }

  public BoundingBox computeBoundingBox(MissionParamsTopDownScan missionParams,
      AreaGroup scanAreaGroup) {
    // The null yaw leaves the heading to BoundingBoxUtil.
    return new BoundingBoxUtil(missionParams, scanAreaGroup, null).computeBoundingBox();
  }

  // HACK this way we can reuse scan line creation (and the easy transformation form area to bounding box takes place well)
  public ScanLineGroup generateScanLinesForBoundingBox(
      MissionParamsTopDownScan missionParams,
      Point2d droneBasePosition,
      AreaGroup droneBaseAreas,
      AreaGroup scanAreaGroup,
      BoundingBox boundingBox,
      AreaZNormalization areaZNormalization) {
    // Every scan line group gets id 0, so group ids do not tell groups apart here; the scan area
    // group is passed before the drone base areas.
    return new ScanLineCreationUtil(0,
        missionParams,
        scanAreaGroup,
        droneBaseAreas,
        droneBasePosition,
        scanLineIdGenerator,
        controlPointIdGenerator)
        .generateScanLinesForBoundingBox(boundingBox, areaZNormalization);
  }

  public ScanPath uniteScanLineGroupsIntoPath(
      MissionParamsTopDownOrbitsScan missionParams, List<ScanLineGroup> scanLineGroups) {
    // The utility draws point ids from the same supplier used for scan line points.
    return new TopDownOrbitsScanPathCreationUtil(
        missionParams, controlPointIdGenerator, scanPathIdGenerator)
        .generateCirclesAndUniteIntoScanPath(scanLineGroups);
  }

  public Mission buildSingleDroneTopDownMissionForScanPath(
      MissionParamsTopDownScan missionParams,
      ScanPath scanPath,
      AreaGroup scanGroup,
      Point2d droneBasePosition,
      Yaw droneBaseYaw) {
    // A null landing tuple sends null position and yaw, and the last argument is always null, as
    // in the plain top-down planner.
    Tuple<Point2d, Yaw> landing = missionParams.getLandingPositionAndYaw();
    return new MissionGenerationUtil(missionParams, missionIdGenerator)
        .generateSingleDroneMission(
            missionParams.getMissionName(),
            missionParams.getMissionCatalogId(),
            missionParams.getGeneralScanAltitude(),
            scanPath,
            scanGroup,
            droneBasePosition,
            droneBaseYaw,
            missionParams.getDroneProfile(),
            missionParams.getCameraProfile(),
            missionParams.getLensProfile(),
            landing == null ? null : landing.first,
            landing != null ? landing.second : null,
            null);
  }
}
