// Stand-in for the clipper library (not served), written from the app's calls: the operation to run;
// the app only intersects, and the intersection hands on to JTS (see Clipper.kt).
package clipper

enum class ClipType { Intersection }
