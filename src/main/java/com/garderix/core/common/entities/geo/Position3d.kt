package com.garderix.core.common.entities.geo

/**
 * Former name of the shared Point3d, kept for the callers that still use it.
 */
typealias Position3d = com.garderix.shared.entities.Point3d
