/*
 * Builds an immutable quad tree over a list of 2D points and answers which stored points lie
 * inside a polygon. The companion's compute takes the points' bounding box as the root and
 * recursively splits it into four quadrants until a box holds one distinct point. Each split
 * rebuilds the parent through TreeElement copies rather than mutating it. Queries walk down only
 * through child boxes that touch the polygon, then test each point in the leaves it reaches.
 */
package com.garderix.core.common.entities.quad_tree

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.VectorUtils
import java8.util.stream.IntStreams
import java8.util.stream.StreamSupport

class QuadTree2D(private val root: TreeElement) {
    /**
     * Node with up to four children: e1 to e4 hold the south-west, south-east, north-west and
     * north-east quadrants, in the order _refine passes indexes. A null child means that quadrant
     * received no points.
     */
    class TreeElement(
        val e1: TreeElement?,
        val e2: TreeElement?,
        val e3: TreeElement?,
        val e4: TreeElement?,
        val borders: Borders,
        val points: List<Point>
    ) {
        /**
         * A node counts as a leaf only while all four child slots are null, whatever its points
         * list holds.
         */
        val isLeaf: Boolean
            get() = !(e1 != null || e2 != null || e3 != null || e4 != null)

        /**
         * Returns a copy with slot index (1 to 4) set to child and the other slots kept. Without
         * keepPoints the copy's points list is empty. Any other index returns this node itself,
         * points included.
         */
        fun replaceChildClearPoints(child: TreeElement, index: Int, keepPoints: Boolean): TreeElement {
            val pointsToAdd = if (keepPoints) points else emptyList()
            return when (index) {
                1 -> TreeElement(child, e2, e3, e4, borders, pointsToAdd)
                2 -> TreeElement(e1, child, e3, e4, borders, pointsToAdd)
                3 -> TreeElement(e1, e2, child, e4, borders, pointsToAdd)
                4 -> TreeElement(e1, e2, e3, child, borders, pointsToAdd)
                else -> this
            }
        }
    }

    /**
     * Closed axis-aligned box. Both edges are inclusive, so a point on a shared edge belongs to
     * every box touching it.
     */
    class Borders(private val minX: Double, private val minY: Double, private val maxX: Double, private val maxY: Double) {

        fun buildBoxPolygon(): Polygon = Polygon(
            Point(minX, minY),
            Point(minX, maxY),
            Point(maxX, maxY),
            Point(maxX, minY)
        )

        fun isPointContained(p: Point): Boolean {
            val x = p.x
            val y = p.y
            return x >= minX && x <= maxX && y >= minY && y <= maxY
        }

        /**
         * Halves both axes around the centre. For example, [0, 0] - [4, 2] gives sw [0, 0] - [2,
         * 1] and ne [2, 1] - [4, 2]. The list order sw, se, nw, ne is the order _refine relies on.
         */
        fun splitTo4(): List<Borders> {
            val bottom = minY
            val left = minX
            val right = maxX
            val top = maxY
            val width = right - left
            val height = top - bottom
            val halfWidth = width / 2.0
            val halfHeight = height / 2.0

            val sw = Borders(left, bottom, left + halfWidth, bottom + halfHeight)
            val se = Borders(left + halfWidth, bottom, right, bottom + halfHeight)
            val nw = Borders(left, bottom + halfHeight, left + halfWidth, top)
            val ne = Borders(left + halfWidth, bottom + halfHeight, right, top)

            return listOf(sw, se, nw, ne)
        }

