/*
 * Carries app state as a JSON string, a source string and a terrain flag.
 */
package com.garderix.core.planner.parametric.service.request

data class RequestSessionSync(
    val appStateJson: String,
    val source: String,
    val isAndroidTerrain: Boolean
)
