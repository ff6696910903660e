package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.shared.entities.Point2d;

import java.util.List;
import java.util.Objects;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Represents a geo-fence (exclusive = false) or a no-fly-zone (exclusive = true).
 * Note that the generic list of points of an AreaFence are not metric, but GPS coordinates.
 */
public class AreaFence extends AbstractAreaWithPolygon {

    /**
     * Defines horizontal bottom plane of fence.
     */
    private double startHeight = 0.0;

    /**
     * Defines horizontal top plane of fence.
     */
    private double endHeight = 0.0;

    /**
     * Surface area of fence polygon in square meters.
     */
    private Double surfaceAreaMeters = null;

    /**
     * Defines whether this area is exclusion (no-fly-zone) (YES) or just a geo-fence (NO).
     */
    private boolean isExclusive;

    /**
     * AreaFence constructor
     *
     * @param id           id number or null, if there is none
     * @param name         name to set for this area
     * @param isExclusive  defines whether this area is exclusion (no-fly-zone) (YES) or just a geo-fence (NO)
     * @param latLngPoints polygon list of GPS point coordinates to set for this area
     * @param points       polygon list of point coordinates to set for this area
     */
    protected AreaFence(Integer id, String guid, String name, boolean isExclusive, List<Point2d> latLngPoints, List<Point> points) {
        // Color is always 0. The factories pass exactly one of latLngPoints or points, leaving the
        // other null.
        super(id, guid, name, 0, latLngPoints, points);
        this.isExclusive = isExclusive;
    }

    @Override
    protected AreaFence copy() {
        // The Z normalization is carried over explicitly. Heights and exclusivity follow via
        // _copyNonFinals. surfaceAreaMeters is not copied, so the copy recomputes it lazily.
        AreaFence other = (AreaFence) new AreaFence(getId(), getGuid(), getName(), isExclusive(), getLatLngPoints(), getPoints())
                .copyReplaceZNormalization(getZNormalization());
        _copyNonFinals(other);
        return super.setElementsNotInConstructorIntoCopy(other);
    }

    /**
     * Every field set outside the constructor must be listed here. Otherwise copy, convexify and
     * replaceNonPoints silently drop it.
     */
    private void _copyNonFinals(AreaFence other) {
        other.startHeight = this.startHeight;
        other.endHeight = this.endHeight;
        other.isExclusive = this.isExclusive;
    }

    /**
     * Computes the convex hull of current polygon, working on its vertices in cartesian coordinates.
     * Optimized by simple check whether polygon is already convex.
     *
     * @return brand new polygon object, original object is left unchanged.
     */
    public AreaFence convexify() {
        final Polygon geoPolygon = this.getPolygon();
        final Point center = geoPolygon.getCenterOfGravity();
        // The hull is computed in planar meters around the center of gravity, then converted back
        // to GPS.
        final Polygon cartesianPoly = GeoUtils.INSTANCE.geoPolygonToCartesian(center, geoPolygon);

        // When the polygon is already convex, this same instance is returned, not a new object.
        if (cartesianPoly.isConvex()) {
            return this;
        } else {
            final List<Point> cartesianPolyPoints = VectorUtils.INSTANCE.computeConvexHullPoints(cartesianPoly.getPoints());
            final List<Point> geoPolyPoints = GeoUtils.INSTANCE.cartesianMetersToGeo(center, cartesianPolyPoints);
            AreaFence convexHullFence = new AreaFence(getId(), getGuid(), getName(), isExclusive(), null, geoPolyPoints);
            // The rebuilt fence keeps its id, guid and name from the constructor. Heights and
            // exclusivity are copied here.
            _copyNonFinals(convexHullFence);
            return convexHullFence;
        }
    }

    public static AreaFence buildLatLng(String name, boolean isExclusive, List<Point2d> latLngPolygon) {
        return new AreaFence(null, null, name, isExclusive, latLngPolygon, null);
    }

    public static AreaFence buildPoints(String name, boolean isExclusive, List<Point> points) {
        return new AreaFence(null, null, name, isExclusive, null, points);
    }

    /**
     * Builds AreaFence using GPS coordinates
     */
    public static AreaFence buildLatLng(int id, String guid, String name, boolean isExclusive, List<Point2d> latLngPolygon) {
        return new AreaFence(id, guid, name, isExclusive, latLngPolygon, null);
    }

    /**
     * Builds AreaFence using a list of points
     */
    public static AreaFence buildPoints(int id, String guid, String name, boolean isExclusive, List<Point> points) {
        return new AreaFence(id, guid, name, isExclusive, null, points);
    }

    /**
     * Substitutes startHeight
     * {@link AreaFence#startHeight}
     */
    public AreaFence replaceStartHeight(double startHeightMeters) {
        AreaFence other = copy();
        other.startHeight = startHeightMeters;
        return other;
    }

