/*
 * Keeps the fullscreen media list in one AtomicReference that the getter, the setter and the clear
 * call all share, so each of them is a single atomic read or write of the whole list.
 */
package com.garderix.planner.model.mediagallery.fullscreenmedia

import com.garderix.planner.entities.mediagallery.FullscreenMediaFileData

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Thread-safe, in-memory store for fullscreen media data.
 *
 * Uses:
 *  - [AtomicReference] for safe concurrent updates
 *
 * Notes:
 *  - Not persisted
 */
@Singleton
class FullscreenMediaFileDataManagerImpl @Inject constructor() : FullscreenMediaFileDataManager {

    /**
     * Starts as an empty list, so a read before any set returns an empty list, not null.
     */
    private val mediaList: AtomicReference<List<FullscreenMediaFileData>> =
        AtomicReference<List<FullscreenMediaFileData>>(emptyList())

    override var mediaFileData: List<FullscreenMediaFileData>
        get() = mediaList.get()
        set(value) {
            // Stores the caller's list reference as given, without copying it.
            mediaList.set(value)
        }

    override fun cleanMediaFileData() {
        mediaList.set(emptyList())
    }
}
