/*
 * Wraps DJI SDK registration and product events. register first rejects Intel-based devices, then
 * hands the application and an internal SDK callback to DJISDKManager, and the outcome arrives
 * later in onRegister. The callback forwards each SDK event to the optional lambdas given to the
 * constructor, logging each step. On successful registration it starts connecting to the product.
 * Components reported by onComponentChange get a shared listener, so their later changes also
 * reach onConnectionStatusChange.
 */
package com.garderix.dji

import android.app.Application
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.exceptions.IntelDeviceNotSupportedException
import dji.common.error.DJIError
import dji.common.error.DJISDKError
import dji.sdk.base.BaseComponent
import dji.sdk.base.BaseProduct
import dji.sdk.sdkmanager.DJISDKInitEvent
import dji.sdk.sdkmanager.DJISDKManager

class DjiRegistrationManager(
    private val logger: Logger,
    private val onRegistrationSuccess: (() -> Unit)?,
    private val onRegistrationFail: (() -> Unit)?,
    private val onProductConnected: ((BaseProduct) -> Unit)?,
    private val onProductDisconnected: (() -> Unit)?,
    private val onConnectionStatusChange: (() -> Unit)?,
    private val onDownloadUpdate: ((length: ProgressData) -> Unit)?
) {
    private val djiSDKManagerCallback = object : DJISDKManager.SDKManagerCallback {
        override fun onRegister(error: DJIError) {
            logger.logInfo("DRM: OnRegister")
            try {
                // Compares by identity against the SDK's success constant; any other error object
                // counts as a failure.
                if (error === DJISDKError.REGISTRATION_SUCCESS) {
                    logger.logInfo("DRM: OnRegister error is null")
                    onRegistrationSuccess?.invoke()
                    // Connection to the product starts only after registration succeeds, and only
                    // after onRegistrationSuccess has returned.
                    DJISDKManager.getInstance().startConnectionToProduct()
                } else {
                    logger.logInfo("DRM: OnRegister error ${error.description}")
                    onRegistrationFail?.invoke()
                }
            } catch (e: Exception) {
                // Any exception here also triggers the fail callback, even if
                // onRegistrationSuccess already ran before startConnectionToProduct threw.
                onRegistrationFail?.invoke()
            }
        }

        override fun onProductDisconnect() {
            logger.logInfo("DRM: Product disconnected")
            onProductDisconnected?.invoke()
        }

        override fun onProductConnect(baseProduct: BaseProduct) {
            logger.logInfo("DRM: Product connected")
            onProductConnected?.invoke(baseProduct)
        }

        override fun onComponentChange(
            componentKey: BaseProduct.ComponentKey?,
            oldComponent: BaseComponent?,
            newComponent: BaseComponent?
        ) {
            logger.logInfo("DRM: Component change")
            try {
                // A null newComponent means nothing is attached, but onConnectionStatusChange
                // still fires; exceptions from either step are swallowed.
                newComponent?.setComponentListener(djiComponentListener)
                onConnectionStatusChange?.invoke()
            } catch (ignored: Exception) {
            }
        }

        override fun onProductChanged(baseProduct: BaseProduct?) {
            logger.logInfo("DRM: Product changed")
            // A changed product goes through the same onProductConnected path, and a null product
            // triggers no callback.
            baseProduct?.let {
                onProductConnected?.invoke(baseProduct)
            }
        }

        override fun onInitProcess(djisdkInitEvent: DJISDKInitEvent, i: Int) {
            logger.logInfo("DRM: ${djisdkInitEvent.initializationState.name}")
        }

        override fun onDatabaseDownloadProgress(current: Long, total: Long) {
            logger.logInfo("DRM: db downloading $current, $total")
            // The equality check makes 0 of 0 report 100 and finished; without it, 0.0/0.0 is NaN,
            // which converts to 0.
            val progressInPercent: Int = if (current == total) {
                100
            } else {
                ((current.toDouble() / total.toDouble() * 100.0).toInt())
            }
            // Truncation keeps 100 for a complete download only: 995 of 1000 is 99.5, which gives
            // 99 and leaves the download unfinished.
            onDownloadUpdate?.invoke(ProgressData("Downloading fly safe database: $progressInPercent%", progressInPercent == 100))
        }

        // One listener instance is shared by every component it is attached to.
        private val djiComponentListener = BaseComponent.ComponentListener { _ ->
            logger.logInfo("DRM: connection status change")
            onConnectionStatusChange?.invoke()
        }
    }

    /**
     * Failures come back as a returned value instead of being thrown; null only means the request
     * was handed to the SDK, not that registration succeeded.
     */
    fun register(application: Application): Exception? {
        logger.logInfo("DRM: Registering")
        return if (isIntelProcessor()) {
            logger.logInfo("DRM: Device not supported")
            IntelDeviceNotSupportedException
        } else {
            try {
                DJISDKManager.getInstance().registerApp(application, djiSDKManagerCallback)
                logger.logInfo("DRM: Registering attempt")
                null
            } catch (e: Exception) {
                logger.logInfo("DRM: Exception")
                e
            }
        }
    }

    private fun isIntelProcessor(): Boolean {
        return try {
            // A value containing "86", such as "x86" or "x86_64", counts as Intel.
            val arch = System.getProperty("os.arch")
            if (arch != null) {
                arch.contains("86")
            } else {
                // Without os.arch, look for an Intel CPU in /proc/cpuinfo
                val process = ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start()
                val stdoutStream = process.inputStream
                val buffer = ByteArray(1024)
                val textWriter = StringBuilder()
                while (stdoutStream.read(buffer) != -1) {
                    textWriter.append(String(buffer))
                }
                stdoutStream.close()
                textWriter.toString().contains("Intel")
            }
        } catch (ignore: Exception) {
            false
        }
    }
}
