/*
 * Passes each emitted checklist request on to
 * MainActivity.showOrganizationChecklistDialogIfNeeded, along with the dialog this consumer holds.
 * An empty SingleValue gives a null checklist and no delay, because showWithDelay falls back to
 * false when there is no value.
 */
package com.garderix.planner

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.customui.other.OrganizationChecklistDialog
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager
import io.reactivex.rxjava3.functions.Consumer

class OrganizationChecklistDialogConsumer(
	private val organizationChecklistDialog: OrganizationChecklistDialog,
	private val activity: MainActivity
) :
	Consumer<SingleValue<OrganizationChecklistManager.ShowOrganizationChecklist>> {
	override fun accept(value: SingleValue<OrganizationChecklistManager.ShowOrganizationChecklist>) {
		activity.showOrganizationChecklistDialogIfNeeded(
			organizationChecklistDialog,
			value.value?.checklist,
			value.value?.showWithDelay ?: false
		)
	}
}
