/*
 * Builds an immutable eight-way spatial tree over 3D points and answers coarse region queries
 * against it. The companion compute bounds all points in one box, then _refine splits each box
 * into eight octants via Borders.splitTo8. It rebuilds elements through
 * TreeElement.replaceChildClearPoints until each leaf holds one point or only equal points. The
 * two public queries descend from the root, pruning subtrees whose Borders fail isZLevelCutting or
 * isBordersCutting, and return every point stored in the leaves they reach, so results can include
 * points outside the queried plane or box. Borders lazily caches its eight corners under a lock
 * for the overlap test.
 */
package com.garderix.core.common.entities.quad_tree

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.NumberUtils

/**
 * Holds only the finished root; construction goes through compute, and the query methods never
 * modify the tree.
 */
class QuadTree3D(val root: TreeElement) {

    /**
     * Node of the tree. The eight child slots follow splitTo8's order: z0 slots cover the lower
     * half of the parent's z range and z1 slots the upper half, with e1..e4 stepping through
     * low/high x and then low/high y. A slot stays null when its octant received no points, and
     * only leaves are read by the queries.
     */
    class TreeElement(
        val z0e1: TreeElement?,
        val z0e2: TreeElement?,
        val z0e3: TreeElement?,
        val z0e4: TreeElement?,
        val z1e1: TreeElement?,
        val z1e2: TreeElement?,
        val z1e3: TreeElement?,
        val z1e4: TreeElement?,
        val borders: Borders,
        val points: List<Point>
    ) {

        /**
         * True when no octant received points; a leaf may still hold several equal points when
         * continueSplitting refused to split them.
         */
        fun isLeaf(): Boolean =
            z0e1 == null && z0e2 == null && z0e3 == null && z0e4 == null &&
                    z1e1 == null && z1e2 == null && z1e3 == null && z1e4 == null

        /**
         * Returns a new element with slot index (1..8, in splitTo8 order) set to child and the
         * other slots copied; any other index returns this unchanged, points included. With
         * keepPoints false the copy gets an empty list, so after such a refinement only leaves
         * carry points.
         */
        fun replaceChildClearPoints(child: TreeElement, index: Int, keepPoints: Boolean) = when (index) {
            1 -> TreeElement(child, z0e2, z0e3, z0e4, z1e1, z1e2, z1e3, z1e4, borders, if (keepPoints) points else listOf())
            2 -> TreeElement(z0e1, child, z0e3, z0e4, z1e1, z1e2, z1e3, z1e4, borders, if (keepPoints) points else listOf())
            3 -> TreeElement(z0e1, z0e2, child, z0e4, z1e1, z1e2, z1e3, z1e4, borders, if (keepPoints) points else listOf())
            4 -> TreeElement(z0e1, z0e2, z0e3, child, z1e1, z1e2, z1e3, z1e4, borders, if (keepPoints) points else listOf())
            5 -> TreeElement(z0e1, z0e2, z0e3, z0e4, child, z1e2, z1e3, z1e4, borders, if (keepPoints) points else listOf())
            6 -> TreeElement(z0e1, z0e2, z0e3, z0e4, z1e1, child, z1e3, z1e4, borders, if (keepPoints) points else listOf())
            7 -> TreeElement(z0e1, z0e2, z0e3, z0e4, z1e1, z1e2, child, z1e4, borders, if (keepPoints) points else listOf())
            8 -> TreeElement(z0e1, z0e2, z0e3, z0e4, z1e1, z1e2, z1e3, child, borders, if (keepPoints) points else listOf())
            else -> this
        }

    }

    /**
     * Returns all points of every leaf whose z range contains zLevel, not only points lying on the
     * plane; empty when the root box misses the level.
     */
    fun getAllPointsThatAreInBoxesCutByZPlane(zLevel: Double): List<Point> =
        if (root.borders.isZLevelCutting(zLevel)) {
            // The root is tested before the recursion, so a miss returns without allocating the
            // accumulator.
            val points = mutableListOf<Point>()
            _accumulatePointsThatAreInBoxesCutByZPlane(points, root, zLevel)
            points
        } else listOf()


    /**
     * Builds a cube centred on point via buildBox and returns all points of each leaf whose box
     * overlaps it, so points outside the cube can appear and exact containment needs a further
     * isPointContained check. Example: point (10,20,30) with side 4 gives the box
     * [8,12]x[18,22]x[28,32].
     */
    fun getAllPointsThatAreInPointBox(point: Point, boxSideMeters: Double): List<Point> {
        val box = Borders.buildBox(point, boxSideMeters)
        return if (root.borders.isBordersCutting(box)) {
            val points = mutableListOf<Point>()
            _accumulatePointsThatAreInBoxesCutBox(points, root, box)
            points
        } else listOf()
    }

