package com.garderix.core.common.entities.geo

/**
 * Former name of the shared PointWithOrientation, kept for the callers that still use it.
 */
typealias Position3dDirected = com.garderix.shared.entities.PointWithOrientation
