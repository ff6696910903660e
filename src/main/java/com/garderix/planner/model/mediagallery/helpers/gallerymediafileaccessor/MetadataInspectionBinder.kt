/*
 * Defines a binder that produces a list of media file metadata and is declared to possibly throw
 * UnsupportedEncodingException.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

import java.io.UnsupportedEncodingException

interface MetadataInspectionBinder {
    @Throws(UnsupportedEncodingException::class)
    fun bind(): List<MediaFileMetadata>
}
