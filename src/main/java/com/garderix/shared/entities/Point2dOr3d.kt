/*
 * Holds either a 2D point or a 3D point with an optional id; each unwrap method returns its point
 * or null for the other case.
 */
package com.garderix.shared.entities

sealed class Point2dOr3d {
    /**
     * The nested names shadow the top-level point classes, hence the fully qualified types.
     */
    class Point2d(val point2d: com.garderix.shared.entities.Point2d) : Point2dOr3d()
    class Point3d(val point3d: com.garderix.shared.entities.Point3d, val id : Int? = null) : Point2dOr3d()

    fun getUnwrappedPoint2d(): com.garderix.shared.entities.Point2d? = if (this is Point2d) {
        point2d
    } else {
        null
    }
    fun getUnwrappedPoint3d(): com.garderix.shared.entities.Point3d? = if (this is Point3d) {
        point3d
    } else {
        null
    }
}
