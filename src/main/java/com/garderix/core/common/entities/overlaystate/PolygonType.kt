/*
 * Sealed hierarchy of polygon kinds; the Area kinds carry an interaction state, and only Polygon
 * and Circle override the default color id.
 */
package com.garderix.core.common.entities.overlaystate

sealed class PolygonType {

    sealed class Area : PolygonType() {
        abstract val interactionState: InteractionState

        data class Polygon(override val standardColorId: Int, override val interactionState: InteractionState) : Area()

        data class GeoFence(override val interactionState: InteractionState) : Area()

        data class NoFlyZone(override val interactionState: InteractionState) : Area()
    }

    /**
     * Stays zero for GeoFence, NoFlyZone and Waypoint, which don't override it.
     */
    open val standardColorId: Int
        get() = 0

    data class Circle(override val standardColorId: Int, val interactionState: InteractionState) : PolygonType()

    object Waypoint : PolygonType()
}
