/*
 * Holds a GeoJSON-style point: a fixed type tag and a coordinate array, filled latitude first.
 */
package com.garderix.planner.entities;

import java.io.Serializable;

@Deprecated
public class GeoJsonPoint implements Serializable {
    public String type = "Point";
    public double[] coordinates;

    public GeoJsonPoint() {
    }

    public GeoJsonPoint(double latitude, double longitude) {
        this.coordinates = new double[]{latitude, longitude};
    }
}