    /**
     * Depth-first walk appending to the shared points list; a null slot or a box that misses z
     * prunes that branch, and a leaf adds its whole list, so results come out in slot order 1..8
     * at each level.
     */
    private fun _accumulatePointsThatAreInBoxesCutByZPlane(points: MutableList<Point>, el: TreeElement?, z: Double) {
        if (el?.borders?.isZLevelCutting(z) == true) {
            if (el.isLeaf()) {
                points.addAll(el.points)
            } else {
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z0e1, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z0e2, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z0e3, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z0e4, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z1e1, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z1e2, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z1e3, z)
                _accumulatePointsThatAreInBoxesCutByZPlane(points, el.z1e4, z)
            }
        }
    }

    /**
     * Same walk as the z-plane version with isBordersCutting as the pruning test; each input point
     * is routed to at most one leaf, so the walk adds it at most once.
     */
    private fun _accumulatePointsThatAreInBoxesCutBox(points: MutableList<Point>, el: TreeElement?, box: Borders) {
        if (el?.borders?.isBordersCutting(box) == true) {
            if (el.isLeaf()) {
                points.addAll(el.points)
            } else {
                _accumulatePointsThatAreInBoxesCutBox(points, el.z0e1, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z0e2, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z0e3, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z0e4, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z1e1, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z1e2, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z1e3, box)
                _accumulatePointsThatAreInBoxesCutBox(points, el.z1e4, box)
            }
        }
    }

    /**
     * Axis-aligned box given by its minimum and maximum corners; the comparisons assume min <= max
     * on each axis, as _buildRootBorders, splitTo8 and buildBox produce.
     */
    class Borders(
        private val minCorner: Point,
        private val maxCorner: Point
    ) {

        /**
         * Lazy cache of the eight corners, filled on the first read of allPoints.
         */
        private var allCornerPoints: ArrayList<Point>? = null

        /**
         * The getter is synchronized on this Borders and _getAllPoints takes the same reentrant
         * monitor, so concurrent overlap tests build and read the cache under one lock.
         */
        @get:Synchronized
        private val allPoints: ArrayList<Point>?
            get() = if (allCornerPoints == null)
                _getAllPoints().apply { allCornerPoints = this } else allCornerPoints

        /**
         * Closed containment on all three axes, so a point on a face, edge or corner counts as
         * inside; _refine relies on this, together with first-match order, to place points that
         * lie on shared octant faces.
         */
        fun isPointContained(p: Point) =
            p.x >= minCorner.x && p.x <= maxCorner.x &&
                    p.y >= minCorner.y && p.y <= maxCorner.y &&
                    p.z >= minCorner.z && p.z <= maxCorner.z

        // All eight corners of the box
        @Synchronized
        private fun _getAllPoints(): ArrayList<Point> = arrayListOf(
            minCorner,
            maxCorner,
            Point(maxCorner.x, maxCorner.y, minCorner.z),
            Point(minCorner.x, minCorner.y, maxCorner.z),
            Point(minCorner.x, maxCorner.y, minCorner.z),
            Point(minCorner.x, maxCorner.y, maxCorner.z),
            Point(maxCorner.x, minCorner.y, minCorner.z),
            Point(maxCorner.x, minCorner.y, maxCorner.z)
        )

        /**
         * Halves each axis at min + (max - min) / 2 and returns octants with x varying fastest,
         * then y, then z. Example: [0,8]^3 gives oct1 [0,4]^3, oct2 [4,8]x[0,4]x[0,4], oct5
         * [0,4]x[0,4]x[4,8] and oct8 [4,8]^3. Adjacent octants share the same midpoint value, so
         * together they cover the parent with no gaps under closed containment.
         */
        fun splitTo8(): List<Borders> {
            val oct1 = Borders(Point(minCorner.x, minCorner.y, minCorner.z), Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ))
            val oct2 = Borders(Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                minCorner.y,
                minCorner.z
            ), Point(
                maxCorner.x,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ))
            val oct3 = Borders(Point(
                minCorner.x,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                minCorner.z
            ), Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                maxCorner.y,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ))
            val oct4 = Borders(Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                minCorner.z
            ), Point(
                maxCorner.x,
                maxCorner.y,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ))
            val oct5 = Borders(
                Point(minCorner.x, minCorner.y, minCorner.z + (maxCorner.z - minCorner.z) / 2), Point(
                    minCorner.x + (maxCorner.x - minCorner.x) / 2,
                    minCorner.y + (maxCorner.y - minCorner.y) / 2,
                    maxCorner.z
                ))
            val oct6 = Borders(Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                minCorner.y,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ), Point(
                maxCorner.x,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                maxCorner.z
            ))
            val oct7 = Borders(Point(
                minCorner.x,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ), Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                maxCorner.y,
                maxCorner.z
            ))
            val oct8 = Borders(Point(
                minCorner.x + (maxCorner.x - minCorner.x) / 2,
                minCorner.y + (maxCorner.y - minCorner.y) / 2,
                minCorner.z + (maxCorner.z - minCorner.z) / 2
            ), Point(maxCorner.x, maxCorner.y, maxCorner.z))
            // List index 0..7 maps to slot 1..8 in _refine and replaceChildClearPoints; reordering
            // this list breaks that correspondence.
            return arrayListOf(oct1, oct2, oct3, oct4, oct5, oct6, oct7, oct8)
        }

        /**
         * Tests only the z axis, through NumberUtils.isValueInRangeClosed with this box's z
         * bounds; x and y are ignored, so the plane is treated as unbounded.
         */
        fun isZLevelCutting(z: Double) =
            NumberUtils.isValueInRangeClosed(z, minCorner.z, maxCorner.z)

        /**
         * Two boxes count as cutting when their ranges overlap on every axis, with closed
         * bounds, so boxes that only share a face or edge also count.
         */
        fun isBordersCutting(other: Borders): Boolean {
            // First tries each corner of other against this box, returning true on the first hit.
            rootCorners@ other.allPoints?.let {
                if (it.isNotEmpty()) {
                    for (cornerP in it) {
                        if (isPointContained(cornerP)) {
                            return true
                        }
                    }
                }
            }
            // Then tries this box's corners against other.
            otherCorners@ allPoints?.let {
                if (it.isNotEmpty()) {
                    for (cornerP in it) {
                        if (other.isPointContained(cornerP)) {
                            return true
                        }
                    }
                }
            }
            // Interval overlap on every axis, which also catches crossings where no corner of
            // either box lies inside the other. Example: A = [0,10]x[4,6]x[0,10] and B =
            // [4,6]x[0,10]x[0,10] contain none of each other's corners, yet they overlap on all
            // three axes, so this returns true.
            return minCorner.x <= other.maxCorner.x && other.minCorner.x <= maxCorner.x &&
                    minCorner.y <= other.maxCorner.y && other.minCorner.y <= maxCorner.y &&
                    minCorner.z <= other.maxCorner.z && other.minCorner.z <= maxCorner.z
        }

        override fun toString(): String = "[$minCorner - $maxCorner]"

        companion object {

            /**
             * Cube of side boxSideMeters centred on point; a side of zero or less falls back to a
             * half side of 0.1, so a zero side still yields a cube of side 0.2.
             */
            fun buildBox(point: Point, boxSideMeters: Double): Borders {
                val sideHalf = if (boxSideMeters <= 0) 0.1 else boxSideMeters / 2.0
                return Borders(
                    Point(point.x - sideHalf, point.y - sideHalf, point.z - sideHalf),
                    Point(point.x + sideHalf, point.y + sideHalf, point.z + sideHalf)
                )
            }
        }
    }

    companion object {

        /**
         * Wraps all cartPoints in a root element bounded by their min/max box, then refines it.
         * keepPointsOnNonLeafElements is passed down to every replaceChildClearPoints call and
         * decides whether inner elements retain their points.
         */
        fun compute(cartPoints: List<Point>, keepPointsOnNonLeafElements: Boolean): QuadTree3D? {
            val root = TreeElement(
                null, null, null, null,
                null, null, null, null,
                _buildRootBorders(cartPoints),
                ArrayList(cartPoints)
            )
            // Any Exception thrown during refinement makes compute return null instead of a tree.
            return try {
                QuadTree3D(_refine(root, keepPointsOnNonLeafElements))
            } catch (e: Exception) {
                null
            }
        }

        /**
         * One pass over the points keeps running minima and maxima per axis; an empty list throws
         * instead of producing a box. The box can be flat on an axis: points that all have z = 5
         * give z bounds [5,5].
         */
        private fun _buildRootBorders(cartPoints: List<Point>): Borders {
            var xMin: Double? = null
            var yMin: Double? = null
            var zMin: Double? = null
            var xMax: Double? = null
            var yMax: Double? = null
            var zMax: Double? = null
            if (cartPoints.isEmpty()) {
                throw RuntimeException("Empty list.")
            } else {

                for (point in cartPoints) {
                    val x = point.x
                    val y = point.y
                    val z = point.z

                    if (xMin == null || x < xMin) xMin = x
                    if (xMax == null || x > xMax) xMax = x
                    if (yMin == null || y < yMin) yMin = y
                    if (yMax == null || y > yMax) yMax = y
                    if (zMin == null || z < zMin) zMin = z
                    if (zMax == null || z > zMax) zMax = z
                }
            }
            // The non-null assertions hold because the loop ran at least once on a non-empty list.
            return Borders(
                Point(xMin!!, yMin!!, zMin!!),
                Point(xMax!!, yMax!!, zMax!!)
            )
        }

        /**
         * Recursively splits element while continueSplitting allows, partitions its points into
         * the eight octants and refines each non-empty octant as a new child. Child subtrees are
         * finished before they are attached, so the tree is built bottom-up and never mutated.
         */
        private fun _refine(element: TreeElement, keepElePoint: Boolean): TreeElement =
            if (continueSplitting(element)) {
                val splitBordersList = element.borders.splitTo8()

                val sp1 = splitBordersList[0]
                val sp2 = splitBordersList[1]
                val sp3 = splitBordersList[2]
                val sp4 = splitBordersList[3]
                val sp5 = splitBordersList[4]
                val sp6 = splitBordersList[5]
                val sp7 = splitBordersList[6]
                val sp8 = splitBordersList[7]

                val p1 = mutableListOf<Point>()
                val p2 = mutableListOf<Point>()
                val p3 = mutableListOf<Point>()
                val p4 = mutableListOf<Point>()
                val p5 = mutableListOf<Point>()
                val p6 = mutableListOf<Point>()
                val p7 = mutableListOf<Point>()
                val p8 = mutableListOf<Point>()

                // Each point goes to the first octant that contains it, so points on a shared
                // midpoint face go to the lower index. Example: in [0,8]^3 the point (4,4,4) lies
                // in all eight octants and lands in p1. With a flat z range every octant contains
                // the z value, so only p1..p4 can receive points.
                for (point in element.points) {
                    when {
                        sp1.isPointContained(point) -> p1
                        sp2.isPointContained(point) -> p2
                        sp3.isPointContained(point) -> p3
                        sp4.isPointContained(point) -> p4
                        sp5.isPointContained(point) -> p5
                        sp6.isPointContained(point) -> p6
                        sp7.isPointContained(point) -> p7
                        sp8.isPointContained(point) -> p8
                        else -> null
                    }?.add(point)
                }
                // Applies the eight slot replacements innermost first, slot 1 through slot 8. Each
                // call returns a new element, or the same one for an empty octant. The partition
                // above was taken from element.points before any call can clear them.
                _replaceChild(
                    _replaceChild(
                        _replaceChild(
                            _replaceChild(
                                _replaceChild(
                                    _replaceChild(
                                        _replaceChild(
                                            _replaceChild(
                                                element,
                                                1,
                                                p1,
                                                sp1,
                                                keepElePoint
                                            ),
                                            2,
                                            p2,
                                            sp2,
                                            keepElePoint
                                        ),
                                        3,
                                        p3,
                                        sp3,
                                        keepElePoint
                                    ),
                                    4,
                                    p4,
                                    sp4,
                                    keepElePoint
                                ),
                                5,
                                p5,
                                sp5,
                                keepElePoint
                            ),
                            6, p6, sp6,
                            keepElePoint
                        ),
                        7,
                        p7,
                        sp7,
                        keepElePoint
                    ),
                    8,
                    p8,
                    sp8,
                    keepElePoint
                )
            } else {
                element
            }

        /**
         * Stops at zero or one point, or when all points are equal by Point's equals and hashCode,
         * which ends the recursion for a leaf that holds duplicate points.
         */
        private fun continueSplitting(element: TreeElement) =
            element.points.size > 1 && HashSet(element.points).size > 1

        /**
         * Builds a childless element for one octant's points, refines it recursively and attaches
         * it at index. An empty octant returns element unchanged, which leaves that slot null and
         * keeps the parent's points.
         */
        private fun _replaceChild(
            element: TreeElement,
            index: Int,
            pointBuilder: List<Point>,
            childBorders: Borders,
            keepElePoint: Boolean
        ): TreeElement {

            // Copies the builder into a read-only list before it becomes the child's points.
            val child = pointBuilder.toList()
            return if (child.isNotEmpty()) {
                element.replaceChildClearPoints(
                    _refine(
                        TreeElement(
                            null, null, null, null,
                            null, null, null, null,
                            childBorders,
                            child
                        ), keepElePoint
                    ), index, keepElePoint
                )
            } else {
                element
            }
        }
    }

}
