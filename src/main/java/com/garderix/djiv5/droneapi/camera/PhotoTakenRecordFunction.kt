package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.entities.flight.MediaRecord

import io.reactivex.rxjava3.functions.Function

/**
 * Maps each record to Unit so downstream sees only the event.
 */
private object PhotoTakenRecordFunction : Function<MediaRecord, Unit> {

    override fun apply(mediaRecord: MediaRecord) {
        // Only signals the event; the value is dropped
    }
}
