/*
 * Function object that asks the handler for getSingleSelectedArea on every invoke, so callers see
 * its current result.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.shared.entities.SelectedArea

internal class SingleSelectedAreaReference(
    private val handler: InspectableAreaEditingHandler
) : () -> SelectedArea {
    override fun invoke(): SelectedArea {
        return handler.getSingleSelectedArea()
    }
}
