/*
 * Describes one facade section: its source area id, its section height in meters and its outline
 * points.
 */
package com.garderix.core.planner.parametric.service.request

import com.garderix.core.common.entities.json.JsonGeoPoint

data class RequestPluginFacadeOptions(
        val originAreaId: Int,
        val sectionHeightMeters: Double,
        val section: List<JsonGeoPoint>)
