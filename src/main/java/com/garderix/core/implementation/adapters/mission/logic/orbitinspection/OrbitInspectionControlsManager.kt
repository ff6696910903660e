/*
 * Declares the control surface of an orbit inspection: observable streams for its state, timing,
 * progress, history, alerts, parameter requests, radius and cruise-control value, together with
 * commands that act on it. Each stream is exposed through a FlowableWrapper. Every command except
 * one returns an RxJava Completable, so callers subscribe to learn when it finishes or fails.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionCircleProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionHistoryItem
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitRadius
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRequest
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import io.reactivex.rxjava3.core.Completable

interface OrbitInspectionControlsManager {
    val orbitInspectionState: FlowableWrapper<OrbitInspectionState>
    /**
     * The type argument inside SingleValue is nullable here and in the streams below, so a stream
     * can carry "no value" as an element.
     */
    val orbitingTimeSeconds: FlowableWrapper<SingleValue<Int?>>
    val currentOrbitIndex: FlowableWrapper<SingleValue<Int?>>
    val orbitInspectionCircleProgress: FlowableWrapper<SingleValue<OrbitInspectionCircleProgress?>>
    val orbitInspectionPhotosProgress: FlowableWrapper<SingleValue<OrbitInspectionPhotosProgress?>>
    /**
     * History is emitted as a whole List and is not wrapped in SingleValue, so each emission is
     * the complete list.
     */
    val orbitInspectionHistory: FlowableWrapper<List<OrbitInspectionHistoryItem>>
    /**
     * Unlike the other SingleValue streams, the SystemAlert inside is not nullable.
     */
    val orbitInspectionMessage: FlowableWrapper<SingleValue<SystemAlert>>
    val orbitInspectionParamsRequest: FlowableWrapper<OrbitInspectionParamsRequest>
    val orbitRadius: FlowableWrapper<SingleValue<OrbitRadius?>>
    val cruiseControlValue: FlowableWrapper<SingleValue<Double?>>

    fun updateOrbitInspectionParams(params: OrbitInspectionParams): Completable
    fun showOrbitInspectionParamsDialog(): Completable
    fun confirmOrbitInspectionParams(params: OrbitInspectionParams): Completable
    fun proceedToOrbitNameParams(params: OrbitInspectionParams): Completable
    fun dismissOrbitInspectionParamsDialog(): Completable
    fun startAnotherOrbit(): Completable
    fun finishOrbitCalibration(): Completable
    fun takeAdditionalPhotos(): Completable
    /**
     * Both arguments default to null, so a caller can stop cruise control without giving a reason
     * or warning level.
     */
    fun stopCruiseControl(withReason: String? = null, warningLevel: WarningLevel? = null): Completable
    fun setCruiseControl(input: Double): Completable
    fun stopOrbitInspection(): Completable
    fun finishOrbitInspection(): Completable
    /**
     * This is the only member returning a plain Boolean rather than a Completable, so the caller
     * gets its answer synchronously.
     */
    fun consumePendingOrbitCalibrationPhoto(): Boolean
}
