/*
 * Models a style pack load as a closed set of states: not started, loading with progress counts,
 * failed or completed with a warning reason text, and completed, so a `when` over them can be
 * exhaustive.
 */
package com.garderix.mapbox.offline.entities

sealed class StylePackLoadState {

    data object NotStarted : StylePackLoadState()

    data class Failed(val reason: String) : StylePackLoadState() {

        override fun toString(): String = "Failed(reason='$reason')"

    }

    data class CompletedWithWarning(val reason: String) : StylePackLoadState() {

        override fun toString(): String = "CompletedWithWarning(reason='$reason')"

    }

    data object Completed : StylePackLoadState()

    data class Loading(
        val currentProgress: Long,
        val total: Long
    ) : StylePackLoadState() {

        /**
         * Computed on every read as a 0–100 float, e.g. currentProgress 50 of total 200 gives 0.25
         * × 100 = 25.0.
         */
        val progressPercent get() = (currentProgress.toFloat() / total.toFloat()) * 100

        override fun toString(): String =
            "Loading(\npercent=$progressPercent,\ncurrentProgress=$currentProgress,\ntotal=$total\n)"

    }
}
