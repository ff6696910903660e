package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.geo.YawRange;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java8.util.function.BiConsumer;
import java8.util.function.Consumer;
import java8.util.stream.StreamSupport;

import static java.lang.Math.abs;
import static java.lang.Math.round;
import static java.lang.Math.sin;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

/**
 * Sizing helpers for perimeter scans, all driven by the camera's horizontal field of view in
 * degrees. The constructor unboxes its Double, so a null angle throws there.
 */
public class PerimeterScanUtils {
    private static final double DEFAULT_BELT_OFFSET = 5.0;
    private static final double POLYGON_CAMERA_OVERLAP_TOLERANCE_ANGLE = 5.;
    private static final double SEARCH_DISTANCE_LOWER_BOUND = 0.;
    private static final double SEARCH_DISTANCE_UPPER_BOUND = 1000.;
    private final double cameraHorizontalAngle;

    public PerimeterScanUtils(Double cameraHorizontalAngle) {
        this.cameraHorizontalAngle = cameraHorizontalAngle;
    }

    // Estimation for counting point densities
    public double computeOptimizedPointDensity(double distanceForAAGL, double overlap) {
        // Overlap is a fraction from 0 to 1 and scales the half-angle in radians before tan. For a
        // 60 degree camera at 10 m with overlap 0.5: 20 * tan(0.2618) = 5.36 m. Overlap 1 gives 0,
        // which is clamped up to 1.2.
        double pointDensity = 2 * distanceForAAGL * tan(toRadians(cameraHorizontalAngle / 2) * (1 - overlap));
        return NumberUtils.INSTANCE.minMaxBounds(pointDensity, 1.2, 100.);
    }

    public int computeOverlapPercentFromDensityMeters(double contourDensity, double aagl) {
        // Ground footprint width; for 60 degrees at 10 m it is 20 * tan(30deg) = 11.55 m, so a
        // density of 5.77 m yields 50 percent. A density wider than the footprint goes negative
        // and clamps to 0.
        double coveringWidth = 2 * aagl * tan(toRadians(cameraHorizontalAngle / 2));
        double overlapProportion = 1 - (contourDensity / coveringWidth);
        return NumberUtils.INSTANCE.minMaxBounds((int) round(overlapProportion * 100.), 0, 95);
    }

    public double computeOptimizedBeltOffset(Polygon polygon) {
        double beltOffset;
        // Each facet distance is clamped to 3..50 before averaging. An empty list averages to -1
        // and falls back to the default. Any exception also falls back, including the
        // eye-inside-polygon error from computePolygonCone.
        try {
            beltOffset = StreamSupport.stream(computeOptimalFacetDistances(polygon, cameraHorizontalAngle, SEARCH_DISTANCE_LOWER_BOUND,
                            SEARCH_DISTANCE_UPPER_BOUND, POLYGON_CAMERA_OVERLAP_TOLERANCE_ANGLE))
                    .mapToDouble(item -> item)
                    .map(item -> item > 3. ? item : 3.)
                    .map(item -> item < 50. ? item : 50.)
                    .average().orElse(-1);

            beltOffset = beltOffset > 0. ? beltOffset : DEFAULT_BELT_OFFSET;
            beltOffset = NumberUtils.INSTANCE.minMaxBounds(beltOffset, 3., 50.);
        } catch (Exception ex) {
            beltOffset = DEFAULT_BELT_OFFSET;
        }

        return beltOffset;
    }

    public double computeOptimizedBeltOffsetForCircle(double radiusMetres) {
        double angleRad = toRadians(cameraHorizontalAngle / 2.0);
        // From the centre, a circle of radius r fills the half-angle when seen from distance r /
        // sin(half), so subtracting r gives the gap from the edge, plus 1.15 m margin. For r = 10
        // and 60 degrees: 20 - 10 + 1.15 = 11.15.
        double beltOffset = radiusMetres / sin(angleRad) - radiusMetres + 1.15;
        return NumberUtils.INSTANCE.minMaxBounds(beltOffset, 3., 50.);
    }

