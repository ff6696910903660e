// Stand-in for the clipper library (not served), written from the app's calls: which side a path is
// added as; the intersection itself hands on to JTS (see Clipper.kt).
package clipper

enum class PolyType { Subject, Clip }
