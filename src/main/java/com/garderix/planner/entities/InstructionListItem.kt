/*
 * Describes one instruction list entry with its name, navigation destination, destination fragment
 * ids and an error state taken from the instructions view model.
 */
package com.garderix.planner.entities

import com.garderix.planner.screens.menu.instructions.viewmodel.InstructionsViewModelImpl
import com.garderix.planner.services.navigation.InternalDestination

data class InstructionListItem(
    val destinationFragmentsIds: List<String>,

    val instructionName: String,

    val destination: InternalDestination,
    val errorMessage: InstructionsViewModelImpl.ErrorMessage
) {
    /**
     * True for any error value other than NONE.
     */
    fun isErrorMessageExist() = errorMessage != InstructionsViewModelImpl.ErrorMessage.NONE
}
