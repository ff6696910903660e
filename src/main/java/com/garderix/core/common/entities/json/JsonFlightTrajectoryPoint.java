/*
 * Serializes one trajectory point: the drone's position, yaw and gimbal orientation, plus an
 * optional media record taken at that point. Static helpers convert whole lists, dropping null
 * entries, and JsonFlightTrajectory uses them in both directions.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.flight.MediaRecord;
import com.garderix.core.common.entities.flight.impl.FlightTrajectoryPoint;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class JsonFlightTrajectoryPoint extends JsonSerializable {
    public JsonGeoPoint point;
    public JsonYaw yaw;
    public JsonGimbalOrientation gimbal;
    public JsonMediaRecord mediaRecord = null;

    public JsonFlightTrajectoryPoint() {
    }

    /**
     * Each missing part of the position is stored as null rather than failing, so writing accepts
     * partial records.
     */
    public JsonFlightTrajectoryPoint(FlightTrajectoryPoint point) {
        DronePositionRecord dronePosition = point.getDronePosition();
        Point p = dronePosition.getPoint();
        this.point = p == null ? null : new JsonGeoPoint(p);
        Yaw y = dronePosition.getYaw();
        this.yaw = y == null ? null : new JsonYaw(y);
        GimbalOrientation gimbal = dronePosition.getGimbalOrientation();
        this.gimbal = gimbal == null ? null : new JsonGimbalOrientation(gimbal);
        MediaRecord media = point.getMedia();
        this.mediaRecord = media == null ? null : new JsonMediaRecord(media);
    }

    public FlightTrajectoryPoint fromJson() {
        DronePositionRecord dronePosition = positionFromJson();
        // The same DronePositionRecord instance goes to both the point and its media record, so
        // the two share one position object.
        return new FlightTrajectoryPoint(dronePosition, mediaRecord == null ? null : mediaRecord.fromJson(dronePosition));
    }

    /**
     * point, yaw and gimbal are all required on reading: a null in any of them throws, and
     * JsonFlight.flightImplFromJson turns that into a null flight.
     */
    private DronePositionRecord positionFromJson() {
        return new DronePositionRecord(point.fromJson().asPoint3d(), yaw.fromJson(), gimbal.fromJson());
    }

    /**
     * A null array gives an empty mutable ArrayList; null elements are skipped, and the rest keep
     * their order.
     */
    public static ArrayList<FlightTrajectoryPoint> fromJsonArray(JsonFlightTrajectoryPoint[] points) {
        if (points == null) {
            return new ArrayList<>();
        }
        return RefStreams.of(points)
                .filter(x -> x != null)
                .map(JsonFlightTrajectoryPoint::fromJson)
                .filter(x -> x != null)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Null entries are skipped, so the array can be shorter than the list: three points with one
     * null give a two-element array.
     */
    public static JsonFlightTrajectoryPoint[] toJsonArray(List<FlightTrajectoryPoint> points) {
        return StreamSupport.stream(points)
                .filter(x -> x != null)
                .map(JsonFlightTrajectoryPoint::new)
                .toArray(JsonFlightTrajectoryPoint[]::new);
    }
}
