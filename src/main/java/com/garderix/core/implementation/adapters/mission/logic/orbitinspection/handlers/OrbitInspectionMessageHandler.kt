/*
 * Publishes at most one orbit-inspection alert at a time on a state stream, where an empty
 * SingleValue means no alert is shown. showOrbitInspectionMessage posts an alert and can hide it
 * after the type's visibilityTime. The clear methods remove the alert outright or only when it
 * belongs to a given category. The photo-failure alert has its own one-second hide timer, kept in
 * two fields so a repeat failure or clearOrbitingMessage can cancel it. Timer callbacks run on
 * java.util.Timer threads and clear the alert only if its type is still the scheduled one.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.handlers

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import java.util.Timer
import java.util.TimerTask

class OrbitInspectionMessageHandler {
    private val orbitInspectionMessageSubject =
        StateFlowable<SingleValue<SystemAlert>>(SingleValue(null))
    val orbitInspectionMessage: FlowableWrapper<SingleValue<SystemAlert>> =
        orbitInspectionMessageSubject

    private var hidePhotoFailedMessageTimerTask: TimerTask? = null
    private var hidePhotoFailedMessageTimer: Timer? = null

    /**
     * Each call restarts the one-second countdown, so a run of failures keeps the alert up until
     * one second after the last one; for example, failures at 0 ms and 700 ms hide it at 1700 ms.
     */
    fun showPhotoFailedMessage() {
        deleteHidePhotoFailedMessageTimerTask()

        val photoFailureType = AlertType.OrbitInspection.Orbiting.OrbitInspectionPausedDueToPhotoFailure
        // When this alert is already showing, it is not posted again, so repeated failures emit no
        // duplicate alerts.
        if (!isCurrentOrbitInspectionMessageType(photoFailureType)) {
            showOrbitInspectionMessage(
                message = "Flight paused to complete shot",
                warningLevel = WarningLevel.WARNING,
                type = photoFailureType,
                withTimer = false
            )
        }

        val timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                if (getCurrentOrbitInspectionMessageType() == photoFailureType) {
                    clearOrbitInspectionMessage()
                }
                // A fresh Timer is created on every call, so cancelling it from inside the task
                // ends that Timer's background thread.
                timer.cancel()
            }
        }
        timer.schedule(timerTask, 1000)
        // Stored so that the next call, or clearOrbitingMessage, can cancel this pending hide.
        hidePhotoFailedMessageTimerTask = timerTask
        hidePhotoFailedMessageTimer = timer
    }

    fun showOrbitInspectionMessage(
        message: String,
        warningLevel: WarningLevel,
        type: AlertType.OrbitInspection,
        withTimer: Boolean = true
    ) {
        orbitInspectionMessageSubject.onNext(
            SingleValue(
                SystemAlert(
                    message,
                    warningLevel,
                    type,
                    DismissParam(false),
                    AlertPurpose.GENERAL
                )
            )
        )
        // These timers are not stored, so nothing here cancels them; the type check in run stops
        // an older timer from clearing an alert of a different type posted later.
        if (withTimer) {
            val timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    if (orbitInspectionMessageSubject.requireValue.value?.type == type) {
                        clearOrbitInspectionMessage()
                    }
                    timer.cancel()
                }
            }
            timer.schedule(timerTask, type.visibilityTime)
        }
    }

    fun isCurrentOrbitInspectionMessageType(type: AlertType.OrbitInspection) =
        getCurrentOrbitInspectionMessageType() == type

    fun clearOrbitInspectionMessage() {
        orbitInspectionMessageSubject.onNext(SingleValue(null))
    }

    fun clearCalibrationMessage() {
        // Clears only a Calibration-category alert; an alert from any other category stays
        // visible.
        if (getCurrentOrbitInspectionMessageType() is AlertType.OrbitInspection.Calibration) {
            clearOrbitInspectionMessage()
        }
    }

    fun clearOrbitingMessage() {
        // The photo-failure alert is an Orbiting type, so its hide timer is dropped together with
        // it.
        deleteHidePhotoFailedMessageTimerTask()
        if (getCurrentOrbitInspectionMessageType() is AlertType.OrbitInspection.Orbiting) {
            clearOrbitInspectionMessage()
        }
    }

    fun clearAdditionalPhotosMessage() {
        if (getCurrentOrbitInspectionMessageType() is AlertType.OrbitInspection.AdditionalPhotos) {
            clearOrbitInspectionMessage()
        }
    }

    /**
     * Null when no alert is shown or its type is not an orbit-inspection type, so every type
     * comparison and category check is then false.
     */
    private fun getCurrentOrbitInspectionMessageType() =
        (orbitInspectionMessageSubject.value?.value as SystemAlert?)?.type as? AlertType.OrbitInspection

    private fun deleteHidePhotoFailedMessageTimerTask() {
        hidePhotoFailedMessageTimerTask?.cancel()
        hidePhotoFailedMessageTimerTask = null
        hidePhotoFailedMessageTimer?.cancel()
        hidePhotoFailedMessageTimer = null
    }

}
