package com.garderix.planner.model.mediagallery

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.GalleryAgnosticImagesImportManager
import com.garderix.planner.model.mediagallery.helpers.galleryfilemanager.GalleryFileUploadManager
import com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor.GalleryMediaFileAccessor
import com.garderix.planner.model.mediagallery.helpers.galleryprovidermanager.GalleryProviderManager
import com.garderix.planner.model.mediagallery.helpers.gallerystatemanager.GalleryStateManager

/**
 * Central facade for **all** gallery-related subsystems.
 *
 * Responsibilities include:
 *  - initializing the gallery
 *  - handling lifecycle events (open/close)
 *  - importing agnostic images
 *  - uploading files
 *  - accessing media files
 */
interface GalleryManager {

    /** Gallery state manager. */
    val galleryStateManager: GalleryStateManager

    /** Gallery provider manager. */
    val galleryProviderManager: GalleryProviderManager

    /** Import manager for “agnostic” images. */
    val galleryAgnosticImagesImport: GalleryAgnosticImagesImportManager

    /** Handles file uploads. */
    val galleryFileUploadManager: GalleryFileUploadManager

    /** Media file accessor. */
    val fileAccessor: GalleryMediaFileAccessor

    /** Initializes manager & dependencies. */
    fun init()

    /** Clears the in-memory gallery cache. */
    fun cleanInMemoryGalleryCache()

    /** Notifies feature entry to gallery */
    fun onGalleryOpen()

    /** Notifies feature exit from gallery */
    fun onGalleryClose()
}
