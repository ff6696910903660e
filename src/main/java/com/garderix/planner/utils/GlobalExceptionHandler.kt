/*
 * Installs a process-wide uncaught exception handler when the singleton is built. For most
 * crashes, that handler saves a JsonLogRequest through UserDataRepository, passes the exception to
 * the handler that was installed before it, and then exits. Construction also starts an ANR
 * watchdog on the main thread, whose reports are uploaded at once instead of being stored. On a
 * later run, tryToUploadLastException sends the stored report when the device is online and clears
 * it only after the upload succeeds. takePreviousError returns the stored stack trace and clears
 * it straight away, so calling it first leaves nothing to upload.
 */
package com.garderix.planner.utils

import com.garderix.core.planner.parametric.exception.CancelledComputationException
import com.garderix.planner.entities.json.request.JsonLogRequest
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.github.anrwatchdog.ANRError
import com.github.anrwatchdog.ANRWatchDog
import java.io.PrintWriter
import java.io.StringWriter
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.system.exitProcess

@Singleton
class GlobalExceptionHandler @Inject constructor(
    private val networkManager: NetworkManager,
    private val appSetupManager: AppSetupManager,
    private val userDataRepository: UserDataRepository
) {
    /**
     * The default handler that was in place before this one, so crashes still reach it; null when
     * none was installed.
     */
    private var previous: Thread.UncaughtExceptionHandler? = null

    /**
     * Both hooks are set up as soon as the singleton is created, so crashes before construction
     * are not captured.
     */
    init {
        startCatchingExceptions()
        initANRWatchDog()
    }

    /**
     * Reading the trace also deletes the stored report, so a second call returns null.
     */
    fun takePreviousError(): String? {
        return userDataRepository.getCrashReport().let {
            return@let if (it != null) {
                userDataRepository.cleanCrashReport()
                it.stackTrace
            } else null
        }
    }

    fun tryToUploadLastException() {
        if (AndroidUtils.isDeviceOnline()) {
            userDataRepository.getCrashReport()?.let {
                // The report is cleared only in the success callback; the error callback does
                // nothing, so the report stays stored for the next attempt.
                networkManager.uploadErrorLogs(it).subscribe({
                    userDataRepository.cleanCrashReport()
                }, {})
            }
        }
    }

    private fun startCatchingExceptions() {
        // If installing the handler throws, the failure is swallowed and the earlier default
        // handler stays in effect.
        try {
            previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                // Cancelled computations are neither reported nor passed on
                if (e is CancelledComputationException) {
                    return@setDefaultUncaughtExceptionHandler
                }
                // Exceptions whose message mentions BLUETOOTH_SCAN are also dropped, with no
                // report, no call to the previous handler and no exit.
                if (e.message?.contains("BLUETOOTH_SCAN") == true) {
                    return@setDefaultUncaughtExceptionHandler
                }
                val stackTrace = getStackTrace(e)
                // When the trace cannot be rendered, nothing is saved, but the previous handler
                // and the exit still run.
                if (stackTrace != null) {
                    val profileName = appSetupManager.currentProfileName.let {
                        if (AndroidUtils.isDebugVersion()) "[DEBUG] $it" else it
                    }
                    val debugData = JsonLogRequest(
                        userDataRepository.getCurrentAppLogFileId() ?: "",
                        AndroidUtils.getAndroidVersion(),
                        AndroidUtils.getDeviceModel(),
                        "$profileName - 2.14.1-au1-dh",
                        stackTrace
                    )
                    userDataRepository.saveCrashReport(debugData)
                }
                // The previous handler runs first, then the process always exits with status 0.
                previous?.uncaughtException(t, e)
                exitProcess(0)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Renders printStackTrace output into a string; returns null if writing throws.
     */
    private fun getStackTrace(exception: Throwable): String? {
        return try {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            printWriter.flush()
            exception.printStackTrace(printWriter)
            stringWriter.toString()
        } catch (ignored: Exception) {
            null
        }
    }

    private fun initANRWatchDog() {
        ANRWatchDog()
            .setReportMainThreadOnly()
            .setANRListener { logANRError(it) }
            .start()
    }

    /**
     * ANR reports are sent without an online check and are never saved, so a failed upload is
     * silently lost.
     */
    private fun logANRError(error: ANRError) {
        val debugData = JsonLogRequest(
            userDataRepository.getCurrentAppLogFileId() ?: "",
            AndroidUtils.getAndroidVersion(),
            AndroidUtils.getDeviceModel(),
            appSetupManager.currentProfileName + " - 2.14.1-au1-dh",
            error.stackTraceToString()
        )
        networkManager.uploadErrorLogs(debugData).subscribe({}, {})
    }
}