    /**
     * Substitutes endHeight
     * {@link AreaFence#endHeight}
     */
    public AreaFence replaceEndHeight(double endHeightMeters) {
        AreaFence other = copy();
        other.endHeight = endHeightMeters;
        return other;
    }

    /**
     * Substitutes isExclusive
     * {@link AreaFence#isExclusive}
     */
    public AreaFence replaceIsExclusive(boolean isExclusive) {
        AreaFence other = copy();
        other.isExclusive = isExclusive;
        return other;
    }

    /**
     * Substitutes all fields but not the geometry fields (non-finals).
     */
    public AreaFence replaceNonPoints(AreaFence fenceWithPointsToCopy, AreaFence fenceWithNonPointsToCopy) {
        // Does not read this instance. The result has the first fence's geometry, with heights and
        // exclusivity overwritten from the second fence.
        AreaFence fOut = fenceWithPointsToCopy.copy();
        fenceWithNonPointsToCopy._copyNonFinals(fOut);
        return fOut;
    }

    /**
     * Provides height of the lowest plane of fence
     *
     * @return start height in meters
     */
    public double getStartHeightMeters() {
        return startHeight;
    }

    /**
     * Provides height of the highest plane of fence
     *
     * @return end height in meters
     */
    public double getEndHeightMeters() {
        return endHeight;
    }

    /**
     * Provides whether fence is exclusion or not
     *
     * @return YES for NFZ, NO otherwise
     */
    public boolean isExclusive() {
        return isExclusive;
    }

    /**
     * Provides whether fence is not an NFZ
     *
     * @return NO for NFZ, YES otherwise
     */
    public boolean isGeoFence() {
        return !isExclusive();
    }

    /**
     * Provides whether fence is a NFZ
     *
     * @return YES for NFZ, NO otherwise
     */
    public boolean isNoFlyZone() {
        return isExclusive();
    }

    /**
     * Provides fence polygon surface area in square meters. Always positive value and null excluded
     *
     * @return fence polygon surface area in square meters
     */
    public synchronized double getSurfaceArea() {
        if (surfaceAreaMeters == null) {
            surfaceAreaMeters = _getSurfaceArea();
        }
        return surfaceAreaMeters;
    }

    /**
     * Implementation of getSurfaceArea method. Should/can be calculated only when all geographic points are available
     *
     * @return fence polygon surface area in meters
     */
    private double _getSurfaceArea() {
        // Requires the polygon's geographic points to be available.
        return GeoUtils.INSTANCE.calcGeoPolygonSurfaceArea(getPolygon());
    }

    /**
     * Moves polygon using an offset between two origins, feasible for LatLng fences
     */
    public static AreaFence moveGeoPolygon(AreaFence fence, Point2d oldOrigin, Point2d newOrigin) {
        // Each vertex keeps its metric offset from the origin. For example, a point 100 m east of
        // oldOrigin ends up 100 m east of newOrigin, so the shape and size are preserved.
        final Point newOriginPoint = new Point(newOrigin);
        final Point oldOriginPoint = new Point(oldOrigin);
        List<Point> newPoints = StreamSupport.stream(fence.getPolygon().getPoints())
                .map(point -> GeoUtils.INSTANCE.geoToCartesianMeters(oldOriginPoint, point))
                .map(point -> GeoUtils.INSTANCE.cartesianMetersToGeo(newOriginPoint, point))
                .collect(Collectors.toList());

        return (AreaFence) fence.replacePoints(newPoints);
    }

    @Override
    public int getContentHash() {
        // isExclusive is not added here, so fences that differ only by exclusivity hash alike at
        // this level.
        return Objects.hash(
                super.getContentHash(),
                endHeight,
                startHeight);
    }

    @Override
    public String toString() {
        final String name = getName();
        // Heights are printed only when the name is non-null and non-empty.
        return (isExclusive ? "No-Fly-Zone" : "Geo-Fence") + ": " + getId() +
                (name == null || "".equals(name) ? "" : ", Name: " + name + ", height: " + NumberUtils.INSTANCE.smartPrintDouble(startHeight) + "-" + NumberUtils.INSTANCE.smartPrintDouble(endHeight));
    }

    /**
     * isExclusive is boxed and unboxed in build(), so isExclusive(...) must be called before
     * build() or a NullPointerException is thrown. id and guid may be left null.
     */
    public static class Builder {
        private String guid;
        private Integer id;
        private Boolean isExclusive;
        private List<Point2d> latLngPoints;
        private String name;
        private List<Point> points;

        public Builder addGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder addId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder addName(String name) {
            this.name = name;
            return this;
        }

        public Builder isExclusive(boolean isExclusive) {
            this.isExclusive = isExclusive;
            return this;
        }

        public Builder addPoints(List<Point> points) {
            this.points = points;
            return this;
        }

        public Builder addLatLngPoints(List<Point2d> latLngPoints) {
            this.latLngPoints = latLngPoints;
            return this;
        }

        public AreaFence build() {
            return new AreaFence(id, guid, name, isExclusive, latLngPoints, points);
        }
    }
}
