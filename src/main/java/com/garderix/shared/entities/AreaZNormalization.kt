package com.garderix.shared.entities

import kotlinx.serialization.Serializable

/// Z-axis normalization data for an area.
/// - `aslMeters`: area's Z value in meters (above sea level)
@Serializable
class AreaZNormalization(val aslMeters: Double)
