/*
 * Restarts the network RTK service with the caller's custom NTRIP settings. The running service is
 * stopped first. After a half-second delay on the main thread, the settings are applied and the
 * service is started. Stop failures are ignored, so a start is attempted either way, and only the
 * start result reaches the caller's optional callbacks.
 */
package com.garderix.djiv5.utils

import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.utils.logger.Logger
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

object RtkUtils {
    fun startNetworkRtkService(
        rtkSetupData: RTKSetupData,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((IDJIError) -> Unit)? = null,
    ) {
        val customRTKManager = RTKCenter.getInstance().customRTKManager
        // the service is restarted whether or not stopping it succeeded
        customRTKManager.stopNetworkRTKService(
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    startRtk(rtkSetupData, onSuccess, onFailure)
                }

                override fun onFailure(error: IDJIError) {
                    startRtk(rtkSetupData, onSuccess, onFailure)
                }
            }
        )
    }

    private fun startRtk(
        rtkSetupData: RTKSetupData,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((IDJIError) -> Unit)? = null,
    ) {
        val customRTKManager = RTKCenter.getInstance().customRTKManager
        // The 500 ms delay is posted to the main looper, so the settings and start calls run on
        // the main thread whichever thread delivered the stop callback.
        Handler(Looper.getMainLooper()).postDelayed({
            val customNetworkSetting = RTKCustomNetworkSetting().apply {
                serverAddress = rtkSetupData.ntripHost
                port = rtkSetupData.port
                mountPoint = rtkSetupData.mountPoint
                userName = rtkSetupData.user
                password = rtkSetupData.password
            }
            // The settings are applied before the start call, so the service starts with this
            // host, port, mount point and credentials.
            customRTKManager.setCustomNetworkRTKSettings(customNetworkSetting)
            customRTKManager.startNetworkRTKService(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    onSuccess?.invoke()
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to connect to RTK: ${error.description()}, ${error.errorCode()}")
                    onFailure?.invoke(error)
                }
            })
        }, 500)
    }
}
