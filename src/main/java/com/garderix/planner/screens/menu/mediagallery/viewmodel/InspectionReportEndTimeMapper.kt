package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.planner.entities.InspectionReport

import io.reactivex.rxjava3.functions.Function

/**
 * Returns end time of the [InspectionReport]
 * in order to check when inspection ended in relation to possibly unassigned photo to it
 */
internal object InspectionReportEndTimeMapper : Function<InspectionReport, Long?> {
    /**
     * RxJava 3 rejects null from a mapper, so a null endTime fails the stream.
     */
    override fun apply(it: InspectionReport): Long? = it.endTime
}