        // True when the polygon lies inside the box, the box lies inside the polygon, or their edges intersect.
        fun isCuttingPolygon(polygon: Polygon): Boolean {
            // A null vertex list skips this test and the next tests still run.
            val cartPoints = polygon.points
            if (cartPoints != null) {
                var allPointsContained = true
                for (point in cartPoints) {
                    if (!isPointContained(point)) {
                        allPointsContained = false
                        break
                    }
                }
                if (allPointsContained) {
                    return true
                }
            }
            // All four box corners must fall inside the polygon for this branch to accept.
            val buildBoxPolygon = buildBoxPolygon()
            val boxPoints = buildBoxPolygon.points
            if (boxPoints != null) {
                var allPointsInside = true
                for (point in boxPoints) {
                    if (!polygon.is2DPointInside2DPolygon(point)) {
                        allPointsInside = false
                        break
                    }
                }
                if (allPointsInside) {
                    return true
                }
            }
            // Reached only when neither shape holds the other, so an edge crossing is the last way
            // they can overlap.
            val boxSections = buildBoxPolygon.sections
            val polygonSections = polygon.sections
            for (boxSection in boxSections) {
                for (polySection in polygonSections) {
                    if (VectorUtils.isSectionsIntersecting(boxSection, polySection, false)) {
                        return true
                    }
                }
            }
            return false
        }

        override fun toString(): String = "[$minX, $minY] - [$maxX, $maxY]"
    }

