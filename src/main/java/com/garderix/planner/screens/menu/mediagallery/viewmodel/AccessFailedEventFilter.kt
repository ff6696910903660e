package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectionFailedEvent

import io.reactivex.rxjava3.functions.Predicate

/**
 * Helper filter for [ExternalStorageFolderSelectionFailedEvent]
 * to pass only events related to the given storage
 */
internal class AccessFailedEventFilter(private val storage: EntityExternalStorageData) :
    Predicate<ExternalStorageFolderSelectionFailedEvent> {
    /**
     * Matching is by uuid only, so any storage object carrying the same uuid passes, even a
     * different instance.
     */
    override fun test(it: ExternalStorageFolderSelectionFailedEvent) = it.storage.uuid == storage.uuid
}
