/*
 * Records a clicked drone option into a shared reference and reposts the view model's dialog data
 * with only that option selected; without dialog data, only the reference changes.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.MultiSelectionListItem

import kotlin.jvm.internal.Ref

private class DroneChoiceHandler(
    private val chosenProfile: Ref.ObjectRef<ProfileDrone>,
    private val drone: ProfileDrone,
    private val viewModel: PlanningViewModelImpl
) : Function1<MultiSelectionListItem, Unit> {

    override fun invoke(it: MultiSelectionListItem) {
        chosenProfile.element = drone
        (viewModel.choiceOptionsDialogData.value)?.let { dialogData ->
            val updated = dialogData.options.toMutableList()
            // Only the clicked option stays selected
            updated.indexOf(it).let { idx ->
                if (idx != -1) {
                    // indexOf matches by equality, so only the first equal option is selected; if
                    // none matches, the selection flags stay as they were.
                    updated.forEachIndexed { i, opt -> updated[i] = opt.copy(isSelected = i == idx) }
                }
            }
            viewModel.choiceOptionsDialogData.postValue(dialogData.copy(options = updated))
        }
    }
}
