/*
 * Click handler for choice dialog items that does nothing with the clicked item.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.planner.entities.MultiSelectionListItem

private object ChoiceDialogItemHandler : Function1<MultiSelectionListItem, Unit> {
    override fun invoke(it: MultiSelectionListItem) {

    }
}
