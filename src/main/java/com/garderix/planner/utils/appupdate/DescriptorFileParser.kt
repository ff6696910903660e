/*
 * Turns the text of a comma-separated release descriptor file into a list of version descriptors,
 * newest first. The public entry point splits the text into lines, drops the header and blank
 * lines, then builds one descriptor per remaining line. Lines that fail to parse are skipped. Each
 * descriptor is also flagged against the installed app's version. Any exception during parsing
 * yields an empty list instead of propagating.
 */
package com.garderix.planner.utils.appupdate

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.appupdate.VersionDescriptor
import com.garderix.planner.entities.appupdate.VersionParser
import com.garderix.planner.utils.AndroidUtils

class DescriptorFileParser {
    private companion object {
        const val LINE_SEPARATOR = "\n"
        const val FIELD_SEPARATOR = ","
        const val HEADER_LINES_COUNT = 1
        const val MINIMUM_REQUIRED_LINES = 2
        const val NUMBER_OF_FIELDS = 6
        const val PUBLIC_VALUE = "1"

        const val VERSION_FIELD_INDEX = 0
        const val DATE_FIELD_INDEX = 1
        const val IS_PUBLIC_FIELD_INDEX = 2
        const val RELEASE_FILE_FIELD_INDEX = 3
        const val SIGNATURE_FIELD_INDEX = 4
        const val RELEASE_NOTES_FIELD_INDEX = 5
    }

    /**
     * Returns an empty list, never throws, when there are fewer than two lines, when only header
     * or blank lines exist, or when an exception occurs; for example a file holding only a header
     * line splits into one line and returns empty.
     */
    fun getVersionsFromCsvContent(csvContent: String): List<VersionDescriptor> {
        return try {
            val lines = csvContent.split(LINE_SEPARATOR)
            if (lines.size < MINIMUM_REQUIRED_LINES) {
                Logger.logError("CSV has insufficient lines: ${lines.size}")
                return emptyList()
            }

            val dataLines = extractDataLines(lines)
            if (dataLines.isEmpty()) {
                Logger.logError("No valid data lines found in CSV")
                return emptyList()
            }

            return makeVersionDescriptorsOrderedByVersion(dataLines)
        } catch (e: Exception) {
            Logger.logError("CSV parsing error: ${e.message}")
            emptyList()
        }
    }

    private fun extractDataLines(lines: List<String>): List<String> {
        // Only the first line is treated as a header; a line is kept unless it is empty after
        // trimming, so a stray trailing newline does not produce a bad row.
        return lines.drop(HEADER_LINES_COUNT).filter { it.trim().isNotEmpty() }
    }

    private fun makeVersionDescriptorsOrderedByVersion(dataLines: List<String>): List<VersionDescriptor>{
        // Rows with too few fields come back null and are dropped, so one malformed row does not
        // discard the others.
        val unorderedVersions = dataLines.mapNotNull {
            makeVersionDescriptor(it)
        }
        return unorderedVersions.sortedByDescending {
            it.versionComparable
        }
    }
    /**
     * Fields are located by fixed position, and any text after a sixth comma is not kept; a row
     * with five fields returns null after logging.
     */
    private fun makeVersionDescriptor(dataLine: String): VersionDescriptor? {
        val fields = dataLine.split(FIELD_SEPARATOR)

        if (fields.size < NUMBER_OF_FIELDS) {
            Logger.logError("CSV has insufficient fields: ${fields.size}")
            return null
        }

        val version = fields[VERSION_FIELD_INDEX].trim()
        val date = fields[DATE_FIELD_INDEX].trim()
        // A row is public only when the trimmed third field is exactly "1"; any other value,
        // including "true", makes it non-public.
        val isPublic = fields[IS_PUBLIC_FIELD_INDEX].trim() == PUBLIC_VALUE
        val releaseFileName = fields[RELEASE_FILE_FIELD_INDEX].trim()
        val signature = fields[SIGNATURE_FIELD_INDEX].trim()
        val releaseNotes = fields[RELEASE_NOTES_FIELD_INDEX].trim()

        // Every descriptor's same/older/newer flags are computed against the installed app's
        // version name.
        val currentVersionComparable = VersionParser.parseVersionToComparable(AndroidUtils.getAppVersionName())
        val versionComparable = VersionParser.parseVersionToComparable(version)

        return VersionDescriptor(
            version = version,
            date = date,
            isPublic = isPublic,
            releaseFile = releaseFileName,
            signature = signature,
            releaseNotes = releaseNotes,
            versionComparable = versionComparable,
            isTheSameAsCurrent = versionComparable == currentVersionComparable,
            isLowerThanCurrent = versionComparable < currentVersionComparable,
            isHigherThanCurrent = versionComparable > currentVersionComparable,
        )
    }
}
