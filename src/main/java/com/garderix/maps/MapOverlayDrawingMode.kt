/*
 * Selects whether overlay drawing is off or uses the lasso tool.
 */
package com.garderix.maps

enum class MapOverlayDrawingMode {
    NONE,
    LASSO_TOOL
}
