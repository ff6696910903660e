package com.garderix.core.planner.parametric.service.request

/**
 * Uses separate margins, one general and one for lines, plus switches for passing beneath wires
 * and beneath buildings.
 */
data class RequestOaParams(
        // Use OA
        val useOa: Boolean,
        val margin: Double,
        val marginLines: Double,
        // Pass under wires
        val passUnderLines: Boolean,
        // Pass under buildings
        val passUnderBuildings: Boolean)
