/*
 * Declares operations that set or reset payload image metadata, a directory suffix and an image
 * name postfix, each taking a doFinally callback that defaults to an empty lambda.
 */
package com.garderix.core.common.entities.imagemetadata

interface ImageMetadataWriter {
    fun updatePayloadImageMetadataForNextFile(metadata: String, doFinally: () -> Unit = {})
    fun resetPayloadImageMetadata(doFinally: () -> Unit = {})
    fun createDirectoryWithSuffix(directoryName: String, doFinally: () -> Unit = {})
    fun resetDirectorySuffix(doFinally: () -> Unit = {})
    fun updateImageNamePostfixForNextFile(suffix: String, doFinally: () -> Unit = {})
    fun resetImageNamePostfix(doFinally: () -> Unit = {})
}
