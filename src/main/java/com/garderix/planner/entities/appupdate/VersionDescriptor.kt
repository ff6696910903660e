/*
 * Holds one release's metadata and how it compares with the running version. It also exposes the
 * release notes one per line: the notes are split on semicolons, blank pieces are dropped, and
 * each piece is trimmed and prefixed before the pieces are joined with newlines.
 */
package com.garderix.planner.entities.appupdate

data class VersionDescriptor(
    val version: String,
    val date: String,
    val isPublic: Boolean,
    val releaseFile: String,
    val signature: String,
    val releaseNotes: String,
    val versionComparable: Int,
    val isTheSameAsCurrent: Boolean,
    val isLowerThanCurrent: Boolean,
    val isHigherThanCurrent: Boolean
) {

    /**
     * Computed once, on first read. Because it is declared in the body, equals, hashCode, copy and
     * toString ignore it.
     */
    val formattedReleaseNotes: String by lazy {
        formatReleaseNotes(releaseNotes)
    }

    private fun formatReleaseNotes(notes: String): String {
        return notes
            .split(RELEASE_NOTES_SPLITTER)
            .filter { it.isNotBlank() }
            .joinToString(RELEASE_NOTES_SEPARATOR) { it.trim().withPrefix() }
    }

    private fun String.withPrefix(): String {
        return RELEASE_NOTES_PREFIX + this
    }

    private companion object {
        const val RELEASE_NOTES_PREFIX = ""
        const val RELEASE_NOTES_SEPARATOR = "\n"
        const val RELEASE_NOTES_SPLITTER = ";"
    }
}
