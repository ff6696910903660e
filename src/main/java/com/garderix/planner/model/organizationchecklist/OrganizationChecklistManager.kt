/*
 * Declares the contract for an organization checklist: streams publish the checklist to display
 * and any alert, while callers check items by index, check all, confirm completion or hide it.
 */
package com.garderix.planner.model.organizationchecklist

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.CompletedChecklistInfo
import com.garderix.planner.entities.OrganizationChecklist

interface OrganizationChecklistManager {
    /**
     * Both streams wrap nullable values in SingleValue, so subscribers must handle null.
     */
    val organizationChecklistToShow: FlowableWrapper<SingleValue<ShowOrganizationChecklist?>>
    val organizationChecklistAlertMessage: FlowableWrapper<SingleValue<SystemAlert?>>
    val completedChecklistInfo: CompletedChecklistInfo?

    fun setItemChecked(isChecked: Boolean, index: Int)
    fun setAllChecked()
    fun confirmOrganizationChecklistDone()
    fun hideOrganizationChecklist()

    data class ShowOrganizationChecklist(val checklist: OrganizationChecklist, val showWithDelay: Boolean)
}
