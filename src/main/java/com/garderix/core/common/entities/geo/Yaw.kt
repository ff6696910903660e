package com.garderix.core.common.entities.geo

/**
 * Former name of the shared Yaw, kept for the callers that still use it.
 */
typealias Yaw = com.garderix.shared.entities.Yaw
