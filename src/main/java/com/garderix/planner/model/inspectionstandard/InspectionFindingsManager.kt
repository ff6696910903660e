/*
 * Declares the contract for inspection findings. It covers reading and saving findings, a two-step
 * delete and a findings menu for one asset. deleteFinding opens a confirmation that
 * confirmDeleteFinding or cancelDeleteFinding then closes. The menu's current state is observed
 * through getFindingsMenuState.
 */
package com.garderix.planner.model.inspectionstandard

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.entities.inspectionstandard.FindingsMenuState
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.shared.entities.AreaType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface InspectionFindingsManager {
    fun getLastUsedInspectionFindings(): List<InspectionFinding>

    fun saveFinding(
        finding: InspectionFindingDto,
    ): Completable

    /**
     * Only asks for confirmation; nothing is removed until confirmDeleteFinding is called with the
     * finding's id.
     */
    fun deleteFinding(finding: InspectionFinding)
    fun confirmDeleteFinding(findingId: String)
    fun cancelDeleteFinding()
    fun isDeleteFindingConfirmationVisible(): FlowableWrapper<SingleValue<String>>

    fun showFindingsMenu(
        assetId: String,
        areaType: AreaType
    ): Completable

    fun showAddFindingMenu(
    )
    fun getFindingsCountForAssetIdFlow(siteId: String, assetId: String): Flowable<Int>

    fun getFindings(orgId: Long): Flowable<List<InspectionFindingDto>>

    fun getFindingsMenuState(): FlowableWrapper<FindingsMenuState>
}
