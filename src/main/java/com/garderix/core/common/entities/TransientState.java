/*
 * Declares the editable state around a map view: selected ids, edit and input modes, home, center
 * and landing points, GPS calibration input, no-fly zones, the launch mission and virtual missions
 * and areas. Getters pair with setters; several setters return TransientState so calls can be
 * chained, while the rest return void. GpsCalibrationParams bundles one calibration request,
 * optionally with a consumer that receives a list of 3D point and yaw pairs.
 */
package com.garderix.core.common.entities;

import com.garderix.core.common.entities.area.Area;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.launch.LaunchParams;
import com.garderix.core.common.entities.mission.Mission;
import com.garderix.core.common.entities.noflyzone.NoFlyZone;
import com.garderix.core.common.entities.state.MissionState;

import java.util.List;
import java.util.Set;

import java8.util.function.Consumer;

import kotlin.Pair;

@Deprecated
public interface TransientState {

    /**
     * Calibration kinds a GpsCalibrationParams is tagged with; nothing in this type ties a kind to
     * particular landmark fields.
     */
    enum GpsCalibrationType {
        TOWER_TOP_POINT,
        AREA_CORNER,
        SINGLE_POINT_WITH_YAW,
        DOUBLE_POINT_WITH_YAW,
        SIDE_POINTS
    }

    class GpsCalibrationParams {
        private final GpsCalibrationType type;
        private final Point2d landmarkCoordinates;
        private final double landmarkAltitude;
        private final double landmarkRadius;

        /**
         * Receives a list of 3D point and yaw pairs; null when the landmark-only constructor was
         * used.
         */
        private final Consumer<List<Pair<Point3d, Yaw>>> pointsConsumer;

        /**
         * Consumer-only form: landmark coordinates stay null and altitude and radius are 0, so the
         * object carries no landmark.
         */
        public GpsCalibrationParams(GpsCalibrationType type, Consumer<List<Pair<Point3d, Yaw>>> pointsConsumer) {
            this(type, null, 0, 0, pointsConsumer);
        }

        /**
         * Landmark-only form: the points consumer is null, so getPointsConsumer must be
         * null-checked before use.
         */
        public GpsCalibrationParams(GpsCalibrationType type, Point2d position2d, double landmarkAltitude, double landmarkRadius) {
            this(type, position2d, landmarkAltitude, landmarkRadius, null);
        }

        /**
         * Both shorter constructors delegate here; every field is stored as given, with no
         * validation.
         */
        public GpsCalibrationParams(GpsCalibrationType type, Point2d position2d, double landmarkAltitude,
                                    double landmarkRadius,
                                    Consumer<List<Pair<Point3d, Yaw>>> pointsConsumer) {
            this.type = type;
            this.landmarkCoordinates = position2d;
            this.landmarkAltitude = landmarkAltitude;
            this.landmarkRadius = landmarkRadius;
            this.pointsConsumer = pointsConsumer;
        }

        public GpsCalibrationType getType() {
            return type;
        }

        public Point2d getLandmarkCoordinates() {
            return landmarkCoordinates;
        }

        public double getLandmarkAltitude() {
            return landmarkAltitude;
        }

        public double getLandmarkRadius() {
            return landmarkRadius;
        }

        public Consumer<List<Pair<Point3d, Yaw>>> getPointsConsumer() {
            return pointsConsumer;
        }
    }

    /**
     * Returns a boxed Integer, unlike the int setter, so a null result is possible where no map
     * type is set.
     */
    Integer getSelectedMapType();

    TransientState setSelectedMapType(int selectedMapType);

    Point2d getHomeLocation();

    TransientState setHomeLocation(Point2d location);

    boolean isInPolygonCreationMode();

    void setPolygonCreationMode(boolean value);

    boolean isInHomeSettingMode();

    void setInHomeSettingMode(boolean value);

    Point2d getCenterLocation();

    Point2d getLandingLocation();

    TransientState setCenterLocation(Point2d location);

    TransientState setLandingLocation(Point2d location);

    List<Pair<Point3d, Yaw>> getInputPoints();

    void setInputPoints(List<Pair<Point3d, Yaw>> points);

    GpsCalibrationParams getGpsCalibrationVectorInput();

    void setGpsCalibrationInput(GpsCalibrationParams params);

    List<NoFlyZone> getNoFlyZones();

    void setNoFlyZones(List<NoFlyZone> noFlyZones);

    Mission getLaunchMission();

    void setLaunchMission(Mission launchMission);

    void addVirtualMission(Mission mission);

    void clearVirtualMissions();

    List<Mission> getVirtualMissions();

    /**
     * Takes a virtual area with a list of enclosed area ids, which getVirtualAreaEnclosedAreaIds
     * returns by area id.
     */
    void addVirtualArea(Area area, List<Integer> enclosedAreaIds);

    void clearVirtualAreas();

    Area getVirtualArea(int areaId);

    List<Integer> getVirtualAreaEnclosedAreaIds(int areaId);

    List<Integer> getAllVirtualAreaIds();

    List<Integer> getMissionAreaIds();

    List<Integer> getMissionPoiIds();

    void setMissionAreaIds(List<Integer> missionAreaIds);

    void setMissionPoiIds(List<Integer> missionAreaIds);

    boolean isMultiWaypointEditMode();

    void setMultiWaypointEditMode(boolean multiWaypointEditMode);

    /**
     * Each entry pairs a mission id with a waypoint id, in the argument order of
     * addWaypointToSelection; being a Set, it holds each pair at most once.
     */
    Set<Pair<Integer, Integer>> getSelectedWaypoints();

    void addWaypointToSelection(int missionId, int waypointId);

    void removeWaypointFromSelection(int missionId, int waypointId);

    /**
     * Adds every waypoint id in the list under the same mission id.
     */
    void addWaypointsToSelection(int missionId, List<Integer> waypointId);

    void clearWaypointSelection();

    void removeMissionProjection(int missionId);

    void clearMissionProjectionsForMission(int missionId);

    void clearMissionProjections();

    /**
     * Takes the mission state as an argument, so the answer depends on mission data held outside
     * this interface as well as on the selection.
     */
    boolean isNonRegularWaypointSelected(MissionState missionState);

    boolean isPreventAllToolbars();

    void setPreventAllToolbars(boolean value);

    boolean isPreventAreaSelection();

    void setPreventAreaSelection(boolean preventAreaSelection);

    boolean isMapDroneFollowEnabled();

    void setMapDroneFollowEnabled(boolean mapDroneFollowEnabled);

    void setLastLaunchMissionParams(LaunchParams params);

    LaunchParams getLastLaunchMissionParams();

    boolean isObstacleInputState();

    void setObstacleInputState(boolean value);

    boolean isAreaPointMinusMode();

    void setAreaPointMinusMode(boolean value);

    /**
     * Selection ids are plain ints and cannot be null, unlike the String flight id.
     */
    int getSelectedMissionId();

    TransientState setSelectedMissionId(int selectedMissionId);

    int getSelectedPoiId();

    TransientState setSelectedPoiId(int selectedPoiId);

    int getSelectedPolygonId();

    TransientState setSelectedPolygonId(int selectedPolygonId);

    String getSelectedFlightId();

    TransientState setSelectedFlightId(String flightId);
}
