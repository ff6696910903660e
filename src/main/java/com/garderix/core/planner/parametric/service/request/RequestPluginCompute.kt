/*
 * Extends the plugin init request with the parameter values a compute call needs. Every other
 * constructor argument is forwarded to RequestPluginInit.
 */
package com.garderix.core.planner.parametric.service.request

import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.json.JsonZNormalization

/**
 * keyPoint is stored as keyPointPosition in the superclass. Facades are passed before areaState
 * there, unlike this constructor's own order. oaDistance is not a parameter here: every compute
 * request passes a fixed 2.0, so callers cannot set it.
 */
class RequestPluginCompute(liftoffPosition: JsonGeoPoint?, landingPosition: JsonGeoPoint?,
                           keyPoint: JsonGeoPoint?, zNormalization: JsonZNormalization?,
                           roofHeightForLiftoff: Double?, cameraOptions: RequestPluginInitCameraOptions,
                           areaState: JsonAreaState, selectedAreaIds: List<Int>,
                           selectedPoiIds: List<Int>, terrainId: Int, facades: List<RequestPluginFacadeOptions>,
                           val paramValues: List<WebRequestPluginComputeParamValue>,
                           isRelativeToLaunchPoint: Boolean)
    : RequestPluginInit(liftoffPosition,
        landingPosition,
        keyPoint,
        zNormalization,
        roofHeightForLiftoff,
        cameraOptions,
        facades,
        areaState,
        selectedAreaIds,
        selectedPoiIds,
        terrainId,
        2.0,
        isRelativeToLaunchPoint)
