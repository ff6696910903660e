/*
 * Starts the DJI v5 SDK and forwards its registration, product and fly safe database events to the
 * callbacks given at construction. init first rejects devices that look like Intel/x86, then hands
 * the SDK the callback object held in djiSDKManagerCallback. When the SDK reports init progress of
 * 100, the callback requests app registration. A registration failure schedules another attempt
 * one second later on the main thread. A product id of 0 is resolved by reading the product type
 * key before it is passed on.
 */
package com.garderix.djiv5

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.exceptions.IntelDeviceNotSupportedException
import com.garderix.core.common.utils.logger.Logger
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.common.error.IDJIError
import dji.v5.common.register.DJISDKInitEvent
import dji.v5.manager.KeyManager
import dji.v5.manager.SDKManager
import dji.v5.manager.interfaces.SDKManagerCallback

class DjiRegistrationManager(
    private val onRegistrationSuccess: () -> Unit,
    private val onRegistrationFail: () -> Unit,
    private val onProductConnected: (productId: Int) -> Unit,
    private val onProductDisconnected: (productId: Int) -> Unit,
    private val onDownloadUpdate: (progressData: ProgressData) -> Unit,
) {

    /**
     * A null result only means the SDK init call returned without throwing. The registration
     * outcome arrives later through onRegistrationSuccess or onRegistrationFail. Otherwise the
     * result is IntelDeviceNotSupportedException when the processor check matches, or the
     * exception that init threw.
     */
    fun init(application: Application): Exception? {
        Logger.logInfo("DRM: Registering")
        if (isIntelProcessor()) {
            Logger.logInfo("DRM: Device not supported")
            return IntelDeviceNotSupportedException
        }
        try {
            SDKManager.getInstance().init(application, djiSDKManagerCallback)
            Logger.logInfo("DRM: Initialization attempt")
        } catch (exception: Exception) {
            Logger.logInfo("DRM: Exception")
            return exception
        }
        return null
    }

    /**
     * An os.arch containing "86" counts as Intel, so both x86 and x86_64 match. Any exception
     * while checking makes the result false, so a failed check lets init continue.
     */
    private fun isIntelProcessor(): Boolean {
        return try {
            // Without an architecture property, look for "Intel" in the CPU info instead
            val architecture = System.getProperty("os.arch") ?: run {
                val process = ProcessBuilder(*arrayOf("/system/bin/cat", "/proc/cpuinfo")).start()
                val inputStream = process.inputStream
                val buffer = ByteArray(1024)
                val stringBuilder = StringBuilder()
                while (inputStream.read(buffer) != -1) {
                    stringBuilder.append(String(buffer))
                }
                inputStream.close()
                // This return exits isIntelProcessor itself, not only the run block, because run
                // is inline. As a result, the cpuinfo answer skips the "86" check below.
                return stringBuilder.contains("Intel")
            }
            architecture.contains("86")
        } catch (_: Exception) {
            false
        }
    }

    /**
     * The object is built during construction, so it already exists when init passes it to the
     * SDK.
     */
    private val djiSDKManagerCallback: SDKManagerCallback = object : SDKManagerCallback {
        override fun onRegisterSuccess() {
            Logger.logInfo("DRM: OnRegisterSuccess")
            onRegistrationSuccess()
        }

        override fun onRegisterFailure(error: IDJIError?) {
            Logger.logInfo("DRM: OnRegister error ${error?.description() ?: ""}")
            Logger.logInfo("Trying another time..")
            // Each failure schedules another registerApp one second later and still calls
            // onRegistrationFail. Nothing here limits the number of attempts while the SDK keeps
            // failing.
            Handler(Looper.getMainLooper()).postDelayed({ SDKManager.getInstance().registerApp() }, 1000)
            onRegistrationFail()
        }

        override fun onProductChanged(productId: Int) {
            // An id of 0 falls back to the numeric value of the product type read through
            // KeyManager. If that key has no value the id stays 0 and nothing is forwarded, only
            // logged.
            val productIdFixed = if (productId == 0) {
                KeyManager.getInstance()
                    .getValue(KeyTools.createKey(ProductKey.KeyProductType))?.value() ?: 0
            } else productId
            if (productIdFixed != 0) {
                Logger.logInfo("DRM: Product changed")
                onProductConnected(productIdFixed)
            } else {
                Logger.logInfo("DRM: Product unrecognized")
            }
        }

        override fun onProductConnect(productId: Int) {
            // Resolves the id the same way as onProductChanged. Both events report through
            // onProductConnected.
            val productIdFixed = if (productId == 0) {
                KeyManager.getInstance()
                    .getValue(KeyTools.createKey(ProductKey.KeyProductType))?.value() ?: 0
            } else productId
            if (productIdFixed != 0) {
                Logger.logInfo("DRM: Product connected")
                onProductConnected(productIdFixed)
            } else {
                Logger.logInfo("DRM: Product unrecognized")
            }
        }

        override fun onProductDisconnect(productId: Int) {
            // Unlike the connect path, this forwards the id even when it is still 0 after the
            // fallback.
            val productIdFixed = if (productId == 0) {
                KeyManager.getInstance()
                    .getValue(KeyTools.createKey(ProductKey.KeyProductType))?.value() ?: 0
            } else productId
            Logger.logInfo("DRM: Product disconnected")
            onProductDisconnected(productIdFixed)
        }

        override fun onInitProcess(djiSdkInitEvent: DJISDKInitEvent?, totalProcess: Int) {
            // Registration is requested only once init reports totalProcess of exactly 100.
            // Earlier progress events are only logged.
            if (totalProcess == 100) {
                SDKManager.getInstance().registerApp()
            }
            Logger.logInfo("DRM: ${djiSdkInitEvent?.name() ?: "OnInitProcess"}")
        }

        override fun onDatabaseDownloadProgress(current: Long, total: Long) {
            Logger.logInfo("DRM: db downloading $current, $total")
            // Equal values go straight to 100 so completion never depends on rounding. For
            // example, 512 of 1024 gives 50, and 0 of 0 gives 100 and finished. Truncation keeps
            // 995 of 1000 at 99, unfinished.
            val percentage = if (current == total) 100 else (current.toDouble() / total * 100).toInt()
            // A new ProgressData is sent on every progress event, and the text shows the truncated
            // percentage.
            onDownloadUpdate(
                ProgressData(
                    description = "Downloading fly safe database: ${percentage}%",
                    isFinished = percentage == 100,
                ),
            )
        }
    }
}
