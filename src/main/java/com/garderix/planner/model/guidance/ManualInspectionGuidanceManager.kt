package com.garderix.planner.model.guidance

import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.GuidanceStepState
import com.garderix.planner.entities.ManualInspectionGuidance

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Holds one current guidance at a time. moveToPreviousStep and moveToNextStep do nothing past the
 * first or last step, so getCurrentStepIndex stays within the getStepsCount() steps. After reset,
 * getCurrentManualInspectionGuidance may return null. Most streams emit SingleValue wrappers, but
 * getFindingsCount and isSyncing emit plain values. sync() completes when syncing ends; isSyncing
 * and lastSyncTimeFlow report its progress and result.
 */
interface ManualInspectionGuidanceManager {
    /**
     * True if manual inspection guidance is currently being synced.
     */
    val isSyncing: FlowableWrapper<Boolean>
    /**
     * Flowable that emits the last sync time of the manual inspection guidance.
     */
    val lastSyncTimeFlow: Flowable<SingleValue<Long?>>
    /**
     * Provides the number of steps in current guidance.
     */
    fun getStepsCount(): Int
    /**
     * Provides the current step index.
     */
    fun getCurrentStepIndex(): Int
    /**
     * Provides the flow of current step being shown.
     */
    fun getCurrentStepState(): FlowableWrapper<SingleValue<GuidanceStepState>>
    /**
     * Provides the current guidance.
     */
    fun getCurrentManualInspectionGuidance(): ManualInspectionGuidance?
    /**
     * Provides the current guidance step.
     */
    fun getSteps(): FlowableWrapper<SingleValue<ManualInspectionGuidanceStep>>
    /**
     * Emits the number of photos taken.
     */
    fun getPhotoCount(): FlowableWrapper<SingleValue<Int>>
    /**
     * Emits the number of findings.
     */
    fun getFindingsCount(): FlowableWrapper<Int>
    /**
     * Emits the number of seconds spent in inspection.
     */
    fun getInspectionTimeSeconds(): FlowableWrapper<SingleValue<Int>>
    /**
     * Moves to previous step (if such exists).
     */
    fun moveToPreviousStep()
    /**
     * Moves to next step (if such exists).
     */
    fun moveToNextStep()
    /**
     * Notifies that the user requested step info to be shown.
     */
    fun notifyStepIntroRequested()
    /**
     * Notifies that the user dismissed step info.
     */
    fun notifyStepIntroDismissed()
    /**
     * Checks if manual inspection guidance with given id exists.
     */
    fun existsGuidance(guidanceId: String): Single<Boolean>
    /**
     * Resets the current guidance.
     */
    fun reset()
    /**
     * Gets last sync time of the manual inspection guidance.
     */
    fun getLastSyncTime(): Long?
    /**
     * Syncs the manual inspection guidance.
     */
    fun sync(): Completable
}
