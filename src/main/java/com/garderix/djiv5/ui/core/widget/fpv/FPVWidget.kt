/*
 * Private constants for this file: view tags, landscape and portrait rotation angles, an original
 * scale and an aspect-ratio delay.
 */
package com.garderix.djiv5.ui.core.widget.fpv

private const val TAG = "FPVWidget"
private const val INTERACTION_WIDGET_TAG: String = "INTERACTION_WIDGET_TAG"
private const val LANDSCAPE_ROTATION_ANGLE = 0
private const val PORTRAIT_ROTATION_ANGLE = 270

private const val ORIGINAL_SCALE = 1F

private const val ADJUST_ASPECT_RATIO_DELAY = 300
