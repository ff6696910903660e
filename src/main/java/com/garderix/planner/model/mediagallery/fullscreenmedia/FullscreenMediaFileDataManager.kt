package com.garderix.planner.model.mediagallery.fullscreenmedia

import com.garderix.planner.entities.mediagallery.FullscreenMediaFileData

/**
 * State holder for currently loaded media items for full-screen viewing.
 *
 * Allows:
 *  - storing a list of [FullscreenMediaFileData]
 *  - clearing the state
 *
 * Implementation:
 *  - [FullscreenMediaFileDataManagerImpl]
 */
interface FullscreenMediaFileDataManager {

    /** Currently loaded media items. */
    var mediaFileData: List<FullscreenMediaFileData>

    /** Clears cached media data. */
    fun cleanMediaFileData()
}
