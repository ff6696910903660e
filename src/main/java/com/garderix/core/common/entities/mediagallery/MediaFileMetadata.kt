/*
 * Holds one gallery media file's metadata as an immutable, serializable value, with derived views
 * such as a video flag, a Date, a raw-file flag and an identifier parsed from the file name.
 * Equality is written by hand: equals and hashCode cover a fixed subset of fields. The nested
 * Group has its own equals, which may also compare report targets while hashing only its id.
 * Changes to the cache state go through markCached and markNotCached, which return copies instead
 * of mutating.
 */
package com.garderix.core.common.entities.mediagallery

import java.util.Date
import java.util.Objects
import kotlinx.serialization.Serializable

@Serializable
data class MediaFileMetadata(
    val id: String,
    val group: Group,
    val fileName: String,
    val fileSizeBytes: Long,
    val createTimestamp: Long,
    val previewAspectRatio: AspectRatio,
    val downloadableFileType: MediaFileType,
    val cacheStatus: MediaFileCacheStatus,
    val origin: MediaFileOrigin,
    val filePath: String? = null,
    val thumbnailPath: String? = null,
    val uploadedTargets: Set<MediaFileUploadTarget> = emptySet(),
    val timeZone: String? = null,
    val captureCamera: MediaCaptureCamera,
) {

    val isVideo: Boolean
        get() = downloadableFileType is MediaFileType.Video

    /**
     * Date(long) reads createTimestamp as milliseconds since the epoch, and each access builds a
     * new Date.
     */
    val createDate: Date
        get() = Date(createTimestamp)

    /**
     * Recomputed from fileName on every read. It is null only in the OTHER case, when the name has
     * fewer than three underscore-separated pieces.
     */
    val fileIdInDirectory: String?
        get() = getFileIdInDirectoryBasedOnCaptureCamera()

    /**
     * Built only from name and size, so "IMG.jpg" with 2048 bytes gives "IMG.jpg-2048" whatever
     * the id, group or paths.
     */
    val agnosticImageMetadataId: String
        get() = "$fileName-${fileSizeBytes}"

    /**
     * The match is case-sensitive: "a.DNG" counts as raw, "a.dng" does not.
     */
    val isRawFile: Boolean
        get() = fileName.endsWith(".$PHOTO_TYPE_DNG")

    val isUploadedToAnyTarget: Boolean
        get() = uploadedTargets.isNotEmpty()

    // thumbnailPath, timeZone and captureCamera take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaFileMetadata

        if (id != other.id) return false
        // This delegates to Group's own equals, so groups that differ only in report data still
        // match when neither allows grouping by name.
        if (group != other.group) return false
        if (fileName != other.fileName) return false
        if (fileSizeBytes != other.fileSizeBytes) return false
        if (createTimestamp != other.createTimestamp) return false
        if (previewAspectRatio != other.previewAspectRatio) return false
        if (downloadableFileType != other.downloadableFileType) return false
        if (cacheStatus != other.cacheStatus) return false
        if (origin != other.origin) return false
        if (filePath != other.filePath) return false
        if (uploadedTargets != other.uploadedTargets) return false

        return true
    }

    /**
     * Mixes the same fields as equals, in the same order, so equal values hash alike; a null
     * filePath contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + fileSizeBytes.hashCode()
        result = 31 * result + createTimestamp.hashCode()
        result = 31 * result + previewAspectRatio.hashCode()
        result = 31 * result + downloadableFileType.hashCode()
        result = 31 * result + cacheStatus.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + uploadedTargets.hashCode()
        return result
    }

    /**
     * The variants are named Integer and String and shadow the Kotlin types inside ID, which is
     * why their members spell out kotlin.String. toString yields the bare value, so Integer(7)
     * prints "7".
     */
    @Serializable
    sealed class ID {

        @Serializable
        data class Integer(val value: Int) : ID() {
            override fun toString(): kotlin.String = value.toString()
            override fun intValueOrNull(): Int? = value
        }

        @Serializable
        data class String(val value: kotlin.String) : ID() {
            override fun toString(): kotlin.String = value
            override fun intValueOrNull(): Int? = null
        }

        /**
         * Only the Integer variant returns a number here; the String variant and this default give
         * null.
         */
        open fun intValueOrNull(): Int? {
            return null
        }
    }

    @Serializable
    data class Group(
        val id: ID,
        val inspectionReportData: InspectionReportData? = null,
        val isSupportGroupingByName: Boolean = true,
    ) {

        /**
         * The target of the attached report, or null when there is none.
         */
        val name
            get() = inspectionReportData?.target

        val hasAssociatedInspectionReportData: Boolean
            get() = inspectionReportData != null

        /**
         * Names are compared when either group has isSupportGroupingByName set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other is Group) {

                if (isSupportGroupingByName || other.isSupportGroupingByName) {
                    return this.id == other.id &&
                            this.name == other.name
                }

                return this.id == other.id
            }

            return false
        }

        /**
         * Hashes only id, so groups that are equal hash alike.
         */
        override fun hashCode(): Int {
            return Objects.hash(id)
        }

        @Serializable
        data class InspectionReportData(
            val reportId: String,
            val target: String,
            val photosCount: Int?,
        )
    }

    /**
     * The camera is derived from fileName itself. The when has no else branch, so DH and OTHER are
     * the only results handled.
     */
    private fun getFileIdInDirectoryBasedOnCaptureCamera(): String? {
        return when (MediaCaptureCamera.fromMediaName(fileName)) {
            // For example, "x--12--ab3.jpg" loses ".jpg", splits into x, 12 and ab3, and yields
            // "ab3". Split always returns at least one piece, so this branch is never null, and a
            // name without "--" yields itself minus the extension.
            MediaCaptureCamera.DH -> {
                // for DH photos the identifier is the part after the last "--" before the extension
                fileName
                    .substringBeforeLast(".", missingDelimiterValue = fileName)
                    .split("--")
                    .lastOrNull()
            }
            // For example, "IMG_a_f9e1_x.jpg" yields "f9e1", the third piece, while "IMG_a.jpg"
            // yields null.
            MediaCaptureCamera.OTHER -> {
                // for relay camera photos the identifier is the hash (hashcode) before extension
                fileName
                    .substringBeforeLast(".", missingDelimiterValue = fileName)
                    .split("_")
                    .getOrNull(2)
            }
        }
    }

    /**
     * Because cacheStatus takes part in equals, the returned copy no longer equals this instance
     * unless it was already cached.
     */
    fun markCached(): MediaFileMetadata {
        return copy(cacheStatus = MediaFileCacheStatus.CACHED)
    }

    fun markNotCached(): MediaFileMetadata {
        return copy(cacheStatus = MediaFileCacheStatus.NOT_CACHED)
    }

    @Serializable
    data class AspectRatio(val width: Int, val height: Int)

    companion object {
        /**
         * Prefixed with a dot for the suffix check in isRawFile.
         */
        private const val PHOTO_TYPE_DNG = "DNG"
    }
}
