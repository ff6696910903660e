/*
 * Outcome of saving a file: either it was already saved, or it was saved now and carries the
 * resulting flight media.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.planner.model.network.response.AppFlightMedia

sealed class SaveFileResult {
    object AlreadySaved : SaveFileResult()
    data class FirstTimeSaved(val media: AppFlightMedia) : SaveFileResult()
}
