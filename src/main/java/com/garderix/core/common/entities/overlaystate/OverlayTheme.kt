/*
 * Two-valued theme choice for overlays, LIGHT or DARK, declared in that order.
 */
package com.garderix.core.common.entities.overlaystate

enum class OverlayTheme {
    LIGHT,
    DARK
}
