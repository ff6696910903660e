/*
 * Carries the inputs a plugin init call receives. These are optional liftoff, landing and key
 * point positions, optional z normalization and roof height, camera options, facades, the area
 * state with selected area and POI ids, a terrain id, an optional oaDistance and a launch-point
 * flag. The class is open so that RequestPluginCompute can add parameter values.
 */
package com.garderix.core.planner.parametric.service.request

import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.json.JsonZNormalization

open class RequestPluginInit(
        val liftoffPosition: JsonGeoPoint?, val landingPosition: JsonGeoPoint?,
        val keyPointPosition: JsonGeoPoint?, val zNormalization:
        JsonZNormalization?, val roofHeightForLiftoff: Double?,
        val cameraOptions: RequestPluginInitCameraOptions, val facades: List<RequestPluginFacadeOptions>,
        val areaState: JsonAreaState,
        val selectedAreaIds: List<Int>, val selectedPoiIds: List<Int>, val terrainId: Int,
        val oaDistance: Double?, val isRelativeToLaunchPoint: Boolean)
