package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectedEvent

import io.reactivex.rxjava3.functions.Predicate

/**
 * Helper filter for [ExternalStorageFolderSelectedEvent]
 * to pass only events related to the given storage
 */
internal class AccessGrantedEventFilter(private val storage: EntityExternalStorageData) :
    Predicate<ExternalStorageFolderSelectedEvent> {
    /**
     * Matching is by uuid only, so any storage object carrying the same uuid passes this filter.
     */
    override fun test(it: ExternalStorageFolderSelectedEvent) = it.storage.uuid == storage.uuid
}
