package com.garderix.djiv5.ui.core.widget.fpv

/**
 * These are private to this file, so reusing the names from FPVWidget does not clash.
 */
private const val TAG = "FPVWidget"
private const val INTERACTION_WIDGET_TAG: String = "INTERACTION_WIDGET_TAG"
private const val LANDSCAPE_ROTATION_ANGLE = 0
private const val ORIGINAL_SCALE = 1F
