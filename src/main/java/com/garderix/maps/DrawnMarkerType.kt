/*
 * Kinds of drawn map markers. Image sets rotatability per instance, Drag turns on the
 * location-shift flag, and Corner and Text keep both flags false.
 */
package com.garderix.maps

sealed class DrawnMarkerType {

    object Corner : DrawnMarkerType()

    data class Image(override val isRotatable: Boolean) : DrawnMarkerType()

    object Drag : DrawnMarkerType() {
        override val isShiftLocationMarker = true
    }

    object Text : DrawnMarkerType()

    open val isRotatable = false
    open val isShiftLocationMarker = false
}
