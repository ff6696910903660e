/*
 * Describes one numbered launch page line whose progress, value and status stay mutable.
 */
package com.garderix.planner.entities

data class LaunchPageLine(
    val pos: Int,
    val description: String,
    var progress: Int?,
    var value: String?,
    var status: Status? = null
) {
    /**
     * Non-null progress, even zero, marks the line as a progress line.
     */
    fun isProgress() = progress != null
}
