/*
 * Holds an id, a 3D location and a yaw for a control point, and derives its reverse-direction
 * counterpart on demand. inverse() builds that counterpart once through computeInverse, which
 * subclasses override, and caches it. The counterpart keeps the same id and location, inverts the
 * yaw unless doNotInverseYaw is set, and stores this point as its own inverse, so
 * inverse().inverse() returns the original instance.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

public class ControlPointImpl implements ControlPoint {

    private final int id;
    private final Point3d point;
    private final Yaw yaw;
    /**
     * When true the inverse keeps the same yaw; it is passed on to every point derived from this
     * one.
     */
    protected final boolean doNotInverseYaw;
    /**
     * Lazily filled cache, read and written under the instance lock in inverse().
     */
    private ControlPoint inverse;

    public ControlPointImpl(int id, Point3d point, Yaw yaw, boolean doNotInverseYaw) {
        this(id, point, yaw, doNotInverseYaw, null);
    }

    protected ControlPointImpl(int id, Point3d point, Yaw yaw, boolean doNotInverseYaw, ControlPoint inverse) {
        this.id = id;
        this.point = point;
        this.yaw = yaw;
        this.doNotInverseYaw = doNotInverseYaw;
        this.inverse = inverse;
    }

    public int getId() {
        return id;
    }

    public Point3d getLocation() {
        return point;
    }

    public Yaw getYaw() {
        return yaw;
    }

    protected ControlPointImpl computeInverse(int newId, Point3d position, Yaw newYaw){
        return new ControlPointImpl(newId, position, !doNotInverseYaw ? newYaw.inverse() : newYaw, doNotInverseYaw, this);
    }

    public synchronized ControlPoint inverse() {
        if (inverse == null) {
            inverse = computeInverse(id, point, yaw);
        }
        return inverse;
    }

    @Override
    public ControlPoint replaceId(int id) {
        // The new point starts with no cached inverse.
        return new ControlPointImpl(id, point, yaw, doNotInverseYaw);
    }

    public ControlPoint move(Point delta) {
        // Moves by the length of delta along the ground-plane heading of delta, keeping id, yaw
        // and flag; the cached inverse is not carried over.
        return new ControlPointImpl(id, GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(UtilsKt.asPoint(point), Yaw.fromCartPoint(delta.asPoint2d()), delta.magnitude()).asPoint3d(), yaw, doNotInverseYaw);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // ControlPointImpl.
        if (o == null || getClass() != o.getClass()) return false;

        ControlPointImpl that = (ControlPointImpl) o;

        // Only id and yaw decide equality; location and the flag are ignored, and hashCode uses
        // the same two fields.
        if (id != that.id) return false;
        return yaw != null ? yaw.equals(that.yaw) : that.yaw == null;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (yaw != null ? yaw.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Id: " + id + ", Position: " + point + ", Yaw: " + yaw;
    }
}
