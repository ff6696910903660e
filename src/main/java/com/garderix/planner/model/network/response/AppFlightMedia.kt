package com.garderix.planner.model.network.response

/**
 * Flight media data class
 * @property id: flight media id
 * @property name: flight media name
 * @property containerBlobName: name of container with blob
 * @property pathBlob: path to blob with data
 * @property fileName: file name with extension
 * @property hashFile: hash of media file
 * @property createTime: creation time
 * @property userId: flight media creator id
 * @property status: media processing status
 * @property organisationId: organisation id
 * @property fileSize: media file size
 * @property thumbnailHeight: thumbnail height
 * @property thumbnailWidth: thumbnail width
 * @property isExists: false if status is FAILED, otherwise true
 * @property mimeType: file MIME type
 * @property altitude: media altitude
 * @property absoluteAltitude: absolute altitude
 * @property height: media height
 * @property width: media width
 * @property errorMessage: error message
 * @property logLineId: log line id
 * @property logId: log id
 */
data class AppFlightMedia(
    val id: Int,
    val name: String,
    val containerBlobName: String,
    val pathBlob: String,
    val fileName: String,
    val hashFile: String,
    val createTime: Long,
    val userId: Int,
    val status: ModelComputingStatus,
    val organisationId: Int,
    val fileSize: Int,
    val thumbnailHeight: Int,
    val thumbnailWidth: Int,
    val mimeType: String? = null,
    val altitude: Double? = null,
    val absoluteAltitude: Double? = null,
    val height: Double? = null,
    val width: Double? = null,
    val errorMessage: String? = null,
    val logLineId: Int? = null,
    val logId: String? = null
) {
    /**
     * Derived from status on every read and has no backing field, so it is left out of the
     * data-class equals, hashCode, copy and toString, and Gson does not serialize it. Only FAILED
     * gives false; every other status, including any added later, counts as existing.
     */
    val isExists: Boolean
        get() = status != ModelComputingStatus.FAILED
}