    /**
     *
     * <h2>Issue</h2>
     * <p>
     * Finds the minimal angle the camera needs to be rotated to capture the polygon with an accuracy of 1.15 degree
     * on the place <code>origin</code>.
     * It can be rotated to fit the whole polygon in the camera's <b>cone of vision</>,
     * or the other way - <b>visibility cone</> to be in polygon's <b>existence cone</>
     * <pre>
     * <b>visibility cone</>  <b>existence cone</>
     *   +-----------+          +-----------+
     *    \         /            \         /
     *     \en>   <en/              \     /
     *      \     /                 \   /
     *       +   +                   \ /
     *  \     \ /     /               +
     *   \e1> +  <e2 /               / \
     *    \   | \   /               /-ø-\
     *     \  |  \ /               /en>-eo
     *    \ 1 |<- \               /e1>
     *     \  |  e2\-             //
     *      \-+-ø  \              //
     *      eo+-  \                 \
     *    \         /            \   /
     *     \[.....ø/              \ /
     *      --------               ^ origin
     * </pre>
     *
     * High level description:
     * <ol>
     *     <li>Aim camera directly to target point.</li>
     *     <li>Compute polygon's and camera's visibility cone according to source-target rules.
     *     <ul>
     *       <pre>   x - Point
     *         / \     origin
     *        / â \      * - target
     *     +-+-*-+-+
     *      \     /
     *       \   /
     *   ^    \ /
     *   y     eye
     *   |-> x
     *                       </pre>
     *     </ul>
     *     </li>
     *     <li>If there is no inclusion or visibility cone is bigger than polygon's existence cone: aim to middle: end!</li>
     *     <li>Find the smallest rotation that makes smaller cone included in the other one</li>
     *     <li>Compensate the camera's buttstock width</li>
     * </ol>
     */
    public Yaw computeOptimizedYaw(Point origin, Polygon polygon, Point target) {
        // compute polygon cone as seen from the origin
        YawRange polygonCone1 = computePolygonCone(polygon, origin.to2Point());

        // yaw0 - aim directly to the target
        Yaw yaw0 = Yaw.fromCartPoints(target.asPoint2d(), Point2d.Companion.getZERO());

        // A full 360 degree cone cannot be fitted by any rotation, so keep the direct aim.
        if (polygonCone1.rangeDegrees() == 360.0) {
            return yaw0;
        }

        // aim directly to the target
        YawRange cameraCone = YawRange.buildBySourceAndTarget(
                yaw0.rotate(-cameraHorizontalAngle / 2),
                yaw0.rotate(cameraHorizontalAngle / 2));   // non corrected by buttstock width

        // This check must come before the containment test. A camera wider than the polygon is
        // always centred, even if the direct aim would already contain it.
        if (cameraHorizontalAngle > polygonCone1.rangeDegrees()) {

            // camera cone is wider than the polygon cone: aim to the middle of the polygon cone
            return polygonCone1.getMiddle();

        } else if (polygonCone1.isYawRangeStrictlyContained(cameraCone)) {

            // if polygon is fully included in the camera cone aim directly to the target
            return yaw0;
        } else {
            // compute rotation
            return yaw0.rotate(computeRotationAngleForCones(cameraCone, polygonCone1));
        }
    }

    private double computeRotationAngleForCones(YawRange cameraCone, YawRange polygonCone1) {
        // rotate left or right
        double incomeAngle = 1.15;

        // If the polygon's source edge is inside the camera cone, it overflows past the camera's
        // target edge. So rotate to line up the target edges, overshooting by 1.15 degrees.
        // Otherwise line up the source edges, overshooting the other way.
        if (cameraCone.isYawContained(polygonCone1.getSource())) {
            return polygonCone1.getTarget().diff(cameraCone.getTarget()) + incomeAngle;
        } else {
            return polygonCone1.getSource().diff(cameraCone.getSource()) - incomeAngle;
        }
    }

