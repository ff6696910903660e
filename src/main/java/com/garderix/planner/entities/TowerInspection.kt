/*
 * Records one finished tower inspection, linking a tower and a plugin to the time the inspection
 * ended.
 */
package com.garderix.planner.entities

data class TowerInspection(
    val id: Long,
    val towerId: String,
    val pluginId: String,
    val inspectionFinishedTimestamp: Long
) {

    /**
     * Fills id with 0 so callers can leave it out.
     */
    constructor(
        towerId: String,
        pluginId: String,
        inspectionFinishedTimestamp: Long
    ) : this(
        0,
        towerId,
        pluginId,
        inspectionFinishedTimestamp
    )
}
