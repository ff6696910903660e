/*
 * Turns a scan path into a single-drone Mission. generateSingleDroneMission tries every T1 section
 * as the path's start, keeps the path with the lowest generic-copter price from the start
 * position, lets an optional hook reshape it, and passes it to buildMission. buildMission takes a
 * new id from the injected supplier and a fresh guid. generateWaypointList then places the path's
 * control points between a liftoff and a landing waypoint flown at a shared altitude. Each
 * waypoint takes the next WAYPOINT id from the IdManager singleton.
 */
package com.garderix.core.planner.parametric;

import android.util.Log;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.drone.GenericCopter;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.GimbalList;
import com.garderix.core.common.entities.mission.MissionParams;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.entities.mission.YawList;
import com.garderix.core.common.entities.mission.logic.ControlPointMultiYaw;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.AreasGuidSet;
import com.garderix.shared.entities.DroneOrientation;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.MissionMetaData;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.WaypointMetaData;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.IntStreams;

public class MissionGenerationUtil {
  /**
   * Supplies the general scan altitude and the gimbal orientations whose first entry sets the
   * pitch of every regular waypoint.
   */
  private final MissionParams missionParams;
  /**
   * Called once per built mission to get its integer id.
   */
  private final Supplier<Integer> missionIdGenerator;
  /**
   * One horizontal gimbal orientation whose pitch is used for both the liftoff and the landing
   * waypoint.
   */
  private static final GimbalList HORIZONTAL_GIMBAL = GimbalList.Companion.build(new GimbalOrientation(GimbalPitch.Companion.getHORIZONTAL()));

  public MissionGenerationUtil(MissionParams missionParams, Supplier<Integer> missionIdGenerator) {
    this.missionParams = missionParams;
    this.missionIdGenerator = missionIdGenerator;
  }

  public Mission generateSingleDroneMission(String name,
                                            String catalogId,
                                            double allowedMinAltitude,
                                            ScanPath scanPath,
                                            AreaGroup areaGroup,
                                            Point2d startPoint,
                                            Yaw startOrientation,
                                            ProfileDrone drone,
                                            ProfileCamera camera,
                                            ProfileLens lens,
                                            Point2d endPoint,
                                            Yaw endOrientation,
                                            Function<ScanPath, ScanPath> modifyFinalFlightPath) {
    // Start and end sit at altitude 0 here, and generateWaypointList later replaces it with the
    // flight altitude. A null end point means landing back at the start, and a null end yaw means
    // facing north.
    Point3d startPoint3d = new Point3d(startPoint, 0);
    Point3d endPoint3d = endPoint == null ? startPoint3d : new Point3d(endPoint, 0);
    Yaw endSafeOrientation = endOrientation == null ? Yaw.Companion.getNORTH() : endOrientation;

    // Each index from 0 to getT1SectionsCount - 1 yields the path rearranged to begin at that
    // section, and the one with the lowest price wins; on equal prices the earlier section is
    // kept. Zero sections leave the stream empty and throw "No core built." Example: prices 12.0,
    // 9.5, 9.5 pick section 1.
    ScanPath safeScanPath = IntStreams.range(0, scanPath.getT1SectionsCount())
        .mapToObj(scanPath::startFromT1Section)
        .map(trajectory -> new Tuple<>(trajectory, GenericCopter.genericCopterFlightPriceForScanPath(trajectory, startPoint3d, startOrientation)))
        .min((tuple1, tuple2) -> Double.compare(tuple1.second, tuple2.second))
        .orElseThrow(() -> new RuntimeException("No core built."))
        .first;

    // The hook runs after the cheapest start is chosen, so its changes are not priced.
    if(modifyFinalFlightPath != null) {
      safeScanPath = modifyFinalFlightPath.apply(safeScanPath);
    }

    return buildMission(areaGroup, catalogId, name, startPoint3d, startOrientation, endPoint3d, endSafeOrientation, drone, camera, lens, safeScanPath);
  }

  public static boolean isMissionValid(Mission mission) {
    return true;
  }

