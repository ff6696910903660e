/*
 * Holds the offered version descriptors and lazily picks, once per instance, the highest one only
 * when it is newer than the installed app version.
 */
package com.garderix.planner.entities.appupdate

import com.garderix.planner.utils.AndroidUtils

data class AppUpdateData(
    val versionDescriptors: List<VersionDescriptor>
) {
    val versionMarkedAsLatest: VersionDescriptor? by lazy {
        val installedAppVersion =
            VersionParser.parseVersionToComparable(AndroidUtils.getAppVersionName())
        versionDescriptors.maxByOrNull { it.versionComparable }?.let {
            // An equal version gives null, so only a strictly newer descriptor is marked latest.
            if (it.versionComparable > installedAppVersion) {
                it
            } else {
                null
            }
        }
    }

    fun isEmpty(): Boolean {
        return versionDescriptors.isEmpty()
    }
}
