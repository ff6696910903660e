// Stand-in for the clipper library (not served), written from the app's calls: a point in integer
// coordinates; the intersection itself hands on to JTS (see Clipper.kt).
package clipper

data class IntPoint(val x: Long, val y: Long)
