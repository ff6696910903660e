// Stand-in for the clipper library (not served), written from the app's calls: keeps the closed subject
// and clip paths and hands on to JTS to intersect them (even-odd fill: paths of one side combine by
// symmetric difference). Each resulting polygon comes back as its exterior ring, counter-clockwise,
// without the repeated closing point.
package clipper

import com.vividsolutions.jts.algorithm.CGAlgorithms
import com.vividsolutions.jts.geom.Coordinate
import com.vividsolutions.jts.geom.Geometry
import com.vividsolutions.jts.geom.GeometryFactory
import com.vividsolutions.jts.geom.Polygon

class Clipper {
    private val factory = GeometryFactory()
    private val subjects = ArrayList<List<IntPoint>>()
    private val clips = ArrayList<List<IntPoint>>()

    /** Open paths and paths of fewer than three points cannot be clipped as areas and are refused. */
    fun addPath(path: List<IntPoint>, type: PolyType, closed: Boolean): Boolean {
        if (!closed || path.size < 3) return false
        (if (type == PolyType.Subject) subjects else clips).add(path.toList())
        return true
    }

    fun execute(clipType: ClipType, solution: MutableList<MutableList<IntPoint>>): Boolean {
        solution.clear()
        if (subjects.isEmpty() || clips.isEmpty()) return true
        val result = region(subjects).intersection(region(clips))
        for (i in 0 until result.numGeometries) {
            val part = result.getGeometryN(i) as? Polygon ?: continue
            if (part.isEmpty || part.area == 0.0) continue
            val ring = part.exteriorRing.coordinates
            if (!CGAlgorithms.isCCW(ring)) ring.reverse()
            solution.add(ring.dropLast(1).mapTo(ClipperUtils.newPath()) { IntPoint(Math.round(it.x), Math.round(it.y)) })
        }
        return true
    }

    private fun region(paths: List<List<IntPoint>>): Geometry =
        paths.map<List<IntPoint>, Geometry> { polygon(it) }.reduce { a, b -> a.symDifference(b) }

    private fun polygon(path: List<IntPoint>): Polygon {
        val coordinates = path.map { Coordinate(it.x.toDouble(), it.y.toDouble()) }.toMutableList()
        if (coordinates.first() != coordinates.last()) coordinates.add(Coordinate(coordinates.first()))
        return factory.createPolygon(factory.createLinearRing(coordinates.toTypedArray()), null)
    }
}
