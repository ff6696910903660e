/*
 * Represents a 2D line segment tied to a source Section, with its ends stored in canonical order:
 * the end with the smaller x, then the smaller y, comes first. A flag records whether the given
 * order was swapped. Equality and hashing use the canonical ends plus the section, while the
 * natural order sorts by start point and then end point. Intersection goes to a vector utility
 * that includes corners.
 */
package com.garderix.planner.entities;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;

public class XYPlaneLineSegment implements Comparable<XYPlaneLineSegment> {

    private final Point startPoint;
    private final Point endPoint;
    /**
     * True when the caller's start point sorted after its end point and the two were swapped.
     */
    private final boolean flippedPoints;
    private final Section section;

    public XYPlaneLineSegment(Point startPoint, Point endPoint, Section section) {
        // Equal points keep the caller's order and leave flippedPoints false.
        if(_comparePoints(startPoint, endPoint) <= 0) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.flippedPoints = false;
        } else {
            this.startPoint = endPoint;
            this.endPoint = startPoint;
            this.flippedPoints = true;
        }
        this.section = section;
    }

    /**
     * Orders by x, then by y, returning 0 only when both compare equal; (1,5) against (2,0) is
     * negative from x alone.
     */
    private int _comparePoints(Point point1, Point point2) {
        int val = Double.compare(point1.getX(), point2.getX());
        if(val != 0) {
            return val;
        }
        val = Double.compare(point1.getY(), point2.getY());
        if (val != 0) {
            return val;
        }
        return val;
    }

    public Point getStartPoint() {
        return this.startPoint;
    }

    public boolean isFlippedPoints() {
        return this.flippedPoints;
    }

    public Point getEndPoint() {
        return this.endPoint;
    }

    public Section getSection() {
        return section;
    }

    /**
     * Passes the canonical ends of both segments, so the result does not depend on the direction
     * either was built in.
     */
    public Point intersect(XYPlaneLineSegment segment) {
        return VectorUtils.INSTANCE.findSectionIntersectionIncludeCorners(this.startPoint, this.endPoint, segment.getStartPoint(), segment.getEndPoint(), true);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        XYPlaneLineSegment that = (XYPlaneLineSegment) obj;

        // Segments with the same ends but different sections are unequal.
        return startPoint.equals(that.startPoint) && endPoint.equals(that.endPoint) && section.equals(that.section);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, keeping equal segments at equal hashes.
        int result = startPoint.hashCode();
        result = 31 * result + endPoint.hashCode();
        result = 31 * result + section.hashCode();
        return result;
    }

    @Override
    public int compareTo(XYPlaneLineSegment another) {
        int val = Double.compare(getStartPoint().getX(), another.getStartPoint().getX());
        if(val != 0) {
            return val;
        }
        val = Double.compare(getStartPoint().getY(), another.getStartPoint().getY());
        if (val != 0) {
            return val;
        }
        val = Double.compare(getEndPoint().getX(), another.getEndPoint().getX());
        if(val != 0) return val;
        return Double.compare(getEndPoint().getY(), another.getEndPoint().getY());
    }

    /**
     * Returns the negation of the section's is3Point flag.
     */
    public boolean isViewPortBorder() {
        return !this.section.is3Point();
    }
}
