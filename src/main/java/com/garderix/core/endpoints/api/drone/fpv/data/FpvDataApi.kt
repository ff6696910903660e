/*
 * Streams FPV shutter-button errors; the element type is a nullable Throwable.
 */
package com.garderix.core.endpoints.api.drone.fpv.data

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

interface FpvDataApi {
    val shutterButtonErrorFlow: FlowableWrapper<Throwable?>
}
