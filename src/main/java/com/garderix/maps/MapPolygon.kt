/*
 * Wraps PolygonData with optional click and long-press callbacks. The guid and graphic hash are
 * both taken from that data, so the callbacks never affect them. Each replace method rebuilds the
 * data and keeps the callbacks through copy().
 */
package com.garderix.maps

import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.shared.entities.Point2d

data class MapPolygon(
    val polygonData: PolygonData,
    val onClickListener: ((MapPolygon, clickPointInCameraState: Point2d) -> Unit)? = null,
    val onLongPressListener: ((MapPolygon) -> Unit)? = null
) : OverlayComponent {

    override val guid: String
        get() = polygonData.id
    /**
     * Changing only a listener leaves this hash unchanged, although data-class equality still
     * compares the lambdas.
     */
    override fun getGraphicContentHash(): Int = polygonData.getGraphicContentHash()

    fun replacePoints(points: List<Point2d>) = copy(polygonData = polygonData.replacePoints(points))

    fun replaceColor(color: Int): MapPolygon = copy(polygonData = polygonData.replaceColor(color))

    fun replaceType(type: PolygonType): MapPolygon = copy(polygonData = polygonData.replaceType(type))

}
