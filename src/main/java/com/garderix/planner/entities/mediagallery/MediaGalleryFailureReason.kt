/*
 * Lists the ways a media gallery operation can fail: the camera is disconnected, or a file is
 * missing from one of four caches.
 */
package com.garderix.planner.entities.mediagallery

sealed class MediaGalleryFailureReason {
    object CameraDisconnected : MediaGalleryFailureReason()
    object NoSuchFileInDroneCache : MediaGalleryFailureReason()
    object NoSuchFileInPreviewCache : MediaGalleryFailureReason()
    object NoSuchFileInDownloadCache : MediaGalleryFailureReason()
    object NoSuchFileInSdCardCache : MediaGalleryFailureReason()
}
