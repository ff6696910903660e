/*
 * Declares control of an FPV view component: alignment, overlay interaction, visibility of
 * controls and center target, and a pixel top offset.
 */
package com.garderix.core.common.entities.uiComponentProviders

interface FpvComponent {
    fun setFpvAlignment(alignment: FpvComponent.Alignment?)
    fun enableOverlayInteraction()
    fun disableOverlayInteraction()
    fun showControls()
    fun hideControls()
    fun applyTopOffset(topOffsetPx: Int)
    fun showCenterTarget()
    fun hideCenterTarget()

    enum class Alignment {
        TOP, LEFT, CENTER
    }
}
