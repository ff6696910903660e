/*
 * Says what a waypoint should look toward: a POI, a geographic point, or a point paired with an
 * area polygon. Each constructor fills its own fields and leaves the rest null. equals and
 * hashCode compare all three fields null-safely, so two directions match only when they use the
 * same mode with equal values.
 */
package com.garderix.core.common.entities.waypoints;

import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.Poi;
import com.garderix.core.common.entities.geo.Point;

import java.io.Serializable;

public class WaypointDirection implements Serializable {

    private final AreaPolygon polygon;
    private final Poi poi;
    private final Point geoPointToLookAt;

    public WaypointDirection(Poi poi) {
        this.poi = poi;
        this.polygon = null;
        this.geoPointToLookAt = null;
    }

    public WaypointDirection(Point geoPointToLookAt) {
        this.poi = null;
        this.polygon = null;
        this.geoPointToLookAt = geoPointToLookAt;
    }

    /**
     * The only mode that sets both the polygon and a look-at point.
     */
    public WaypointDirection(AreaPolygon polygon, Point geoPointToLookAt) {
        this.polygon = polygon;
        this.poi = null;
        this.geoPointToLookAt = geoPointToLookAt;
    }

    public Poi getPoi() {
        return poi;
    }

    public AreaPolygon getPolygon() {
        return polygon;
    }

    public Point getGeoPointToLookAt() {
        return geoPointToLookAt;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WaypointDirection that = (WaypointDirection) o;

        // Each check returns false on the first differing field; two nulls count as equal.
        if (poi != null ? !poi.equals(that.poi) : that.poi != null) return false;
        if (polygon != null ? !polygon.equals(that.polygon) : that.polygon != null) return false;
        return geoPointToLookAt != null ? geoPointToLookAt.equals(that.geoPointToLookAt) : that.geoPointToLookAt == null;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in the same order with factor 31; a null field adds 0,
        // which keeps this consistent with equals.
        int result = poi != null ? poi.hashCode() : 0;
        result = 31 * result + (polygon != null ? polygon.hashCode() : 0);
        result = 31 * result + (geoPointToLookAt != null ? geoPointToLookAt.hashCode() : 0);
        return result;
    }
}
