/*
 * Turns the perception avoidance-type callback into a Single of Boolean. BRAKE or BYPASS gives
 * true, and any other type, null included, gives false. A failure becomes an error with the SDK
 * description.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.perception.data.ObstacleAvoidanceType
import io.reactivex.rxjava3.core.SingleEmitter

internal class ObstacleAvoidanceEnabledByPerceptionCallback(private val emitter: SingleEmitter<Boolean>) : CommonCallbacks.CompletionCallbackWithParam<ObstacleAvoidanceType> {
    override fun onSuccess(result: ObstacleAvoidanceType?) {
        emitter.onSuccess((result === ObstacleAvoidanceType.BRAKE || result === ObstacleAvoidanceType.BYPASS))
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