    /**
     * To compute polygonPointDensity we need to compute the 'optimal' distances from facet vertices.
     * The ideal distance is such that the polygon's visibility cone nearly corresponds to the camera view angle.
     *
     * @return distances for section midpoints and vertices whose outward ray does not cross the polygon
     */
    public List<Double> computeOptimalFacetDistances(Polygon polygon, double cameraFOV, double lowerBoundInMetres,
        double upperBoundInMetres, double overlapToleranceAngleDegree) {
        Map<Section, Point> sectionToOutBoundNormals = polygon.getSectionToOutboundNormalMapping();
        List<Section> sections = polygon.getSections();

        List<Double> results = new ArrayList<>();

        // Each section midpoint only counts when its outward normal ray leaves without re-entering
        // the polygon.
        Consumer<Section> sectionConsumer = section -> {
            Point midPoint = section.getMidPoint();
            Point outboundNormal = sectionToOutBoundNormals.get(section);

            // If normal at the midPoint intersect the polygon  - there is no point on it to estimate distance
            if (!VectorUtils.INSTANCE.isRayIntersectingPolygonExcludingSurfacePoints(midPoint, outboundNormal, polygon)) {
                Tuple<Point, Yaw> idealPhotoOriginPointWithYaw = computeIdealPhotoOriginForPolygon(midPoint, outboundNormal, cameraFOV, polygon, lowerBoundInMetres, upperBoundInMetres, overlapToleranceAngleDegree);
                results.add(idealPhotoOriginPointWithYaw.first.distanceFrom(midPoint));
            }
        };

        BiConsumer<Section, Section> vertexConsumer = (section1, section2) -> {
            Point midPoint = section1.getP2();

            Point normal1 = sectionToOutBoundNormals.get(section1);
            Point normal2 = sectionToOutBoundNormals.get(section2);
            // The vertex ray bisects the two adjacent outward normals.
            Point direction = normal1.add(normal2);
            // check if ray is intersecting when a little away
            Point directionNormalized = direction.normalize();
            // The ray test starts 1 unit out along the ray, so that the vertex itself is not
            // counted as a hit.
            Point pointOnTheRay = midPoint.add(directionNormalized);

            if (!VectorUtils.INSTANCE.isRayIntersectingPolygonExcludingSurfacePoints(pointOnTheRay, directionNormalized, polygon)) {
                Tuple<Point, Yaw> idealPhotoOriginTuple = computeIdealPhotoOriginForPolygon(midPoint, directionNormalized, cameraFOV, polygon, lowerBoundInMetres, upperBoundInMetres, overlapToleranceAngleDegree);
                results.add(idealPhotoOriginTuple.first.distanceFrom(midPoint));
            }
        };

        int size = sections.size();
        for (int i = 0; i < size; i++) {
            Section section1 = sections.get(i);

            // Wraps to section 0, so the last vertex pairs the last and first sections. Results
            // alternate midpoint and vertex, with skipped entries left out. An empty polygon gives
            // an empty list.
            Section section2 = i + 1 < size ? sections.get(i + 1) : sections.get(0);
            sectionConsumer.accept(section1);
            vertexConsumer.accept(section1, section2);
        }

        return results;
    }

    public Tuple<Point, Yaw> computeIdealPhotoOriginForPolygon(
        Point midPoint,
        Point direction, // normalised
        double cameraOverlapAngle,
        Polygon polygon,
        double lowerBound,
        double upperBound,
        double tolerance
    ) {
        // check angle at distance from the shell based on bounds
        double interval = (upperBound - lowerBound);
        // Bisection on distance along the ray. A cone wider than cameraOverlapAngle + tolerance
        // means too close, so search the far half. Narrower than cameraOverlapAngle - tolerance
        // means search the near half. Stops when inside the band or when the interval drops below
        // 0.1 m; for 0..1000 that takes about 14 halvings.
        double currentDistance = lowerBound + interval / 2.;
        Point currentPoint = midPoint.add(direction.multiply(currentDistance));

        YawRange angle = computePolygonCone(polygon, currentPoint);
        if (abs(interval) < 0.1) {
            return new Tuple<>(currentPoint, angle.getMiddle());
        } else if (angle.rangeDegrees() > (cameraOverlapAngle + tolerance)) {
            return computeIdealPhotoOriginForPolygon(midPoint, direction, cameraOverlapAngle, polygon, currentDistance, upperBound, tolerance);
        } else if (angle.rangeDegrees() > (cameraOverlapAngle - tolerance)) {
            return new Tuple<>(currentPoint, angle.getMiddle());
        } else {
            return computeIdealPhotoOriginForPolygon(midPoint, direction, cameraOverlapAngle, polygon, lowerBound, currentDistance, tolerance);
        }
    }


    /**
     * @param eye inside polygon will crash
     * @return yaw range of the shortest angle
     */
    public static YawRange computePolygonCone(Polygon polygon, Point eye) {
        // Callers must keep the eye outside the polygon.
        if (polygon.is2DPointInside2DPolygon(eye)) {
            throw new RuntimeException("computePolygonCone called on an eye inside the polygon.");
        }

        YawRange visibilityCone = null;
        YawRange currentYawRange;
        // rays from eye to all polygon's corners
        for (Section section : polygon.getSections()) {
            // Each edge contributes the shorter arc between the bearings to its two endpoints.
            currentYawRange = YawRange.buildBySmallestDelta(
                    Yaw.fromCartPoints(eye.asPoint2d(), section.getP1().asPoint2d()),
                    Yaw.fromCartPoints(eye.asPoint2d(), section.getP2().asPoint2d()));

            if (visibilityCone == null) {
                visibilityCone = currentYawRange;
                continue;
            }

            // if ranges can be united update the visibility cone
            YawRange uniteExistingRange = visibilityCone.uniteIfIntersect(currentYawRange);
            // An edge arc that does not overlap the accumulated cone is dropped. The result
            // therefore depends on section order. A polygon without sections returns null.
            if (uniteExistingRange == null) {
                // if ranges can not be united just continue
                continue;
            }

            visibilityCone = uniteExistingRange;
        }

        return visibilityCone;
    }
}
