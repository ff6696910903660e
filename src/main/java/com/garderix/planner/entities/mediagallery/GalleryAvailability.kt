package com.garderix.planner.entities.mediagallery

/**
 * Nothing links the two flags, so any combination can be constructed.
 */
data class GalleryAvailability(
    /**
     * Whether a gallery is available at all.
     */
    val isGalleryAvailable: Boolean,

    /**
     * Whether the mission is executing or not.
     */
    val isMissionExecuting: Boolean,
)