    companion object {
        /**
         * Returns null if building the tree throws. With keepPointsOnNonLeafElements false, only
         * leaves keep their points after splitting.
         */
        fun compute(cartPoints: List<Point>, keepPointsOnNonLeafElements: Boolean): QuadTree2D? {
            val rootBorders = _buildRootBorders(cartPoints)
            return try {
                // The input is copied, so later changes to cartPoints do not reach the tree.
                val rootElement = TreeElement(
                    e1 = null,
                    e2 = null,
                    e3 = null,
                    e4 = null,
                    borders = rootBorders,
                    points = ArrayList(cartPoints)
                )
                val refined = _refine(rootElement, keepPointsOnNonLeafElements)
                QuadTree2D(refined)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Computes the tight bounding box, so every input point lies inside or on the root
         * borders.
         */
        private fun _buildRootBorders(cartPoints: List<Point>): Borders {
            if (cartPoints.isEmpty()) {
                throw RuntimeException("Empty list.")
            }
            var minX: Double? = null
            var minY: Double? = null
            var maxX: Double? = null
            var maxY: Double? = null

            for (point in cartPoints) {
                val x = point.x
                val y = point.y
                if (minX == null || x < minX) {
                    minX = x
                }
                if (maxX == null || x > maxX) {
                    maxX = x
                }
                if (minY == null || y < minY) {
                    minY = y
                }
                if (maxY == null || y > maxY) {
                    maxY = y
                }
            }

            return Borders(minX!!, minY!!, maxX!!, maxY!!)
        }

        /**
         * Recursive split. Each point goes to exactly one quadrant, and the first match in sw, se,
         * nw, ne order wins. For example, in [0, 0] - [4, 4] the centre (2, 2) lies in all four
         * boxes but is placed in sw only.
         */
        private fun _refine(element: TreeElement, keepPointsOnNonLeafElements: Boolean): TreeElement {
            if (!continueSplitting(element)) {
                return element
            }
            val split = element.borders.splitTo4()
            val sw = split[0]
            val se = split[1]
            val nw = split[2]
            val ne = split[3]

            val swPoints = ArrayList<Point>()
            val sePoints = ArrayList<Point>()
            val nwPoints = ArrayList<Point>()
            val nePoints = ArrayList<Point>()

            for (point in element.points) {
                when {
                    sw.isPointContained(point) -> swPoints.add(point)
                    se.isPointContained(point) -> sePoints.add(point)
                    nw.isPointContained(point) -> nwPoints.add(point)
                    ne.isPointContained(point) -> nePoints.add(point)
                }
            }

            // Children are attached one at a time, and each _replaceChild returns a new element
            // that the next call builds on. An empty quadrant returns its input unchanged, leaving
            // that slot null.
            return _replaceChild(
                _replaceChild(
                    _replaceChild(
                        _replaceChild(element, 1, swPoints, sw, keepPointsOnNonLeafElements),
                        2, sePoints, se, keepPointsOnNonLeafElements
                    ),
                    3, nwPoints, nw, keepPointsOnNonLeafElements
                ),
                4, nePoints, ne, keepPointsOnNonLeafElements
            )
        }

        /**
         * Stops on zero or one point, and also when all points are equal under Point's equals and
         * hashCode. Otherwise coincident points would be split forever, because they never
         * separate.
         */
        private fun continueSplitting(element: TreeElement): Boolean =
            element.points.size > 1 && HashSet(element.points).size > 1

        private fun _replaceChild(
            rootElement: TreeElement,
            i: Int,
            pointBuilder: List<Point>,
            splitElemBorders: Borders,
            keepPointsOnNonLeafElements: Boolean
        ): TreeElement {
            // The child is refined before it is attached, so the tree is built bottom-up.
            val pointsToAdd: List<Point> = pointBuilder.toList()
            return if (pointsToAdd.isNotEmpty()) {
                val childElement = TreeElement(null, null, null, null, splitElemBorders, pointsToAdd)
                rootElement.replaceChildClearPoints(_refine(childElement, keepPointsOnNonLeafElements), i, keepPointsOnNonLeafElements)
            } else rootElement
        }
    }

    /**
     * Only leaf points are tested, so points kept on inner nodes by keepPointsOnNonLeafElements
     * never appear in results. Results are added to the caller's list in e1 to e4 depth-first
     * order.
     */
    private fun _accumulatePolygonContainedPoints(
        quadTreeElement: TreeElement,
        cartPolygon: Polygon,
        points: MutableList<Point>
    ) {
        if (quadTreeElement.isLeaf) {
            val pointsInPolygon = ArrayList<Point>()
            for (point in quadTreeElement.points) {
                if (cartPolygon.is2DPointInside2DPolygon(point)) {
                    pointsInPolygon.add(point)
                }
            }
            for (point in pointsInPolygon) {
                points.add(point)
            }
        } else {
            val children = listOf(
                quadTreeElement.e1,
                quadTreeElement.e2,
                quadTreeElement.e3,
                quadTreeElement.e4
            )
            for (child in children) {
                // Subtrees whose box does not touch the polygon are pruned without inspecting
                // their points.
                if (child != null && child.borders.isCuttingPolygon(cartPolygon)) {
                    _accumulatePolygonContainedPoints(child, cartPolygon, points)
                }
            }
        }
    }

    /**
     * Checks only the polygon's vertices against the root bounding box, not the stored points. A
     * null vertex list gives false, and an empty one gives true.
     */
    fun isPolygonContained(cartPolygon: Polygon): Boolean {
        val points = cartPolygon.points ?: return false
        for (point in points) {
            if (!root.borders.isPointContained(point)) {
                return false
            }
        }
        return true
    }

    fun findAllPointsContainedInPolygon(cartPolygon: Polygon): List<Point> {
        val points = ArrayList<Point>()
        // The same pruning test as for children, applied first to the root so that a polygon away
        // from all points does no traversal.
        if (root.borders.isCuttingPolygon(cartPolygon)) {
            _accumulatePolygonContainedPoints(root, cartPolygon, points)
        }
        return points
    }

    /**
     * Produces an indented dump of the whole tree, one box per line, with each node's points on
     * the line after it.
     */
    override fun toString(): String {
        val strBuilder = StringBuilder()
        _printElement(root, 0, strBuilder)
        return strBuilder.toString()
    }

    internal fun _printElement(elem: TreeElement, index: Int, strBuilder: StringBuilder) {
        // Builds two spaces per depth level. At depth 0 the range is empty, so reduce finds
        // nothing and orElse supplies "".
        val indent = IntStreams.range(0, index).mapToObj { i -> "  " }.reduce { a, b -> a + b }.orElse("")
        strBuilder.append(indent).append(elem.borders).append("\n")
        if (elem.points.size > 0) {
            strBuilder.append(indent)
            StreamSupport.stream(elem.points).forEach { p -> strBuilder.append(p).append(" ") }
            strBuilder.append("\n")
        }
        // Children print in e1 to e4 order, that is sw, se, nw, ne, one indent level deeper.
        if (elem.e1 != null) _printElement(elem.e1, index + 1, strBuilder)
        if (elem.e2 != null) _printElement(elem.e2, index + 1, strBuilder)
        if (elem.e3 != null) _printElement(elem.e3, index + 1, strBuilder)
        if (elem.e4 != null) _printElement(elem.e4, index + 1, strBuilder)
    }
}
