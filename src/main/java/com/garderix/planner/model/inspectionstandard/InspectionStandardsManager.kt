/*
 * Declares the contract for inspection standards: syncing them from the network, reading one
 * standard or the current org's standards as a tree, tracking the last sync time, and a shared
 * event that asks observers to show the findings selection dialog.
 */
package com.garderix.planner.model.inspectionstandard

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.entities.inspectionstandard.InspectionStandard

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

interface InspectionStandardsManager {
    val lastSyncTimeFlow: Flowable<SingleValue<Long?>>

    val lastSyncTime: Long?

    fun clearSavedInspectionStandards()

    fun showFindingsSelectionDialog()

    fun getCurrentInspectionStandardsFlow(): Flowable<List<InspectionStandard>>

    fun getInspectionStandard(standardId: String): Maybe<InspectionStandardDto>

    fun sync(): Completable

    fun getShowFindingsSelectionDialogEvent(): SharedFlowable<Unit>
}
