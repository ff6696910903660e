package com.garderix.planner.entities

/**
 * The data of a dialog forcing the user to select from a set of areas of interest if
 * a photo was taken without user specifying the area it belongs to.
 *
 * @property areasToSelectFrom A set of areas a photo location falls into, the user thus can assign.
 */
data class PhotoTakenWithoutInspectionDialogState(val areasToSelectFrom: Set<AreaToSelect>)
