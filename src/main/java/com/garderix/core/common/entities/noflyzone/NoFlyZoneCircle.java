/*
 * A circular no-fly zone: the shared zone attributes, including subzones, go to NoFlyZone, and
 * this type adds the center point and the radius in meters.
 */
package com.garderix.core.common.entities.noflyzone;

import com.garderix.shared.entities.Point2d;

import java.util.List;

public class NoFlyZoneCircle extends NoFlyZone {

    /**
     * Center of the circle, stored as given.
     */
    private final Point2d location;
    /**
     * Stored as given; the constructor does not check its sign.
     */
    private final double radiusMeters;

    public NoFlyZoneCircle(int id,
                           String name,
                           NoFlyZoneReason reason,
                           NoFlyZoneCategory category,
                           int maxHeightMeters,
                           List<NoFlyZone> subzones,
                           Point2d location,
                           double radiusMeters) {
        super(id, name, reason, category, maxHeightMeters, subzones);
        this.location = location;
        this.radiusMeters = radiusMeters;
    }

    public Point2d getLocation() {
        return location;
    }

    public double getRadiusMeters() {
        return radiusMeters;
    }
}
