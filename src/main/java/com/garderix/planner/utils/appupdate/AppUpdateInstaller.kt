/*
 * Hands a downloaded APK to the Android package installer, or opens the uninstall screen for this
 * app when the target version is lower. Each call pushes states synchronously into one shared
 * holder before returning its Flowable. That means the stream carries Installing followed by Idle
 * or Error, or carries Error alone when the file is missing. Idle here only means that a system
 * screen was launched.
 */
package com.garderix.planner.utils.appupdate

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionDescriptor

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

class AppUpdateInstaller(private val context: Context) {

    /**
     * Unlike the downloader's holder, this one starts with no initial value.
     */
    private val installStateSubject = StateFlowable<InstallationState>()

    companion object {
        private const val MIME_TYPE_APK = "application/vnd.android.package-archive"
    }

    /**
     * A missing file yields a stream whose state is Error, and no activity is started.
     */
    fun installApkWithVersionInfo(file: File, versionDescriptor: VersionDescriptor): Flowable<InstallationState> {
        if (!fileExists(file)) {
            return handleNonExistentFile(file)
        }
        proceedWithInstallationUsingVersionInfo(file, versionDescriptor)
        return installStateSubject.flowable
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
    }

    private fun fileExists(file: File): Boolean {
        return file.exists()
    }

    private fun handleNonExistentFile(file: File): Flowable<InstallationState> {
        val error = IllegalArgumentException("APK file doesn't exist: ${file.absolutePath}")
        installStateSubject.onNext(InstallationState.Error(error))
        return installStateSubject.flowable
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
    }



    private fun proceedWithInstallationUsingVersionInfo(file: File, versionInfo: VersionDescriptor) {
        try {
            // Installing is emitted first, so the Idle or Error that follows counts as a change
            // and passes distinctUntilChanged.
            installStateSubject.onNext(InstallationState.Installing(file))

            // Android will not install a lower version over the current app, so this branch opens
            // the uninstall screen for this package; no install intent is sent for the APK here.
            if (versionInfo.isLowerThanCurrent) {
                Logger.logInfo("Detected downgrade to version ${versionInfo.version}")
                handleDowngrade()
            } else {
                installNormalUpdate(file)
            }
        } catch (e: Exception) {
            handleInstallError(e)
        }
    }


    private fun installNormalUpdate(file: File) {
        val apkUri = createFileUri(file)
        val installIntent = createInstallIntent(apkUri)
        context.startActivity(installIntent)
        // Idle means the system installer was launched, not that installation finished; the
        // outcome is never reported back on this stream.
        installStateSubject.onNext(InstallationState.Idle)
        Logger.logDebug("APK installation initiated for: ${file.absolutePath}")
    }

    private fun createFileUri(file: File): Uri {
        // The authority is the package name, so a FileProvider must be declared under that
        // authority with a path covering the file. Otherwise this throws, and the caller's catch
        // emits Error.
        return FileProvider.getUriForFile(
            context,
            context.packageName,
            file
        )
    }

    private fun createInstallIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, MIME_TYPE_APK)
            // NEW_TASK is needed when the context is not an Activity, and the read grant lets the
            // installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    private fun handleInstallError(e: Exception) {
        val errorMessage = "Failed to install APK: ${e.localizedMessage}\n${e.stackTraceToString()}"
        Logger.logError(errorMessage)
        installStateSubject.onNext(InstallationState.Error(e))
    }

    private fun handleDowngrade() {
        try {
            startUninstallProcess()
        } catch (e: Exception) {
            handleDowngradeError(e)
        }
    }

    private fun startUninstallProcess() {
        val intent = createUninstallIntent()
        context.startActivity(intent)
        installStateSubject.onNext(InstallationState.Idle)
    }

    private fun createUninstallIntent(): Intent {
        return Intent(Intent.ACTION_DELETE).apply {
            // The package: URI points the uninstall screen at this app itself.
            data = Uri.parse("package:${context.packageName}")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    private fun handleDowngradeError(e: Exception) {
        val errorMessage = "Failed to handle downgrade: ${e.message}"
        Logger.logError(errorMessage)
        installStateSubject.onNext(InstallationState.Error(e))
    }
}
