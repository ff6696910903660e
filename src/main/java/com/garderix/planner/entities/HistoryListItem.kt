/*
 * Describes a resume-from-waypoint history entry with its progress, date and two click callbacks;
 * hand-written equals and hashCode cover all five fields in the same order.
 */
package com.garderix.planner.entities

import java.util.Date

data class HistoryListItem(
    val option: ResumeOption.FromWaypoint,
    val progress: Double,
    val date: Date,
    val onPreviewListener: (HistoryListItem) -> Unit,
    val onContinueClick: (HistoryListItem) -> Unit,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryListItem) return false

        if (option != other.option) return false
        // compareTo rather than == for the Double, so NaN equals NaN and 0.0 differs from -0.0,
        // matching Double.hashCode.
        if (progress.compareTo(other.progress) != 0) return false
        if (date != other.date) return false
        if (onPreviewListener != other.onPreviewListener) return false
        if (onContinueClick != other.onContinueClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = option.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + onPreviewListener.hashCode()
        result = 31 * result + onContinueClick.hashCode()
        return result
    }
}
