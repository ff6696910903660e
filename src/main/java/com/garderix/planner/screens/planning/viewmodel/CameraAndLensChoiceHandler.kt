/*
 * Records a clicked camera-and-lens option into a shared reference, then reposts the view model's
 * dialog data with only that option selected; with no dialog data posted, just the reference
 * changes.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.planner.entities.MultiSelectionListItem

import kotlin.Pair
import kotlin.jvm.internal.Ref

private class CameraAndLensChoiceHandler(
    private val chosenProfile: Ref.ObjectRef<Pair<ProfileCamera, ProfileLens>>,
    private val cameraAndLens: Pair<ProfileCamera, ProfileLens>,
    private val viewModel: PlanningViewModelImpl
) : Function1<MultiSelectionListItem, Unit> {

    override fun invoke(it: MultiSelectionListItem) {
        // Set first, so the choice holds even when no dialog data exists.
        chosenProfile.element = cameraAndLens
        (viewModel.choiceOptionsDialogData.value)?.let { dialogData ->
            val updated = dialogData.options.toMutableList()
            // Only the clicked option stays selected
            updated.indexOf(it).let { idx ->
                if (idx != -1) {
                    // With three options and the second clicked, the flags become false, true,
                    // false; an item that isn't found leaves the flags unchanged.
                    updated.forEachIndexed { i, opt -> updated[i] = opt.copy(isSelected = i == idx) }
                }
            }
            viewModel.choiceOptionsDialogData.postValue(dialogData.copy(options = updated))
        }
    }
}
