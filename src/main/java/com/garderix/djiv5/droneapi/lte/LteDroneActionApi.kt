/*
 * Exposes LTE drone actions as RxJava Completables. Enhanced transmission is toggled through a
 * command object, and private LTE server addresses are pushed to the aircraft and to the remote
 * controller through the DJI LTE manager. The address methods turn the SDK callback into
 * onComplete or onError, wrapping the DJI error description in a RuntimeException.
 */
package com.garderix.djiv5.droneapi.lte

import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.common.root.Disposable
import com.garderix.djiv5.droneapi.lte.commands.SetLteEnhancedTransmissionEnabled

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.lte.LTEManager
import dji.v5.manager.aircraft.lte.LTEPrivatizationServerInfo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

object LteDroneActionApi : Disposable {

    fun enableLteEnhancedTransmission(enable: Boolean): Completable {
        // Only this method sets a scheduler, so its subscription runs on the io scheduler.
        return SetLteEnhancedTransmissionEnabled(enable)
            .asCompletable()
            .subscribeOn(Schedulers.io())
    }

    fun setLTEAircraftPrivateServerAddress(address: LteServerAddress): Completable {
        // Completable.create defers the SDK call until subscription and repeats it on each
        // subscription. The address's ip and port are copied into a new LTEPrivatizationServerInfo
        // every time.
        return Completable.create { ce ->
            LTEManager.getInstance()
                .setLTEAircraftPrivatizationServerInfo(LTEPrivatizationServerInfo(address.ip, address.port),
                    object : CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                            ce.onComplete()
                        }

                        override fun onFailure(error: IDJIError) {
                            ce.onError(RuntimeException(error.description()))
                        }
                    })
        }
    }

    /**
     * This follows the same flow as the aircraft variant, but the server info is applied to the
     * remote controller's LTE link.
     */
    fun setLTERemoteControllerPrivateServerAddress(address: LteServerAddress): Completable {
        return Completable.create { ce ->
            LTEManager.getInstance()
                .setLTERemoteControllerPrivatizationServerInfo(LTEPrivatizationServerInfo(address.ip, address.port),
                    object : CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                            ce.onComplete()
                        }

                        override fun onFailure(error: IDJIError) {
                            ce.onError(RuntimeException(error.description()))
                        }
                    })
        }
    }

    override fun dispose() {

    }
}
