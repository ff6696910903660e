/*
 * Contract for overlay items exposing a string guid and an integer content hash.
 */
package com.garderix.core.common.entities.overlaystate

interface OverlayComponent {
    val guid: String
    fun getGraphicContentHash(): Int
}
