/*
 * Wraps an UpdateAppData that may be null, so a result can carry no update data.
 */
package com.garderix.planner.entities

data class UpdateAppDataWrapper (
    val updateAppData: UpdateAppData?,
)
