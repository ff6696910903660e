/*
 * Contract for the instructions screen: the list of instruction entries it shows, plus back and
 * entry-click handlers.
 */
package com.garderix.planner.screens.menu.instructions.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.InstructionListItem

interface InstructionsViewModel {
    val instructions: LiveData<List<InstructionListItem>>

    fun onBackClick()
    fun onInstructionClick(item: InstructionListItem)
}
