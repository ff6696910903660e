/*
 * Computes an oriented rectangular bounding box around a group of geographic areas, padded to
 * whole multiples of a scan rectangle, and samples it as a grid of cells. computeBoundingBox
 * averages the area centres into a reference point and projects polygons and lines into cartesian
 * coordinates around it. It then calls findPolygonBoundingBox once for a fixed yaw, or once per
 * candidate edge direction, keeping the best box by defaultBoundingBoxComparator. buildBoundingBox
 * converts the chosen box back to geographic coordinates and counts its rows and columns. The
 * static grid helpers take that cartesian box and its yaws to locate cell centres and flag the
 * cells that touch any area.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.area.AbstractArea;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaLine;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.mission.params.MissionParamsTopDownScan;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Yaw;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.function.BiFunction;
import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

public class BoundingBoxUtil {
	/**
	 * Orders candidate boxes so that min picks the one with the most columns; among equal column
	 * counts, the smaller cartesian surface area wins.
	 */
	private static final Comparator<BoundingBox> defaultBoundingBoxComparator = (o1, o2) -> {
		int result = Integer.compare(o2.getColumns(), o1.getColumns());
		if (result != 0) {
			return result;
		}

		return Double.compare(o1.getCartBox().findSurfaceArea(), o2.getCartBox().findSurfaceArea());
	};

	/**
	 * Conversions between geographic and cartesian coordinates, each relative to the origin point
	 * passed first; computeBoundingBox passes the averaged area centre as that origin.
	 */
	BiFunction<Point, Polygon, Polygon> geoPolygonToCartesian = GeoUtils.INSTANCE::geoPolygonToCartesian;

	BiFunction<Point, List<Point>, List<Point>> geoLineToCartesian = GeoUtils.INSTANCE::geoLineToCartesian;

	BiFunction<Point, Polygon, Polygon> cartPolygonToGeo = GeoUtils.INSTANCE::cartPolygonToGeo;

	BiFunction<Point, Point, Point> cartesianMetersToGeo = GeoUtils.INSTANCE::cartesianMetersToGeo;

	/**
	 * Turns a cartesian offset from orig into a geographic point and returns the yaw from orig
	 * toward it, so an axis vector of the box becomes a heading.
	 */
	BiFunction<Point, Point, Yaw> computeYawFromVector = (orig, vector) -> Yaw.fromGeoPoints(orig.asPoint2d(), cartesianMetersToGeo.apply(orig, vector).asPoint2d());

	/**
	 * Passes the built box through unchanged; buildBoundingBox returns whatever this yields.
	 */
	Function<BoundingBoxImpl, BoundingBox> wrapBox = o -> o;
	/**
	 * Caps how many of the longest polygon edges are tried as box orientations when no yaw is
	 * given; line sections are not capped.
	 */
	private static final long MAX_DIRECTIONS_TO_EVALUATE = 10;

	private final AreaGroup areas;
	/**
	 * First element is the scan rectangle width and second its height, in the cartesian units the
	 * boxes are built in.
	 */
	private final Tuple<Double, Double> scanRectangleWidthHeight;
	/**
	 * May be null, in which case computeBoundingBox searches edge directions instead of using a
	 * fixed orientation.
	 */
	private final Yaw desiredYaw;

	/**
	 * Projects each point onto direction with the dot product and returns the point whose
	 * projection is least under comparator, or the origin when the stream is empty. Example: for
	 * (1,2) and (3,0) along (0,1) the projections are 2 and 0, so findMin gives (3,0) and findMax,
	 * which negates the comparison, gives (1,2).
	 */
	private static Point _minMax(Stream<Point> stream, Point direction, BiFunction<Double, Double, Integer> comparator) {
		return stream
				.map(point -> new Tuple<>(point, point.dotProduct(direction)))
				.min((o1, o2) -> comparator.apply(o1.second, o2.second))
				.map(o -> o.first)
				.orElse(new Point(0,0));
	}

	private static Point findMin(Stream<Point> stream, Point direction) {
		return _minMax(stream, direction, Double::compare);
	}

	private static Point findMax(Stream<Point> stream, Point direction) {
		return _minMax(stream, direction, (a,b) -> -Double.compare(a, b));
	}

	/**
	 * Yields all polygon vertices and line points; with both lists empty the last branch returns
	 * an empty stream, so the extreme searches fall back to the origin. A fresh stream is built on
	 * each call because a stream can be consumed only once, which is why findPolygonBoundingBox
	 * calls this four times.
	 */
	private static Stream<Point> pointStream(List<Polygon> polygons, List<List<Point>> lines) {
		if (polygons.size() > 0 && lines.size() == 0) {
			return StreamSupport.stream(polygons).flatMap(polygon -> StreamSupport.stream(polygon.getPoints()));
		} else if (polygons.size() == 0 && lines.size() > 0) {
			return StreamSupport.stream(lines).flatMap(list -> StreamSupport.stream(list));
		} else {
			List<Point> points = StreamSupport.stream(polygons).flatMap(polygon -> StreamSupport.stream(polygon.getPoints())).collect(Collectors.toList());
			StreamSupport.stream(lines).flatMap(list -> StreamSupport.stream(list)).forEach(points::add);
			return StreamSupport.stream(points);
		}
	}

	/**
	 * Returns a rectangle aligned with direction that encloses every point, padded on each axis to
	 * a whole multiple of the scan rectangle, together with its two axis vectors.
	 */
	private static Tuple<Polygon, Tuple<Point, Point>> findPolygonBoundingBox(List<Polygon> polygons, List<List<Point>> lines, Point direction, double scanRectangleWidth, double scanRectangleHeight, boolean _swapWidthHeightIfNeededToMatchNonsquareRectangle) {
		direction = direction.normalize();
		Point horizontalDirection = new Section(new Point( 0, 0), direction).getNormal();

		// A zero direction, or one whose normal comes out zero, cannot define axes, so the box
		// falls back to the cartesian y and x axes.
		if (Point.ZERO2.equals(direction) || Point.ZERO2.equals(horizontalDirection)) {
			direction = new Point(0,1);
			horizontalDirection = new Point(1,0);
		}

		// Extreme points along each axis; lines through them, parallel to the other axis, bound
		// the box.
		Point min = findMin(pointStream(polygons, lines), direction);
		Point max = findMax(pointStream(polygons, lines), direction);
		Point horizontalMin = findMin(pointStream(polygons, lines), horizontalDirection);
		Point horizontalMax = findMax(pointStream(polygons, lines), horizontalDirection);

		// Each corner is where a line through a direction extreme, running along
		// horizontalDirection, meets a line through a horizontal extreme, running along direction.
		Point[] pointsFromSides =  {
				// bottom-left point
				VectorUtils.INSTANCE.findLineIntersection(min, min.add(horizontalDirection), horizontalMin, horizontalMin.add(direction))[1],
				// top-left point
				VectorUtils.INSTANCE.findLineIntersection(max, max.add(horizontalDirection), horizontalMin, horizontalMin.add(direction))[1],
				// top-right point
				VectorUtils.INSTANCE.findLineIntersection(max, max.add(horizontalDirection), horizontalMax, horizontalMax.add(direction))[1],
				// bottom-right point
				VectorUtils.INSTANCE.findLineIntersection(min, min.add(horizontalDirection), horizontalMax, horizontalMax.add(direction))[1]
		};

		// Corners 0 and 1 differ only in the direction extreme, so widthA is the extent along
		// direction; heightA, from corners 1 and 2, is the extent along horizontalDirection. The
		// swap below keeps this pairing.
		double widthA = pointsFromSides[0].distanceFrom(pointsFromSides[1]);
		double heightA = pointsFromSides[1].distanceFrom(pointsFromSides[2]);

		// swap the directions always when no optimization is requested, otherwise only when the box is wider than high
		if (!_swapWidthHeightIfNeededToMatchNonsquareRectangle || widthA >= heightA) {
			Point temp = horizontalDirection;
			horizontalDirection = direction;
			direction = temp;

			double twt = widthA;
			widthA = heightA;
			heightA = twt;
		}

		// Half of what tops each extent up to the next multiple of the scan size, added on both
		// sides. Example: an extent of 25 with width 10 gives 25 % 10 = 5 and a delta of (10 - 5)
		// / 2 = 2.5, so the padded extent is 30. A zero scan size means no padding.
		double widthDelta = scanRectangleWidth == 0 ? 0 : (scanRectangleWidth - (widthA % scanRectangleWidth)) / 2;
		double heightDelta = scanRectangleHeight == 0 ? 0 : (scanRectangleHeight - (heightA % scanRectangleHeight)) / 2;

		Point directionInv = direction.multiply(-1);
		Point horizontalDirectionInv = horizontalDirection.multiply(-1);
		// Each corner is pushed by widthDelta along direction and then by heightDelta along
		// horizontalDirection, with movePoint picking the outward sign. Later corners use already
		// moved corners as neighbours, so the four calls must run in this order.
		Point p0 = movePoint(movePoint(pointsFromSides[0], pointsFromSides[1], pointsFromSides[3], direction, directionInv, widthDelta), pointsFromSides[1], pointsFromSides[3], horizontalDirection, horizontalDirectionInv, heightDelta);
		Point p1 = movePoint(movePoint(pointsFromSides[1], p0, pointsFromSides[2], direction, directionInv, widthDelta), p0, pointsFromSides[2], horizontalDirection, horizontalDirectionInv, heightDelta);
		Point p2 = movePoint(movePoint(pointsFromSides[2], p1, pointsFromSides[3], direction, directionInv, widthDelta), p1, pointsFromSides[3], horizontalDirection, horizontalDirectionInv, heightDelta);
		Point p3 = movePoint(movePoint(pointsFromSides[3], p0, p2, direction, directionInv, widthDelta), p0, p2, horizontalDirection, horizontalDirectionInv, heightDelta);

		// The first axis vector becomes the vertical yaw in buildBoundingBox and the second the
		// horizontal yaw.
		return new Tuple<>(new Polygon(p0, p1, p2, p3), new Tuple<>(horizontalDirection, direction));
	}

	/**
	 * Tries p shifted by delta along dir1 and along dir2 and returns whichever lies farther, by
	 * summed distance, from the two neighbouring corners; a tie returns the dir1 shift. Example: a
	 * corner at (0,0) with neighbours (0,10) and (10,0), shifted by 1 along (1,0) or (-1,0), sums
	 * 19.05 versus 21.05 and goes to (-1,0).
	 */
	private static Point movePoint(Point p, Point prevPoint, Point nextPoint, Point dir1, Point dir2, double delta) {
		Point p1 = dir1.multiply(delta).add(p);
		Point p2 = dir2.multiply(delta).add(p);
		boolean normalMove = p1.distanceFrom(prevPoint) + p1.distanceFrom(nextPoint) < p2.distanceFrom(prevPoint) + p2.distanceFrom(nextPoint);
		return normalMove ? p2 : p1;
	}

	/**
	 * Builds the scan rectangle centred on cartPoint, reaching half the height each way along
	 * desiredYaw and half the width each way along perpendicularYaw. Corners 0 to 1 run along the
	 * height and 1 to 2 along the width, the same order buildBoundingBox reads.
	 */
	public static Polygon getCartPolygonForIndex(Point cartPoint, double scanRectangleWidth, double scanRectangleHeight, Yaw desiredYaw, Yaw perpendicularYaw) {
		Point verticalDirection = UtilsKt.asPoint(desiredYaw.asNormalizedPoint());
		Point horizontalDirection = UtilsKt.asPoint(perpendicularYaw.asNormalizedPoint());
		double scanRectangleHeightHalf = scanRectangleHeight * 0.5;
		double scanRectangleWidthHalf = scanRectangleWidth * 0.5;

		Point p0 = cartPoint.add(verticalDirection.multiply(-scanRectangleHeightHalf).add(horizontalDirection.multiply(-scanRectangleWidthHalf)));
		Point p1 = cartPoint.add(verticalDirection.multiply(scanRectangleHeightHalf).add(horizontalDirection.multiply(-scanRectangleWidthHalf)));
		Point p2 = cartPoint.add(verticalDirection.multiply(scanRectangleHeightHalf).add(horizontalDirection.multiply(scanRectangleWidthHalf)));
		Point p3 = cartPoint.add(verticalDirection.multiply(-scanRectangleHeightHalf).add(horizontalDirection.multiply(scanRectangleWidthHalf)));

		return new Polygon(p0, p1, p2, p3);
	}

	/**
	 * Centre of a grid cell measured from corner 0 of the box: (verticalColumn + 0.5) scan heights
	 * along desiredYaw plus (horizontalRow + 0.5) scan widths along perpendicularYaw. Example: row
	 * 0 and column 2 with width 10 and height 20 give 50 along the yaw and 5 across it.
	 */
	public static Point getCartPointForIndex(int horizontalRow, int verticalColumn, double scanRectangleWidth, double scanRectangleHeight, Polygon boundingBoxCartPolygon, Yaw desiredYaw, Yaw perpendicularYaw) {
		Point verticalDirection = UtilsKt.asPoint(desiredYaw.asNormalizedPoint());
		Point horizontalDirection = UtilsKt.asPoint(perpendicularYaw.asNormalizedPoint());

		Point cartPoint = verticalDirection.multiply((verticalColumn + 0.5) * scanRectangleHeight);
		cartPoint = cartPoint.add(horizontalDirection.multiply((horizontalRow + 0.5) * scanRectangleWidth));

		return boundingBoxCartPolygon.getPointForIndex(0).add(cartPoint);
	}

	public static boolean[][] calculateBitmapForBoundingBox(
			int horizontalRows,
			int verticalColumns,
			double scanRectangleWidth,
			double scanRectangleHeight,
			Polygon boundingBoxCartPolygon,
			List<Polygon> cartPolygons,
			Yaw desiredYaw,
			Yaw perpendicularYaw
	) {
		// Indexed [row][column]; a cell is true when it overlaps any area polygon, and zero rows
		// or columns yield an empty grid.
		final boolean[][] ret = new boolean[horizontalRows][verticalColumns];

		for (int i = 0; i < horizontalRows; ++i) {
			for (int j = 0; j < verticalColumns; ++j) {
				final Point cartPoint = getCartPointForIndex(i, j, scanRectangleWidth, scanRectangleHeight, boundingBoxCartPolygon, desiredYaw, perpendicularYaw);
				final Polygon cartPolygon = getCartPolygonForIndex(cartPoint, scanRectangleWidth, scanRectangleHeight, desiredYaw, perpendicularYaw);
				ret[i][j] = isScanSquareCuttingOrContainedInArea(cartPolygon, cartPolygons);
			}
		}

		return ret;
	}

	/**
	 * Runs the centre containment test first and the polygon crossing test only when no polygon
	 * contains the centre.
	 */
	private static boolean isScanSquareCuttingOrContainedInArea(final Polygon scanSquare, final List<Polygon> areaPolygons) {
		final Point scanCenter = scanSquare.getCenterOfGravity();
		return StreamSupport.stream(areaPolygons).anyMatch(poly -> poly.is2DPointInside2DPolygon(scanCenter))
				|| StreamSupport.stream(areaPolygons).anyMatch(poly -> VectorUtils.INSTANCE.isPolygonCuttingPolygon(poly, scanSquare, true));
	}

	public BoundingBoxUtil(MissionParamsTopDownScan missionParamsTopDownScan, AreaGroup areas, Yaw desiredYaw) {
		this.areas = areas;
		this.scanRectangleWidthHeight = missionParamsTopDownScan.getRectangleWidthHeight();
		// Without an explicit yaw it is taken from the mission parameters, which may still leave
		// it null and so select the edge search.
		this.desiredYaw = desiredYaw != null ? desiredYaw : computeYaw(missionParamsTopDownScan, areas);
	}

	public BoundingBoxUtil(Tuple<Double, Double> scanRectangleWidthHeight, Yaw desiredYaw, AreaGroup areas) {
		this.areas = areas;
		this.scanRectangleWidthHeight = scanRectangleWidthHeight;
		// Uses desiredYaw as given; null selects the edge search in computeBoundingBox.
		this.desiredYaw = desiredYaw;
	}

	private static Yaw computeYaw(MissionParamsTopDownScan missionParams, AreaGroup areas) {
		// With area scan directions enabled, the yaw of the first polygon that has one, in the
		// set's iteration order, is used; null when no polygon has one.
		if (missionParams.useAreaScanDirections()) {
			return StreamSupport.stream(areas.getPolygons())
					.filter(p -> p.getScanYaw() != null)
					.map(AreaPolygon::getScanYaw)
					.findFirst()
					.orElse(null);
		} else {
			return missionParams.getDesiredFlightYaw();
		}
	}

	public BoundingBox computeBoundingBox() {
		// Find centroid
		Set<AreaPolygon> areaPolygons = areas.getPolygons();
		Set<AreaLine> areaLines = areas.getLines();
		// Polygons and lines are merged into one set so the centre below is averaged over all
		// areas.
		Set<AbstractArea> allPolygons = new HashSet<>(areaPolygons);
		allPolygons.addAll(areaLines);

		// Only polygons feed the nominal altitude and the normalization; the normalization kept is
		// the one with the highest ASL value, or null when no polygon has one.
		double altitudeExValue = getNominalAltitudeForAreas(areaPolygons);

		AreaZNormalization altD1Norm = StreamSupport.stream(areas.getPolygons()).map(AbstractArea::getZNormalization).filter(n -> n != null).max((a, b) -> Double.compare(a.getAslMeters(), b.getAslMeters())).orElse(null);
		// Mean of each polygon's centre of gravity and each line's centre, the geographic origin
		// that every cartesian conversion in this call shares.
		Point cog = StreamSupport.stream(allPolygons).map(area -> area instanceof AreaPolygon ?
								((AreaPolygon)area).getPolygon().getCenterOfGravity() :
								((AreaLine)area).getCog())
								.reduce(Point::add)
								.orElse(new Point(0, 0))
								.multiply(1 / (double)allPolygons.size());
		List<Polygon> cartPolygons = StreamSupport.stream(areaPolygons).map(polygon -> geoPolygonToCartesian.apply(cog, polygon.getPolygon())).collect(Collectors.toList());
		List<List<Point>> cartLines = StreamSupport.stream(areaLines).map(line -> geoLineToCartesian.apply(cog, line.getPoints())).collect(Collectors.toList());
		double scanRectangleWidth = scanRectangleWidthHeight.first;
		double scanRectangleHeight = scanRectangleWidthHeight.second;

		// With no yaw, each candidate edge direction yields one box; boxes failing
		// validateBoundingBox are dropped, the comparator picks among the rest, and null is
		// returned if none remain.
		if (desiredYaw == null) {
			// NOTE: We take first few longest edges and compare rectangles starting with them
			List<Section> edges = StreamSupport.stream(cartPolygons)
					.flatMap(polygon -> StreamSupport.stream(polygon.getSections()))
					.sorted((a, b) -> Double.compare(b.getLength(), a.getLength()))
					.limit(MAX_DIRECTIONS_TO_EVALUATE)
					.collect(Collectors.toList());

			// NOTE: Same, but for lines
			if (edges.size() == 0) {
				// Lines are used only when there are no polygon edges, contributing one longest
				// section per line.
				StreamSupport.stream(areaLines)
						.map(AreaLine::getLongestSection)
						.map(geoEdge -> GeoUtils.INSTANCE.geoSectionToCartesian(cog, geoEdge))
						.sorted((a, b) -> Double.compare(b.getLength(), a.getLength()))
						.forEach(edges::add);
			}

			// With the swap flag true, the longer extent ends up along the first returned axis,
			// which becomes the vertical yaw.
			BoundingBox ret = StreamSupport.stream(edges)
					.map(section -> findPolygonBoundingBox(cartPolygons, cartLines, section.getP2().subtract(section.getP1()), scanRectangleWidth, scanRectangleHeight, true))
					.filter(o -> validateBoundingBox(o.first))
					.map(tuple -> buildBoundingBox(tuple.first, tuple.second, cog, cartPolygons, scanRectangleWidth, scanRectangleHeight, altitudeExValue, altD1Norm))
					.min(defaultBoundingBoxComparator)
					.orElse(null);

			return ret;
		} else {
			// With the flag false the axes are always swapped, so the yaw direction is returned
			// first and becomes the vertical yaw, matching the grid helpers that step along
			// desiredYaw.
			Tuple<Polygon, Tuple<Point, Point>> result = findPolygonBoundingBox(cartPolygons, cartLines, UtilsKt.asPoint(desiredYaw.asNormalizedPoint()), scanRectangleWidth, scanRectangleHeight, false);
			return buildBoundingBox(result.first, result.second, cog, cartPolygons, scanRectangleWidth, scanRectangleHeight, altitudeExValue, altD1Norm);
		}
	}

	/**
	 * Highest end height over the polygons, 0 when there are none.
	 */
	private double getNominalAltitudeForAreas(Set<AreaPolygon> areas) {
		return StreamSupport.stream(areas)
				.mapToDouble(AreaPolygon::getEndHeightMeters)
				.max()
				.orElse(0.0);
	}

	/**
	 * Accepts only four-corner boxes whose diagonals differ by less than 1 unit, checking that the
	 * corners form a rectangle rather than a skewed shape. Example: diagonals of 50.2 and 50.9
	 * pass, while 50 and 51.5 fail.
	 */
	private boolean validateBoundingBox(Polygon poly) {
		List<Point> points = poly.getPoints();

		if (points.size() != 4) {
			return false;
		}

		double d1 = points.get(0).distanceFrom(points.get(2));
		double d2 = points.get(1).distanceFrom(points.get(3));

		return Math.abs(d1 - d2) < 1;
	}

	private BoundingBox buildBoundingBox(Polygon cartPolygon, Tuple<Point, Point> vectors, Point cog, List<Polygon> cartPolygons, double scanRectangleWidth, double scanRectangleHeight, double altitudeExValue, AreaZNormalization altD1Norm) {
		// The box goes back to geographic coordinates around the same cog it was projected with.
		Polygon geoPolygon = cartPolygonToGeo.apply(cog, cartPolygon);
		Yaw verticalYaw = computeYawFromVector.apply(cog, vectors.first);
		Yaw horizontalYaw = computeYawFromVector.apply(cog, vectors.second);

		List<Point> points = cartPolygon.getPoints();

		// Height is corner 0 to 1 and width is corner 1 to 2. ceil rounds padded extents up, past
		// floating-point error: 30 / 10 and 30.0000001 / 10 give 3, and 31 / 10 gives 4.
		double height = points.get(1).distanceFrom(points.get(0));
		double width = points.get(2).distanceFrom(points.get(1));

		int horizontalRows = (int)Math.ceil(height / scanRectangleHeight - 1e-6);
		int verticalColumns = (int)Math.ceil(width / scanRectangleWidth - 1e-6);

		// The constructor receives the column count before the row count.
		return wrapBox.apply(new BoundingBoxImpl(
				geoPolygon,
				cartPolygon,
				verticalColumns,
				horizontalRows,
				scanRectangleWidth,
				scanRectangleHeight,
				altitudeExValue,
				verticalYaw,
				horizontalYaw,
				cog,
				cartPolygons,
				altD1Norm
		));
	}
}
