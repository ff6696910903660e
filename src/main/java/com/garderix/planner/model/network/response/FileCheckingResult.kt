/*
 * Describes the checked state of one file, identified by its id and file hash.
 */
package com.garderix.planner.model.network.response

data class FileCheckingResult(
    val id: StringOrInt,
    val hashFile: String,
    val status: ModelComputingStatus,
    val pathBlob: String? = null,
    val fileName: String? = null,
    val thumbnailFileName: String? = null,
    val errorMessage: String? = null,
) {
    /**
     * True for every status except FAILED, not only for finished ones.
     */
    val isExists get() = status != ModelComputingStatus.FAILED
}
