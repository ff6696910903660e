package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * Response body of uploading blob file
 * @property path: path to file on remote storage
 * @property fileName: name of uploaded file
 */
data class BlobFileUploadResponse(
    @SerializedName("path")
    val path: String,
    @SerializedName("fileName")
    val fileName: String?,
)
