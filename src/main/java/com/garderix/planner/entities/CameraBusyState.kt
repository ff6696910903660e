package com.garderix.planner.entities

/**
 * State of the camera.
 */
sealed class CameraBusyState {
    /**
     * Returns true if the camera is busy, false otherwise.
     */
    abstract val isBusy: Boolean

    /**
     * Busy state: waiting for media to be taken.
     *
     * @property waitingForMediaToBeTaken Number of media to be taken.
     */
    data class BusyWithWaitingMedia(val waitingForMediaToBeTaken: Int) : CameraBusyState() {
        /**
         * Busy regardless of the count, so a zero or negative count still reports busy.
         */
        override val isBusy = true
    }

    /**
     * Busy state without media waiting to be taken.
     */
    data object BusyWithoutWaitingMedia : CameraBusyState() {
        override val isBusy = true
    }

    /**
     * Ready state: camera is not busy.
     */
    data object NotBusy : CameraBusyState() {
        /**
         * Of these three states, only this one reports the camera as free.
         */
        override val isBusy = false
    }
}
