package com.garderix.planner.entities.appupdate

data class AppUpdateData(
    val versionDescriptors: List<VersionDescriptor>
) {
    val versionMarkedAsLatest: VersionDescriptor? by lazy {
        val installedAppVersion =
            VersionParser.parseVersionToComparable("2.14.1-au1-dh")
        // Only the highest version counts; null when the list is empty or none is newer than
        // installed.
        versionDescriptors.maxByOrNull { it.versionComparable }?.let {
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
