package com.garderix.planner.entities.appupdate

object VersionParser {
    private const val MAJOR_VERSION_WEIGHT = 10_000
    private const val MINOR_VERSION_WEIGHT = 100
    private const val INVALID_VERSION_WEIGHT = Int.MIN_VALUE

    /**
     * Tries to parse the input version to a comparable number, so you can compare
     * the versions if needed.
     * Example:
     *      * 1.0.1 is less than 1.0.7
     *      * 2.2.0 is greater than 2.0.7
     *      * 3.6.6 is greater than 3.5.10
     *
     * @return the comparable version for the given version string. If the parse
     * was not successful, the constant [INVALID_VERSION_WEIGHT] is returned - this
     * enables you to compare versions which might not have the requested semantic versioning format.
     */
    fun parseVersionToComparable(version: String): Int {
        // find matches anywhere, so "v1.2.3-beta" parses as 1.2.3. No match gives Int.MIN_VALUE,
        // which sorts below every parsed version. Digit runs too long for Int throw on toInt.
        val matchResult = VERSION_PATTERN.find(version) ?: return INVALID_VERSION_WEIGHT
        val (major, minor, patch) = matchResult.destructured
        return calculateVersionWeight(
            major = major.toInt(),
            minor = minor.toInt(),
            patch = patch.toInt()
        )
    }

    /**
     * Ordering holds only while minor and patch stay below 100: 3.5.10 is 30510, but 1.0.100 gives
     * 10100, the same as 1.1.0.
     */
    private fun calculateVersionWeight(major: Int, minor: Int, patch: Int): Int {
        return (major * MAJOR_VERSION_WEIGHT) + (minor * MINOR_VERSION_WEIGHT) + patch
    }

    private val VERSION_PATTERN = "(\\d+)\\.(\\d+)\\.(\\d+)".toRegex()
}
