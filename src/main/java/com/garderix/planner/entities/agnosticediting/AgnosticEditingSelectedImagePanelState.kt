/*
 * Holds how many images are selected and whether moving them is offered.
 */
package com.garderix.planner.entities.agnosticediting

data class AgnosticEditingSelectedImagePanelState(
    val selectedImagesCount: Int,
    val isMoveImagesAvailable: Boolean,
)
