/*
 * Supplies the app's version code from the package manager as an application-wide singleton. The
 * value is read once, when the instance is constructed, and then stays fixed.
 */
package com.garderix.planner.model.systeminfo

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SystemInfoProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : SystemInfoProvider {

    /**
     * Evaluated once during construction, so later reads never query the package manager again.
     */
    override val versionCode: Int = computeVersionCode()

    private fun computeVersionCode(): Int {
        var versionCode = 0
        try {
            // Any exception while looking up this app's own package info, or a null result, leaves
            // the value at 0.
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0)?.versionCode ?: 0
        } catch (ignore: Exception) {
        }

        return versionCode
    }
}
