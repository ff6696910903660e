package com.garderix.djiv5.ui.core.widget.radar

private const val DEFAULT_AVOIDANCE_DISTANCE = 3.0
private const val DEFAULT_RADAR_DISTANCE = 10.0
/**
 * 3000 mm / 1000 = 3 m.
 */
private const val MM_IN_METER = 1000
private const val DEGREES_IN_CIRCLE = 360
private const val MAX_PERCEPTION_DISTANCE = 45
private const val SIDE_RADAR_DANGER_DISTANCE = 3
private const val SIDE_RADAR_WARNING_DISTANCE = 6
