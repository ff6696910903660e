/*
 * Closed hierarchy of alert kinds, mostly singleton objects, with ChecklistNotCompleted carrying a
 * click callback and AirSense carrying distance, warning level and direction of the nearest
 * aircraft. canBeShownTwiceInARow defaults to false, and only some objects override it to true, so
 * a caller can tell whether the same alert may appear back-to-back. Orbit inspection alerts sit in
 * a nested sealed branch where each concrete object fixes its own visibilityTime.
 */
package com.garderix.core.common.entities.systemmessages

import com.garderix.core.common.entities.flight.AirSenseInfo

sealed class AlertType {
    /**
     * Objects that do not override this keep false, for example PhotoNotTaken, LocationOnBuilding
     * and the safety alerts.
     */
    open fun canBeShownTwiceInARow(): Boolean = false

    object MissionFromRoof : AlertType() {
        override fun canBeShownTwiceInARow(): Boolean = true
    }

    object NoPhotoOnPreviousGuidanceStep : AlertType() {
        override fun canBeShownTwiceInARow(): Boolean = true
    }

    object PhotoTakenWithoutActiveMissionInAssetApp : AlertType() {
        override fun canBeShownTwiceInARow(): Boolean = true
    }

    object PhotoNotTaken : AlertType()

    object CameraBusy : AlertType() {
        override fun canBeShownTwiceInARow(): Boolean = true
    }

    object LocationOnBuilding : AlertType()

    object SdCardAlertOnInspectionStart : AlertType() {
        override fun canBeShownTwiceInARow(): Boolean = true
    }

    object NoSdCardBeforeMissionStart : AlertType()

    object SuperResolutionStarted : AlertType()

    // Safety
    object LowSignal : AlertType()

    object LowGps : AlertType()

    object Wind : AlertType()

    object MissionFailure : AlertType()

    // Checklist
    data class ChecklistNotCompleted(val onAlertClick: () -> Unit) : AlertType()

    // Calibration
    object Calibration : AlertType()

    /**
     * Overrides to true like the other repeatable objects, so a second identical alert in a row is
     * permitted.
     */
    object CantLaunchMissionTooCloseToFirstWaypoint : AlertType() {
        override fun canBeShownTwiceInARow(): Boolean = true
    }

    // AirSense
    class AirSense(
        val distanceToNearestAircraft: Int,
        val warningLevel: AirSenseInfo.WarningLevel,
        val direction: AirSenseInfo.Direction
    ) : AlertType()

    // Orbit inspection
    sealed class OrbitInspection : AlertType() {
        /**
         * Concrete orbit alerts set this to 3000 for start, failure to start and stop, and to 1000
         * for the pause after a photo failure.
         */
        abstract val visibilityTime: Long

        sealed class Orbiting : OrbitInspection() {
            object OrbitInspectionStarted : Orbiting() {
                override val visibilityTime: Long = 3000L
            }

            /**
             * Extends OrbitInspection directly, so despite being nested here it is not an Orbiting
             * subtype and a check against Orbiting does not match it.
             */
            object FailedToStartOrbiting: OrbitInspection() {
                override val visibilityTime: Long = 3000L
            }

            object OrbitInspectionPausedDueToPhotoFailure : Orbiting() {
                override val visibilityTime: Long = 1000L
            }

            object StoppedOrbiting: OrbitInspection() {
                override val visibilityTime: Long = 3000L
            }
        }

        /**
         * Declares no members of its own, so any concrete subtype still has to supply
         * visibilityTime.
         */
        sealed class AdditionalPhotos : OrbitInspection()

        sealed class Calibration : OrbitInspection()
    }
}
