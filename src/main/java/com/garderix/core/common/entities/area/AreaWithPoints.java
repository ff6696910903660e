/*
 * Declares an area backed by both lat/lng and 3D point lists, with accessors for its north, east,
 * south and west extremes and its two bounding corners.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Point2d;

import java.util.List;

public interface AreaWithPoints extends Area {
    List<Point2d> getLatLngPoints();

    List<Point> getPoints();

    double findNorth();

    double findEast();

    double findSouth();

    double findWest();

    Point2d northEast();

    Point2d southWest();
}
