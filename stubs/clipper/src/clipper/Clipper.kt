// Stand-in for the clipper library (not served), written from the app's calls: keeps the closed subject
// and clip paths and hands on to JTS to intersect them. Each resulting polygon comes back as its exterior
// ring, without the repeated closing point.
package clipper

import com.vividsolutions.jts.geom.Coordinate
import com.vividsolutions.jts.geom.Geometry
import com.vividsolutions.jts.geom.GeometryFactory
import com.vividsolutions.jts.geom.Polygon

class Clipper {
    private val factory = GeometryFactory()
    private val subjects = ArrayList<Geometry>()
    private val clips = ArrayList<Geometry>()

    fun addPath(path: List<IntPoint>, type: PolyType, closed: Boolean): Boolean {
        (if (type == PolyType.Subject) subjects else clips).add(polygon(path))
        return true
    }

    fun execute(clipType: ClipType, solution: MutableList<MutableList<IntPoint>>): Boolean {
        solution.clear()
        if (subjects.isEmpty() || clips.isEmpty()) return true
        val result = subjects.reduce(Geometry::union).intersection(clips.reduce(Geometry::union))
        for (i in 0 until result.numGeometries) {
            val part = result.getGeometryN(i) as? Polygon ?: continue
            if (part.isEmpty) continue
            solution.add(part.exteriorRing.coordinates.dropLast(1).mapTo(ClipperUtils.newPath()) { IntPoint(Math.round(it.x), Math.round(it.y)) })
        }
        return true
    }

    private fun polygon(path: List<IntPoint>): Polygon {
        val coordinates = path.map { Coordinate(it.x.toDouble(), it.y.toDouble()) }.toMutableList()
        coordinates.add(Coordinate(coordinates.first()))
        return factory.createPolygon(factory.createLinearRing(coordinates.toTypedArray()), null)
    }
}
