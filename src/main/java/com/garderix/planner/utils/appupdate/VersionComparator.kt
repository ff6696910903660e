/*
 * Tells whether a version string is newer than the installed app's version name. Both strings are
 * reduced to integer parts, which are compared left to right.
 */
package com.garderix.planner.utils.appupdate

import com.garderix.planner.utils.AndroidUtils

private val VERSION_PATTERN = "(\\d+)\\.(\\d+)\\.(\\d+)".toRegex()
fun isNewerThanCurrentAppVersion(otherVersion: String): Boolean {
    val otherVersionParts = getVersionParts(otherVersion)
    val thisVersionParts = getVersionParts(AndroidUtils.getAppVersionName())

    val maxParts = maxOf(otherVersionParts.size, thisVersionParts.size)

    // The shorter list is padded with zeros, so "2.1" and "2.1.0" compare equal and the function
    // returns false for equal versions.
    for (i in 0 until maxParts) {
        val otherPart = otherVersionParts.getOrElse(i) { 0 }
        val currentPart = thisVersionParts.getOrElse(i) { 0 }

        when {
            otherPart > currentPart -> return true
            otherPart < currentPart -> return false
        }
    }
        return false
    }


private fun getVersionParts(version: String): List<Int> {
    val match = VERSION_PATTERN.find(version)
    // The first three-number match anywhere in the string wins, so "2.10.3-beta" gives [2, 10, 3];
    // without a match the string is split on dots and non-numeric parts become 0.
    val (major, minor, patch) = match?.destructured ?: return version.split(".").map { it.toIntOrNull() ?: 0 }
    return listOf(major.toInt(), minor.toInt(), patch.toInt())
}