  private Mission buildMission(AreaGroup areaGroup, String catalogId, String name, Point3d startPoint, Yaw startOrientation, Point3d endPoint, Yaw endOrientation, ProfileDrone drone, ProfileCamera camera, ProfileLens lens, ScanPath safeScanPath) {
    int missionId = missionIdGenerator.get();
    String guid = UtilsKt.generateGuid();
    WaypointList waypointList = generateWaypointList(areaGroup, safeScanPath, startPoint, startOrientation, endPoint, endOrientation);

    // The mission is fixed-anchored with an empty area set, stores only the drone, camera and lens
    // profile ids, and gets terrain-aware metadata decided by the catalog id.
    return new Mission(guid, missionId, name, catalogId, waypointList, AnchoringType.FIXED,
        new AreasGuidSet(),
        drone.getId(), camera.getId(), lens.getId(), new MissionMetaData().addTerrainAwareMetadata(Mission.Companion.isTerrainAwareByCatalogId(catalogId)), null, null, null);
  }

  private WaypointList generateWaypointList(AreaGroup areaGroup, ScanPath scanPath, Point3d startPoint, Yaw startOrientation, Point3d endPoint, Yaw endOrientation) {
    // Liftoff and landing fly at the higher of the general scan altitude and the first control
    // point's altitude, or at the general altitude when the path is empty. Example: general 40
    // with a first point at 55 gives 55, and a first point at 30 gives 40.
    double firstWaypointTargetAbsoluteAltitude = scanPath.getSize() == 0 ? missionParams.getGeneralScanAltitude() : scanPath.getPoint(0).getLocation().getAltitude();
    double flightAltitude = Math.max(missionParams.getGeneralScanAltitude(), firstWaypointTargetAbsoluteAltitude);
    WaypointList waypointList = new WaypointList().add(createLiftoff(startPoint, startOrientation, flightAltitude));

    int index = 0;

    // Points for which createWaypoint returns empty are dropped, so the list can hold fewer
    // regular waypoints than the path has points. The result of add is reassigned because the
    // returned list is the one kept.
    while (index < scanPath.getSize()) {
      Optional<Waypoint> optionalWaypoint = createWaypoint(scanPath.getPoint(index));
      if(optionalWaypoint.isPresent()) {
        waypointList = waypointList.add(optionalWaypoint.get());
      }
      index++;
    }

    return waypointList.add(createLanding(endPoint, endOrientation, flightAltitude));
  }

  /**
   * Liftoff sits above the start position at the flight altitude, with the start yaw and a
   * horizontal gimbal.
   */
  private Waypoint createLiftoff(Point3d startPoint, Yaw startYaw, double flightAltitude) {
    List<DroneOrientation> initOrientations = new ArrayList<>();
    initOrientations.add(new DroneOrientation(startYaw, HORIZONTAL_GIMBAL.getFirstGimbalOrientation().getPitch()));
    return new Waypoint(IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
        startPoint.replaceZ(flightAltitude),
        Waypoint.Type.LIFTOFF,
        0f,
        initOrientations,
        new WaypointMetaData(),
        null, null);
  }

  /**
   * Built the same way as liftoff, but at the end position with the end yaw and type LANDING.
   */
  private Waypoint createLanding(Point3d endPoint, Yaw endYaw, double flightAltitude) {
    List<DroneOrientation> initOrientations = new ArrayList<>();
    initOrientations.add(new DroneOrientation(endYaw, HORIZONTAL_GIMBAL.getFirstGimbalOrientation().getPitch()));
    return new Waypoint(IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
        endPoint.replaceZ(flightAltitude),
        Waypoint.Type.LANDING,
        0f,
        initOrientations,
        new WaypointMetaData(),
        null, null);
  }

  /**
   * A multi-yaw control point yields one orientation per yaw in its list, and any other point
   * yields one orientation from its own yaw. Any exception, such as one from an empty gimbal
   * orientation list, is caught and gives an empty result, which generateWaypointList skips.
   */
  private Optional<Waypoint> createWaypoint(ControlPoint point) {
    try {
      List<GimbalOrientation> gimbalOrientations = missionParams.getGimbalOrientations();
      YawList yawList;
      if (!(point instanceof ControlPointMultiYaw)) {
        yawList = new YawList(point.getYaw());
      } else {
        yawList = new YawList(((ControlPointMultiYaw) point).getYawList());
      }

      // every yaw uses the pitch of the first gimbal orientation
      List<DroneOrientation> orientations = new ArrayList<>();
      for (int i = 0; i < yawList.getSize(); i++) {
        orientations.add(new DroneOrientation(yawList.getYaws().get(i), gimbalOrientations.get(0).getPitch()));
      }

      return Optional.of(new Waypoint(IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
          point.getLocation(),
          Waypoint.Type.REGULAR,
          0f,
          orientations,
          new WaypointMetaData(),
          null, null));
    } catch (Exception ex) {
      Log.d("", "createWaypoint: ");
    }
    return Optional.empty();
  }
}
