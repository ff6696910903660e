/*
 * Advances the bottom auxiliary light to the next mode in the enum's declared order and reports
 * the outcome through a CompletableEmitter. The SDK first delivers the current mode to onSuccess,
 * which then writes the next mode through KeyManager. The emitter finishes only when that write's
 * own callback fires. A failed read errors the emitter and no write is attempted.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.flightassistant.AuxiliaryLightMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.core.CompletableEmitter

internal class BottomAuxiliaryLightCallback(
    private val emitter: CompletableEmitter,
) : CommonCallbacks.CompletionCallbackWithParam<AuxiliaryLightMode> {
    override fun onSuccess(currentState: AuxiliaryLightMode?) {
        val availableModes = AuxiliaryLightMode.values().toMutableList()
        // A null or UNKNOWN mode falls back to AUTO, so the indexOf lookup below always finds an
        // entry once UNKNOWN is removed.
        val model = if (currentState == null || currentState == AuxiliaryLightMode.UNKNOWN) {
            AuxiliaryLightMode.AUTO
        } else {
            currentState
        }
        availableModes.remove(AuxiliaryLightMode.UNKNOWN)
        val currentIndex = availableModes.indexOf(model)
        // The last mode wraps round to index 0, so repeated calls cycle through every mode.
        val newIndex = if (currentIndex == availableModes.lastIndex) {
            0
        } else {
            currentIndex + 1
        }
        KeyManager.getInstance().setValue(
            FlightControllerDroneActionApi.bottomAuxiliaryLight,
            availableModes[newIndex],
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    emitter.onComplete()
                }

                override fun onFailure(error: IDJIError) {
                    emitter.onError(RuntimeException(error.description()))
                }
            },
        )
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
