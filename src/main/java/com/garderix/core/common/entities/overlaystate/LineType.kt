/*
 * A sealed hierarchy of line styles. By default a style is not closed, and a theme switch returns
 * the same instance. Only Mission and the Area variants Line, Polygon and Circle carry an
 * OverlayTheme, and they return copies with it set to LIGHT or DARK. Polygon is closed except
 * while it is being created, and Circle is always closed. LineData reads this to decide whether to
 * repeat the first point.
 */
package com.garderix.core.common.entities.overlaystate

sealed class LineType {
    open fun isClosed(): Boolean = false

    // return itself unless should be overriden
    open fun toLightTheme(): LineType = this
    open fun toDarkTheme(): LineType = this

    data class RecordedMission(val isValid: Boolean) : LineType()
    /**
     * isValid defaults to true, so callers may leave it out.
     */
    data class Mission(val isSelected: Boolean, val theme: OverlayTheme, val isValid: Boolean = true) : LineType() {
        override fun toLightTheme(): LineType = copy(theme = OverlayTheme.LIGHT)
        override fun toDarkTheme(): LineType = copy(theme = OverlayTheme.DARK)
    }

    object FlightTrajectory : LineType()
    object ExecutingMission : LineType()

    object DroneDirectionLine : LineType()

    sealed class Area : LineType() {
        data class Line(val standardColorId: Int, val interactionState: InteractionState, val theme: OverlayTheme) : Area() {
            override fun toLightTheme(): LineType = copy(theme = OverlayTheme.LIGHT)
            override fun toDarkTheme(): LineType = copy(theme = OverlayTheme.DARK)
        }

        data class Polygon(
            val isValid: Boolean,
            val interactionState: InteractionState,
            val theme: OverlayTheme,
        ) : Area() {
            override fun toLightTheme(): LineType = copy(theme = OverlayTheme.LIGHT)
            override fun toDarkTheme(): LineType = copy(theme = OverlayTheme.DARK)
            /**
             * While the polygon is still being created, it stays open, so pointsToDraw does not
             * add a segment back to the first point.
             */
            override fun isClosed(): Boolean = interactionState != InteractionState.CREATING
        }

        data class Circle(val interactionState: InteractionState, val theme: OverlayTheme) : Area() {
            override fun toLightTheme(): LineType = copy(theme = OverlayTheme.LIGHT)
            override fun toDarkTheme(): LineType = copy(theme = OverlayTheme.DARK)
            override fun isClosed(): Boolean = true
        }

        /**
         * Electric and Facade keep the base defaults: they are open, and a theme switch returns
         * them unchanged.
         */
        data class Electric(val selected: Boolean) : Area()

        object Facade : Area()
    }
}
