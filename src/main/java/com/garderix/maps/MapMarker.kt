/*
 * Wraps a MarkerData as a map overlay component with optional tap, force-select, long-press and
 * drag callbacks. Its guid and graphic hash come from the data. Move, azimuth and type changes
 * return copies that keep the same callbacks.
 */
package com.garderix.maps

import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.shared.entities.Point2d

data class MapMarker(
    val markerData: MarkerData,
    val onClickListener: ((MapMarker, Point2d) -> Unit)? = null,
    val onForceSelect: ((MapMarker) -> Unit)? = null,
    val onLongPressListener: ((MapMarker) -> Unit)? = null,
    val onDragListener: ((newPositionOnScreen: Point2d, startPositionOnScreen: Point2d, isTrashMarkerVisible: Boolean, mapOverlayState: MapOverlayState?) -> Unit)? = null,
    val onDragEndListener: ((Point2d) -> Unit)? = null,
) : OverlayComponent {

    override val guid: String
        get() = markerData.id

    override fun getGraphicContentHash(): Int = markerData.getGraphicContentHash()

    /**
     * Unlike the default data class toString, this omits the listener properties.
     */
    override fun toString() = "id: $guid, ${markerData.type}"

    fun moveMarker(newPosition: Point2d) = copy(
        markerData = markerData.copy(
            position = newPosition
        )
    )

    fun updateAzimuth(
        azimuth: Float
    ) = copy(
        markerData = markerData.copy(azimuth = azimuth)
    )

    fun updateMarkerType(
        newType: MarkerType
    ) = copy(
        markerData = markerData.copy(type = newType)
    )

}
