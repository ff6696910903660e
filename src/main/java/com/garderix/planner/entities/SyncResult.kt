/*
 * Serializable record of six sync counters, with one shared instance whose counters are all zero.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class SyncResult(
    val countDownloaded: Int,
    val countInstanceUploaded: Int,
    val countFlightUploaded: Int,
    val countDeleted: Int,
    val countMetaData: Int,
    val countDeletedServer: Int
) {
    companion object {
        /**
         * All six counters are zero, shared as a single instance.
         */
        val EMPTY = SyncResult(0, 0, 0, 0, 0, 0)
    }
}
