/*
 * Streams the gimbal's pitch in degrees and its yaw; the element types of both streams are
 * nullable.
 */
package com.garderix.core.endpoints.api.drone.gimbal.data

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.Yaw

interface GimbalDataApi {

    val gimbalPitchDegrees: FlowableWrapper<Double?>
    val gimbalYaw: FlowableWrapper<Yaw?>
}
