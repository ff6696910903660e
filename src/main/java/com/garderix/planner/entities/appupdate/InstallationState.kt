/*
 * Models the update install lifecycle as sealed states, each reporting whether it is finished;
 * inProgress is simply the negation.
 */
package com.garderix.planner.entities.appupdate

import java.io.File

sealed class InstallationState {
    abstract val isFinished: Boolean

    val inProgress: Boolean get() = !isFinished

    data object Idle : InstallationState() {
        override val isFinished: Boolean get() = true
    }

    /**
     * No range is enforced on progress here.
     */
    data class Downloading(val progress: Int) : InstallationState() {
        override val isFinished: Boolean get() = false
    }

    /**
     * Finished, so only Downloading and Installing count as in progress.
     */
    data class Downloaded(val file: File) : InstallationState() {
        override val isFinished: Boolean get() = true
    }

    data class Installing(val file: File) : InstallationState() {
        override val isFinished: Boolean get() = false
    }

    data class Error(val error: Throwable) : InstallationState() {
        override val isFinished: Boolean get() = true
    }

    /**
     * Finished like Error, but keeps the file instead of a throwable.
     */
    data class VerificationFailed(val file: File) : InstallationState() {
        override val isFinished: Boolean get() = true
    }
}
