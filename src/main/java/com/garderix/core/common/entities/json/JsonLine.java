/*
 * Stores a polyline as an array of JSON geo points, delegating both directions to the list helpers
 * on JsonGeoPoint's companion.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.geo.Point;

import java.util.List;

public class JsonLine extends JsonSerializable {
    public JsonGeoPoint[] points;

    public JsonLine() {
    }

    public JsonLine(List<Point> line) {
        this.points = JsonGeoPoint.Companion.pointListToJson(line);
    }

    public List<Point> fromJson() {
        return JsonGeoPoint.Companion.pointListFromJson(points);
    }
}
