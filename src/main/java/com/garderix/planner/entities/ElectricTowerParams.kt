/*
 * Holds display parameters for one electric tower: visibility, name, selected line count, message
 * count and optional inspection data.
 */
package com.garderix.planner.entities

data class ElectricTowerParams(
    val towerId: String,
    val isVisible: Boolean,
    val name: String,
    val linesSelected: Int,
    val messagesCount: Int,
    val inspectionData: InspectionData?,
) {
    companion object {
        /**
         * Shared hidden placeholder with empty id and name, zero counts and no inspection data.
         */
        val default = ElectricTowerParams(
            towerId = "",
            isVisible = false,
            name = "",
            linesSelected = 0,
            messagesCount = 0,
            inspectionData = null
        )
    }
}
