/*
 * Plans a top-down scan mission by chaining helper utilities: areas are grouped, each group gets
 * one or more bounding boxes, each box yields a scan line group, all groups are joined into one
 * scan path, and the path becomes the mission. The id suppliers given to the constructor are
 * passed to the helpers, so ids are drawn from them as each step runs. A null path from the
 * joining step ends planning with a null mission.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreasGrouping;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.MissionGenerationUtil;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import java8.util.function.Supplier;
import java8.util.stream.StreamSupport;

public class TopDownMissionPlanningAlgorithmImpl implements TopDownMissionPlanningAlgorithm {

  /**
   * The same suppliers are reused for every plan this instance makes.
   */
  private final Supplier<Integer> controlPointIdGenerator;
  private final Supplier<Integer> scanLineIdGenerator;
  private final Supplier<Integer> scanPathIdGenerator;
  private final Supplier<Integer> missionIdGenerator;

  public TopDownMissionPlanningAlgorithmImpl(Supplier<Integer> controlPointIdGenerator,
      Supplier<Integer> scanLineIdGenerator,
      Supplier<Integer> scanPathIdGenerator,
      Supplier<Integer> missionIdGenerator) {
    this.controlPointIdGenerator = controlPointIdGenerator;
    this.scanLineIdGenerator = scanLineIdGenerator;
    this.scanPathIdGenerator = scanPathIdGenerator;
    this.missionIdGenerator = missionIdGenerator;
  }

  @Override
  public Mission planMission(MissionParamsTopDownScan missionParams,
      AreaGroup scanGroup, AreaGroup homeGroup, Point2d homePosition, Yaw homeYaw,
      AreaZNormalization areaZNormalization, double controlPointsDistance) {
    AreasGrouping areasGrouping = buildAreaGrouping(missionParams, scanGroup);
    // A HashMap keyed by area group, so the order in which groups become scan lines, and so their
    // group ids, follows hash order rather than grouping order.
    Map<AreaGroup, List<BoundingBox>> boundingBoxes = new HashMap<>();
    StreamSupport.stream(areasGrouping.getGrouping())
        .forEach(areaGroup -> {
          List<BoundingBox> boundingBoxesList = new ArrayList<>();
          boundingBoxes.put(areaGroup, boundingBoxesList);
          BoundingBox boundingBox =
              computeBoundingBox(missionParams, areaGroup, null);
          boundingBoxesList.add(boundingBox);
          // Extra grids are clipped to 0..3 and rotated from the base box's yaw in steps of 180 /
          // (n + 1) with integer division: 1 extra grid rotates by 90; 2 by 60 and 120; 3 by 45,
          // 90 and 135.
          if (missionParams.isAdditionalGrids() > 0) {
            final int additionalGridsClipped = NumberUtils.INSTANCE
                .minMaxBounds(missionParams.isAdditionalGrids(), 0, 3);
            final int gridsYawAngleDelta = 180 / (additionalGridsClipped + 1);
            for (int i = 0; i < additionalGridsClipped; i++) {
              boundingBoxesList.add(
                  computeBoundingBox(missionParams,
                      areaGroup,
                      boundingBox.getScanYaw().rotate(gridsYawAngleDelta * (i + 1))));
            }
          }
        });

    // Group ids start at 1 because addAndGet increments before returning; within one area group
    // the base box comes before its rotated boxes.
    AtomicInteger scanLineGroupIdSupplier = new AtomicInteger(0);
    List<ScanLineGroup> scanLineGroups = new ArrayList<>();
    StreamSupport.stream(boundingBoxes.entrySet())
        .forEach(entry -> {
          AreaGroup areaGroup = entry.getKey();
          for (BoundingBox boundingBox : entry.getValue()) {
            // homeGroup and areaGroup fill the scanGroup and homeGroup parameters, and
            // generateScanLinesForBoundingBox passes its homeGroup before scanGroup, so
            // ScanLineCreationUtil receives the area group first and the home group second, the
            // same order the orbits planner uses.
            final ScanLineGroup scanLineGroup = generateScanLinesForBoundingBox(
                scanLineGroupIdSupplier.addAndGet(1),
                missionParams,
                homePosition,
                homeGroup,
                areaGroup,
                boundingBox,
                areaZNormalization,
                controlPointsDistance);
            scanLineGroups.add(scanLineGroup);
          }
        });

    final ScanPath scanPath =
        uniteScanLineGroupsIntoPath(missionParams,
            scanLineGroups,
            missionParams.isSequentialScanLineConnection());
    if (scanPath == null) {
      return null;
    }

    return buildSingleDroneTopDownMissionForScanPath(
        missionParams, scanPath, scanGroup, homePosition, homeYaw);
  }

  @Override
  public AreasGrouping buildAreaGrouping(MissionParamsTopDownScan missionParams,
      AreaGroup scanGroup) {
    return new AreaGroupingUtil(missionParams, scanGroup).buildAreaGrouping();
  }

  @Override
  public BoundingBox computeBoundingBox(MissionParamsTopDownScan missionParams,
      AreaGroup scanAreaGroup, Yaw customYaw) {
    return new BoundingBoxUtil(missionParams, scanAreaGroup, customYaw).computeBoundingBox();
  }

  @Override
  public ScanLineGroup generateScanLinesForBoundingBox(
      int scanLineGroupId,
      MissionParamsTopDownScan missionParams,
      Point2d homePosition,
      AreaGroup scanGroup,
      AreaGroup homeGroup,
      BoundingBox boundingBox,
      AreaZNormalization areaZNormalization,
      double controlPointsDistance) {
    // A new utility is made per box, carrying the group id and the shared scan line and control
    // point id suppliers.
    return new ScanLineCreationUtil(scanLineGroupId, missionParams, homeGroup, scanGroup,
        homePosition, scanLineIdGenerator, controlPointIdGenerator)
        .generateScanLinesForBoundingBox(boundingBox, areaZNormalization);
  }

  @Override
  public ScanPath uniteScanLineGroupsIntoPath(MissionParamsTopDownScan missionParams,
      List<ScanLineGroup> scanLineGroups, boolean connectScanLinesSequentially) {
    // connectScanLinesSequentially is passed through unchanged; planMission takes it from
    // isSequentialScanLineConnection().
    return new TopDownScanPathCreationUtil(missionParams,
        scanPathIdGenerator,
        connectScanLinesSequentially)
        .uniteScanLinesIntoPath(scanLineGroups);
  }

  @Override
  public Mission buildSingleDroneTopDownMissionForScanPath(
      MissionParamsTopDownScan missionParams,
      ScanPath scanPath,
      AreaGroup scanGroup,
      Point2d homePosition,
      Yaw homeYaw) {
    // A null landing tuple sends null for both landing position and yaw; the last argument is
    // always null.
    Tuple<Point2d, Yaw> landing = missionParams.getLandingPositionAndYaw();
    return new MissionGenerationUtil(missionParams, missionIdGenerator)
        .generateSingleDroneMission(
            missionParams.getMissionName(),
            missionParams.getMissionCatalogId(),
            missionParams.getGeneralScanAltitude(),
            scanPath,
            scanGroup,
            homePosition,
            homeYaw,
            missionParams.getDroneProfile(),
            missionParams.getCameraProfile(),
            missionParams.getLensProfile(),
            landing == null ? null : landing.first,
            landing != null ? landing.second : null,
            null);
  }
}
