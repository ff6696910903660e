/*
 * Toggles the front LEDs: receives the current LEDsSettings, writes back a copy with only the
 * front flag flipped, and lets ChangeFrontLEDsOnSetCallback finish the same emitter.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import io.reactivex.rxjava3.core.CompletableEmitter

class ChangeFrontLEDsOnValueCallback(private val emitter: CompletableEmitter) : CommonCallbacks.CompletionCallbackWithParam<LEDsSettings> {
    override fun onSuccess(settings: LEDsSettings?) {
        // Null settings or a null front flag counts as off, so true becomes false while false or
        // null becomes true; the other three flags pass through unchanged.
        val newLEDsSettings =
            LEDsSettings(
                settings?.frontLEDsOn != true,
                settings?.statusIndicatorLEDsOn,
                settings?.rearLEDsOn,
                settings?.navigationLEDsOn
            )
        KeyManager.getInstance().setValue(
            FlightControllerDroneActionApi.ledSettingsKey,
            newLEDsSettings,
            ChangeFrontLEDsOnSetCallback(emitter)
        )
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description()))
    }
}
