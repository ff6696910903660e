/*
 * Enables or disables one fly zone license, chosen by matching the certificate id, and reports the
 * result on a CompletableEmitter. The SDK's license list arrives in onSuccess, and the matching
 * entry is passed back to the same FlyZoneManager with the requested flag. That call's callback
 * then completes or errors the emitter. A failed list fetch drops the SDK's error description and
 * uses the generic enabling or disabling message.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.flyzones.FlyZoneCertificate

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.flysafe.FlyZoneManager
import dji.v5.manager.aircraft.flysafe.info.FlyZoneLicenseInfo

import io.reactivex.rxjava3.core.CompletableEmitter

internal class FlyZoneCertificateEnabledCallback(
    private val manager: FlyZoneManager,
    private val enable: Boolean,
    private val emitter: CompletableEmitter,
    private val certificate: FlyZoneCertificate,
) : CommonCallbacks.CompletionCallbackWithParam<List<FlyZoneLicenseInfo>> {

    override fun onSuccess(licenseInfos: List<FlyZoneLicenseInfo>?) {
        // A null list is reported as a generic failure, not as a missing certificate.
        if (licenseInfos == null) {
            emitter.onError(
                RuntimeException("Error ${if (enable) "enabling" else "disabling"} fly zone certificate")
            )
            return
        }

        // Only the first license whose licenseId equals the certificate id is changed, and any
        // later duplicates are left untouched.
        val licenseInfo = licenseInfos.firstOrNull { it.licenseId == certificate.id }

        if (licenseInfo == null) {
            emitter.onError(RuntimeException("Certificate not found"))
            return
        }

        manager.setFlyZoneLicensesEnabled(
            licenseInfo,
            enable,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    emitter.onComplete()
                }

                override fun onFailure(error: IDJIError) {
                    emitter.onError(
                        RuntimeException(error.description() ?: "Error ${if (enable) "enabling" else "disabling"} fly zone certificate")
                    )
                }
            }
        )
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(
            RuntimeException("Error ${if (enable) "enabling" else "disabling"} fly zone certificate")
        )
    }
}
