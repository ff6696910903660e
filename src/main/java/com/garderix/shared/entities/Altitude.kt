package com.garderix.shared.entities

/**
 * An altitude in meters.
 */
typealias Altitude = Double
