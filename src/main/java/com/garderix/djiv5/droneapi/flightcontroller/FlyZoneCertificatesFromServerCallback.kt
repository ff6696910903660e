/*
 * Turns the server download callback for fly zone licences into a Single of certificates, mapped
 * by FlightControllerDroneDataApi.mapFlyZoneCertificates. A null result gives an empty list, and a
 * failure becomes an error with the SDK description or a server-specific fallback.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.flysafe.info.FlyZoneLicenseInfo
import io.reactivex.rxjava3.core.SingleEmitter

internal class FlyZoneCertificatesFromServerCallback(private val emitter: SingleEmitter<List<FlyZoneCertificate>>) : CommonCallbacks.CompletionCallbackWithParam<List<FlyZoneLicenseInfo>> {
    override fun onSuccess(result: List<FlyZoneLicenseInfo>?) {
        result?.let {
            emitter.onSuccess(FlightControllerDroneDataApi.mapFlyZoneCertificates(result))
        } ?: emitter.onSuccess(listOf())
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(RuntimeException(error.description() ?: "Error downloading fly zone certificates from server"))
    }
}
