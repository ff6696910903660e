/*
 * Models a ground-plane rectangle as a polygon. The rectangle is fixed by a main corner, a length
 * direction, a flag saying whether the width side turns right, and the two side lengths. Its
 * corner points come from GeoUtils.createGeoRectangle. The other corners are derived on demand by
 * moving the main corner along the length and side yaws. Move and rotate rebuild the rectangle
 * through the parameter constructor and then carry the remaining state over with
 * copyNonGeometryInto. A flat AreaPolygon view is built once and cached.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

public class AreaRectPolygon extends AreaPolygon implements AreaRectangular {
    /**
     * Lower bound in metres for stored length and width, also passed to the corner builder.
     */
    private static final double MIN_SIDE_METERS = 1;
    /**
     * Lazy cache for asFlatPolygon, built once under the instance lock.
     */
    private AreaPolygon flatPolygon = null;
    private final Point mainCorner;
    private final Yaw directionYaw;
    private final boolean sideGoesRight;
    private final double lengthMeters;
    private final double widthMeters;

    public AreaRectPolygon(AreaPolygon polygon, Point mainCorner, Yaw directionYaw, boolean sideGoesRight, double lengthMeters, double widthMeters
    ) {
        // Wraps an existing polygon, keeping its points as given; the rectangle parameters are
        // stored without normalization or clamping.
        super(polygon.getId(), polygon.getGuid(), polygon.getName(), polygon.getColorId(), polygon.getLatLngPoints(), polygon.getPoints());
        copyNonFinalsReversed(polygon);
        this.mainCorner = mainCorner;
        this.directionYaw = directionYaw;
        this.sideGoesRight = sideGoesRight;
        this.lengthMeters = lengthMeters;
        this.widthMeters = widthMeters;
    }

    public AreaRectPolygon(
            Integer id, String guid, String name, int colorId,
            Point2d mainCorner, Yaw lengthDirection, boolean widthSideRight,
            double lengthMeters, double widthMeters
    ) {
        // Corner points are built from the raw arguments and passed as the 3D point list, with the
        // lat/lng list null.
        super(
                id, guid, name, colorId,
                null,
                _buildLatLngCornerPoints(mainCorner, lengthDirection, widthSideRight, lengthMeters, widthMeters)
        );
        this.mainCorner = new Point(mainCorner);
        // A negative length flips the direction instead. For example, length -10 at some yaw
        // becomes length 10 along the inverse yaw.
        this.directionYaw = lengthMeters >= 0 ? lengthDirection : lengthDirection.inverse();
        // A negative width flips the side. widthSideRight=true with width -5 gives
        // sideGoesRight=false, and the stored width is 5.
        this.sideGoesRight = widthSideRight == widthMeters >= 0;
        // Magnitudes below 1 m are raised to MIN_SIDE_METERS, so 0.3 is stored as 1.
        this.lengthMeters = Math.max(MIN_SIDE_METERS, Math.abs(lengthMeters));
        this.widthMeters = Math.max(MIN_SIDE_METERS, Math.abs(widthMeters));
    }

    private static List<Point> _buildLatLngCornerPoints(Point2d mainCorner, Yaw lengthDirection, boolean widthSideRight, double lengthMeters, double widthMeters) {
        return GeoUtils.INSTANCE.createGeoRectangle(MIN_SIDE_METERS, mainCorner, lengthDirection, widthSideRight, lengthMeters, widthMeters);
    }

    /**
     * Dispatches to move on the two known implementations; any other AreaRectangular is returned
     * unchanged.
     */
    public static AreaRectangular moveGeoRectangle(AreaRectangular rect, Point2d target) {
        if (rect instanceof AreaRectPolygon) {
            return ((AreaRectPolygon) rect).move(target);
        }

        if (rect instanceof AreaBridge) {
            return ((AreaBridge) rect).move(target);
        }

        return rect;
    }

    @Override
    protected AreaRectPolygon copy() {
        // Goes through the wrapping constructor with this, so the points and the rectangle fields
        // are kept exactly.
        return super.setElementsNotInConstructorIntoCopy(
                new AreaRectPolygon(this, getMainCorner(), getDirectionYaw(), isSideGoesRight(), getLengthMeters(), getWidthMeters())
        );
    }

    public Point getMainCorner() {
        return mainCorner;
    }

    public Point getDiagonalCorner() {
        // Moves from the main corner first along the length direction, then along the side yaw,
        // reaching the opposite corner.
        return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(mainCorner, directionYaw, lengthMeters), getSideYaw(), widthMeters);
    }

    /**
     * The corner one width away from the main corner, along the side yaw.
     */
    public Point getPointNextToMainCorner() {
        return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(mainCorner, getSideYaw(), widthMeters);
    }

    /**
     * The corner one length away from the main corner, along the direction yaw; it shares an edge
     * with the diagonal corner.
     */
    public Point getPointNextToDiagonalCorner() {
        return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(mainCorner, getDirectionYaw(), lengthMeters);
    }

    public Yaw getDirectionYaw() {
        return directionYaw;
    }

    public Yaw getSideYaw() {
        // Perpendicular to the length direction: the direction yaw rotated by 90 when the side
        // goes right, by -90 otherwise.
        return directionYaw.rotate(sideGoesRight ? 90 : -90);
    }

    public boolean isSideGoesRight() {
        return sideGoesRight;
    }

    public double getLengthMeters() {
        return lengthMeters;
    }

    public double getWidthMeters() {
        return widthMeters;
    }

    public synchronized AreaPolygon asFlatPolygon() {
        if (flatPolygon == null) {
            // Only colour, id, guid, name and points go into the builder; other state of this area
            // is not passed on.
            flatPolygon = new AreaPolygon.Builder()
                    .addColor(getColorId())
                    .addId(getId())
                    .addGuid(getGuid())
                    .addName(getName())
                    .addPoints(getPoints())
                    .build();
        }
        return flatPolygon;
    }

    @Override
    public AreaRectPolygon move(Point2d target) {
        // target is the rectangle's center; step back to the main corner
        Point r = new Point(target);
        // Stepping back half the length and half the width from the centre yields the main corner.
        // With length 20 and width 10 that is 10 m back along the direction, then 5 m back along
        // the side.
        r = GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(r, getDirectionYaw().inverse(), getLengthMeters() / 2);
        r = GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(r, getSideYaw().inverse(), getWidthMeters() / 2);
        return copyNonGeometryInto(new AreaRectPolygon(getId(), getGuid(), getName(), getColorId(),
                r.asPoint2d(), getDirectionYaw(), isSideGoesRight(), getLengthMeters(), getWidthMeters()));
    }

    @Override
    public AreaRectPolygon rotate(Yaw yaw) {
        // Keeps the main corner and sizes, so the rectangle turns about its main corner.
        return copyNonGeometryInto(new AreaRectPolygon(getId(), getGuid(), getName(), getColorId(),
                getMainCorner().asPoint2d(), yaw, isSideGoesRight(), getLengthMeters(), getWidthMeters()));
    }

    /**
     * Heights, scan yaw, flags and the fields outside the constructors carry over to a moved or
     * rotated rectangle.
     */
    private AreaRectPolygon copyNonGeometryInto(AreaRectPolygon other) {
        // The new instance first takes this rectangle's non-final values, then goes through
        // setElementsNotInConstructorIntoCopy.
        other.copyNonFinalsReversed(this);
        return super.setElementsNotInConstructorIntoCopy(other);
    }

    @Override
    public AreaPolygon replaceIsCircle(boolean isCircle) {
        // The flag is ignored; a rectangle polygon always returns itself.
        return this;
    }

    @Override
    public AreaPolygon replaceIsRectangle(boolean isRectangle) {
        // The flag is ignored and this is returned unchanged.
        return this;
    }
}
