/*
 * Decides whether a downloaded APK matches the signature recorded in its version descriptor. Debug
 * builds skip the check entirely, and release builds delegate it to the shared crypto instance.
 */
package com.garderix.planner.utils.appupdate

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.appupdate.VersionDescriptor
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AppCrypto

import java.io.File

/**
 * Returns false, not an exception, when verification throws, so callers only ever receive a yes or
 * no answer.
 */
fun isApkSignatureValid(apkFile: File, versionDescriptor: VersionDescriptor): Boolean {
    if (AndroidUtils.isDebugVersion()) {
        Logger.logDebug("Skipping signature verification for debug version")
        return true
    }

    return try {
        val appCrypto = AppCrypto.getInstance()
        val isValid = appCrypto.verifyApkSignature(apkFile, versionDescriptor.signature)

        if (!isValid) {
            Logger.logError("APK signature verification failed for version: ${versionDescriptor.version}")
        } else {
            Logger.logDebug("APK signature verification successful for version: ${versionDescriptor.version}")
        }

        isValid
    } catch (e: Exception) {
        Logger.logError("Error during APK signature verification: ${e.localizedMessage}")
        false
    }
}
