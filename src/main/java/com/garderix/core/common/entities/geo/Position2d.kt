package com.garderix.core.common.entities.geo

/**
 * Former name of the shared Point2d, kept for the callers that still use it.
 */
typealias Position2d = com.garderix.shared.entities.Point2d
