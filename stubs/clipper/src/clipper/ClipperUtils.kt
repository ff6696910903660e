// Stand-in for the clipper library (not served), written from the app's calls: empty paths to fill;
// the intersection itself hands on to JTS (see Clipper.kt).
package clipper

object ClipperUtils {
    fun newPath(): MutableList<IntPoint> = ArrayList()

    fun newPaths(): MutableList<MutableList<IntPoint>> = ArrayList()
}
