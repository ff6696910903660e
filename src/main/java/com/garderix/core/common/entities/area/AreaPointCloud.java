/*
 * Models an area whose outline is the geographic convex hull of an elevation point cloud. It
 * answers whether every polygon and line area of a State lies in relation to this hull, by
 * projecting all shapes to Cartesian coordinates around the hull's centroid before comparing them.
 * Polygon containment questions go to the point cloud itself. The cloud must already have a convex
 * hull when the area is built.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.State;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.terrain.AbstractElevationPointCloud;
import com.garderix.core.common.entities.terrain.ElevationSurface;
import com.garderix.core.common.utils.GeoUtils;

import java.util.Collection;
import java.util.List;

import java8.util.stream.StreamSupport;

public class AreaPointCloud extends AbstractAreaWithPolygon {

    private final AbstractElevationPointCloud pointCloud;

    /**
     * Passes the cloud's convex hull to the parent as the polygon; the other optional parent
     * arguments are null.
     */
    protected AreaPointCloud(Integer id, String guid, String name, int colorId,
                             AbstractElevationPointCloud pointCloud) {
        super(id, guid, name, colorId, null, pointCloud.getGeoConvexHull(), null);
        this.pointCloud = pointCloud;
    }

    /**
     * New areas get a null id and guid; a cloud without a hull is rejected here before the parent
     * constructor would receive a null polygon.
     */
    public static AreaPointCloud buildPoints(String name, int color, AbstractElevationPointCloud pointCloud) {
        if (pointCloud.getGeoConvexHull() == null)
            throw new RuntimeException("Elevation point cloud must be initialized first.");
        return new AreaPointCloud(null, null, name, color, pointCloud);
    }

    @Override
    protected AreaPointCloud copy() {
        return copy(null);
    }

    /**
     * The elevation surface argument is ignored, and the copy holds the same pointCloud reference,
     * so changes to the cloud show in both.
     */
    @Override
    protected AreaPointCloud copy(ElevationSurface elevationSurface) {
        return new AreaPointCloud(getId(), getGuid(), getName(), getColorId(), pointCloud);
    }

    public AbstractElevationPointCloud getPointCloud() {
        return pointCloud;
    }

    public boolean isInstanceInsidePointCloud(State state) {
        AreaState areaState = state.getAreaState();
        return isInstanceInsidePointCloudImpl(areaState.getAreaPolygons(), areaState.getAreaLines()
        );
    }

    private boolean isInstanceInsidePointCloudImpl(Collection<AreaWithPolygon> polygons,
                                                   Collection<AreaWithLine> lines
    ) {
        // With no other areas there is nothing to check, so the result is true without any
        // projection.
        if (polygons.size() == 0 && lines.size() == 0) {
            return true;
        }

        // Every shape uses this hull's centroid as its origin, so all Cartesian coordinates share
        // one frame and can be compared.
        Polygon geoPolygon = this.getPolygon();
        Point centroid = geoPolygon.getCenterOfGravity();
        Polygon polygon = GeoUtils.INSTANCE.geoPolygonToCartesian(centroid, geoPolygon);

        boolean polygonsOk = StreamSupport.stream(polygons).allMatch(area -> {
            Polygon p = GeoUtils.INSTANCE.geoPolygonToCartesian(centroid, area.getPolygon());
            return VectorUtils.isPolygonInsideAnotherPolygon(polygon, p);
        });

        // A line's points are wrapped in a Polygon and checked like an area; allMatch is true on
        // an empty collection, so only the non-empty kind decides.
        boolean linesOk = StreamSupport.stream(lines).allMatch(line -> {
            List<Point> linePoints = GeoUtils.INSTANCE
                    .geoLineToCartesian(centroid, line.getPoints());
            return VectorUtils.isPolygonInsideAnotherPolygon(polygon, new Polygon(linePoints));
        });

        return polygonsOk && linesOk;
    }

    public boolean isGeoPolygonContained(Polygon polygon) {
        return pointCloud.isGeoPolygonContained(polygon);
    }

}
