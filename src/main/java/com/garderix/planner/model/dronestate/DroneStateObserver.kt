/*
 * Declares an Android lifecycle observer that tracks a pending inspection report, photos taken
 * outside an inspection, and whether an inspection can be started.
 */
package com.garderix.planner.model.dronestate

import androidx.lifecycle.LifecycleEventObserver

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.PhotosTakenWithoutInspectionEvent
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.InspectionReport

import io.reactivex.rxjava3.core.Maybe

interface DroneStateObserver: LifecycleEventObserver {
    /**
     * Nullable, so there may be no pending report.
     */
    val pendingInspectionReportId: String?
    fun getLastIncompleteInspectionReport(assetId: String): Maybe<InspectionReport>
    fun isStartingInspectionAvailable(): Boolean

    fun getCurrentPhotosTakenWithoutInspection(): PhotosTakenWithoutInspection?
    fun getPhotosTakenWithoutInspectionFlow(): FlowableWrapper<SingleValue<PhotosTakenWithoutInspectionEvent>>

    fun resetPhotoTakenWithoutInspection()
    /**
     * Paired with resetPhotoTakenWithoutInspection, which clears the same photo state.
     */
    fun setPhotoTakenWithoutInspectionEventRequested()

    companion object {
        // A shared constant of 3000 for implementations; the interface itself does not use it.
        const val CLEARING_CACHES_DELAY = 3_000L
    }
}
