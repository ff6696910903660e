/*
 * Keeps a draft of orbit-inspection parameters and drives a two-stage parameter dialog by emitting
 * requests on a state stream. Starting a selection seeds the draft from the repository's last-used
 * values, then posts the main-parameters stage, or the orbit-name stage for manual orbits. Updates
 * are accepted only when the params subclass matches the orbit type. Every post records which
 * stage is visible, so later updates redraw that same stage. Confirming stores the params and the
 * orbit name in the repository; dismissing hides the dialog but keeps the draft, while clearing
 * drops both.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.handlers

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRequest
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import com.garderix.shared.entities.orbits.OrbitInspectionType

class OrbitInspectionParamsHandler(
    private val profileTranslator: DroneProfileTranslator,
    private val orbitInspectionParamsRepository: OrbitInspectionParamsRepository,
) {
    private val orbitInspectionParamsRequestSubject = StateFlowable<OrbitInspectionParamsRequest>(
        OrbitInspectionParamsRequest.NotVisible
    )
    val orbitInspectionParamsRequest: FlowableWrapper<OrbitInspectionParamsRequest> =
        orbitInspectionParamsRequestSubject

    /**
     * The draft survives dismissOrbitInspectionParamsDialog, so showOrbitInspectionParamsDialog
     * can reopen it with earlier edits intact.
     */
    private var pendingOrbitInspectionParams: OrbitInspectionParams? = null

    /**
     * Stage of the last posted request, or null while hidden; updateOrbitInspectionParams re-posts
     * at this stage.
     */
    private var visibleParamsStage: OrbitInspectionParamsStage? = null

    /**
     * Unlike showOrbitInspectionParamsDialog, this always reseeds the draft from the repository
     * and discards earlier edits.
     */
    fun startOrbitInspectionParamsSelection(orbitType: OrbitInspectionType?) {
        initPendingOrbitInspectionParams(orbitType)
        postInitialOrbitInspectionParamsRequest(orbitType)
    }

    fun showOrbitInspectionParamsDialog(orbitType: OrbitInspectionType?) {
        // An existing draft is reused as it is; a new one is seeded only when none exists.
        if (pendingOrbitInspectionParams == null) {
            initPendingOrbitInspectionParams(orbitType)
        }
        postInitialOrbitInspectionParamsRequest(orbitType)
    }

    fun dismissOrbitInspectionParamsDialog() {
        visibleParamsStage = null
        orbitInspectionParamsRequestSubject.onNext(OrbitInspectionParamsRequest.NotVisible)
    }

    fun updateOrbitInspectionParams(
        params: OrbitInspectionParams,
        orbitType: OrbitInspectionType?,
    ) {
        // Params of the wrong subclass are ignored without notice; while the dialog is hidden, the
        // draft changes but nothing is posted.
        if (isOrbitInspectionParamsValidForCurrentMode(params, orbitType)) {
            pendingOrbitInspectionParams = params
            if (isOrbitInspectionParamsDialogVisible()) {
                postOrbitInspectionParamsRequest(visibleParamsStage)
            }
        }
    }

    fun proceedToOrbitNameParams(params: OrbitInspectionParams, orbitType: OrbitInspectionType?) {
        if (isOrbitInspectionParamsValidForCurrentMode(params, orbitType)) {
            pendingOrbitInspectionParams = params
            postOrbitInspectionParamsRequest(OrbitInspectionParamsStage.ORBIT_NAME)
        }
    }

    /**
     * No check against an orbit type is made here, and the dialog request is left unchanged.
     */
    fun confirmOrbitInspectionParams(params: OrbitInspectionParams) {
        pendingOrbitInspectionParams = params
        saveOrbitInspectionParams(params)
        // A null name is not added to the history that createOrbitNameRequest passes into later
        // name requests.
        params.orbitName?.let(orbitInspectionParamsRepository::saveOrbitNameToHistory)
    }

    /**
     * A null orbit type, or any type outside these three, yields false, so the update and proceed
     * calls are dropped.
     */
    fun isOrbitInspectionParamsValidForCurrentMode(
        params: OrbitInspectionParams,
        orbitType: OrbitInspectionType?,
    ) = when (orbitType) {
        is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit -> params is OrbitInspectionParams.FullyAutomatic
        is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit -> params is OrbitInspectionParams.SemiAutomatic
        is OrbitInspectionType.ManualOrbit -> params is OrbitInspectionParams.Manual
        else -> false
    }

    fun clearOrbitInspectionParams() {
        pendingOrbitInspectionParams = null
        visibleParamsStage = null
        orbitInspectionParamsRequestSubject.onNext(OrbitInspectionParamsRequest.NotVisible)
    }

    private fun initPendingOrbitInspectionParams(orbitType: OrbitInspectionType?) {
        pendingOrbitInspectionParams = when (orbitType) {
            is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit -> {
                // Without a camera minimum, the function returns before the assignment, so
                // whatever draft existed before stays in place.
                val minimumTriggerInterval = getMinimumTriggerInterval() ?: return
                // Remembered averagePhotos and lookOutwards are used as stored; only the trigger
                // interval passes through minMaxBounds, and with no history it starts at the
                // camera minimum.
                val lastParams = orbitInspectionParamsRepository.lastFullyAutomaticOrbitParams
                OrbitInspectionParams.FullyAutomatic(
                    averagePhotos = lastParams?.averagePhotos ?: DEFAULT_ORBIT_INSPECTION_PHOTOS,
                    triggerInterval = lastParams?.triggerInterval
                        ?.let {
                            NumberUtils.minMaxBounds(
                                it,
                                minimumTriggerInterval,
                                MAX_ORBIT_INSPECTION_TRIGGER_INTERVAL,
                            )
                        }
                        ?: minimumTriggerInterval,
                    lookOutwards = lastParams?.lookOutwards ?: false,
                )
            }

            is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit -> {
                // Needs no camera data; with no history, it falls back to
                // DEFAULT_SEMI_AUTO_ORBIT_MAX_SPEED and lookOutwards false.
                val lastParams = orbitInspectionParamsRepository.lastSemiAutomaticOrbitParams
                OrbitInspectionParams.SemiAutomatic(
                    maxOrbitSpeed = lastParams?.maxOrbitSpeed ?: DEFAULT_SEMI_AUTO_ORBIT_MAX_SPEED,
                    lookOutwards = lastParams?.lookOutwards ?: false,
                )
            }

            is OrbitInspectionType.ManualOrbit -> {
                // Reuse the last manual params without the previous orbit name
                orbitInspectionParamsRepository.lastManualOrbitParams?.copy(null)
                    ?: OrbitInspectionParams.Manual()
            }

            else -> null
        }
    }

    /**
     * Manual orbits have no main parameters, so they open directly on the name stage.
     */
    private fun postInitialOrbitInspectionParamsRequest(orbitType: OrbitInspectionType?) {
        postOrbitInspectionParamsRequest(
            if (orbitType is OrbitInspectionType.ManualOrbit)
                OrbitInspectionParamsStage.ORBIT_NAME
            else
                OrbitInspectionParamsStage.MAIN_PARAMS
        )
    }

    private fun postOrbitInspectionParamsRequest(stage: OrbitInspectionParamsStage?) {
        // With no draft, nothing is posted and visibleParamsStage keeps its old value.
        when (val params = pendingOrbitInspectionParams) {
            is OrbitInspectionParams.FullyAutomatic -> {
                createFullyAutomaticOrbitParamsRequest(params, stage)
            }

            is OrbitInspectionParams.SemiAutomatic -> {
                createSemiAutomaticOrbitParamsRequest(params, stage)
            }

            is OrbitInspectionParams.Manual -> {
                // A manual draft always produces a name request, whatever stage is asked for.
                createOrbitNameRequest(params)
            }

            null -> {
                null
            }
        }?.let { request ->
            visibleParamsStage = when (request) {
                is OrbitInspectionParamsRequest.FullyAutomatic,
                is OrbitInspectionParamsRequest.SemiAutomatic -> OrbitInspectionParamsStage.MAIN_PARAMS
                is OrbitInspectionParamsRequest.OrbitName -> OrbitInspectionParamsStage.ORBIT_NAME
                // The stage follows the request actually posted: a fully automatic request that
                // fell back to NotVisible sets it to null, so the dialog counts as hidden.
                OrbitInspectionParamsRequest.NotVisible -> null
            }
            orbitInspectionParamsRequestSubject.onNext(request)
        }
    }

    private fun createFullyAutomaticOrbitParamsRequest(
        params: OrbitInspectionParams.FullyAutomatic,
        stage: OrbitInspectionParamsStage?,
    ): OrbitInspectionParamsRequest = when (stage) {
        // Any other stage, including null, builds the main-parameters request.
        OrbitInspectionParamsStage.ORBIT_NAME -> createOrbitNameRequest(params)
        else -> {
            // The minimum is recomputed on each post, so if connectedCameraProfile is null the
            // request becomes NotVisible and the dialog closes.
            val minimumTriggerInterval = getMinimumTriggerInterval()
            if (minimumTriggerInterval != null) {
                // Current values are sent with their ranges and steps: photos from 3 to 100 in
                // steps of 1, and the trigger interval from the camera minimum to 3.0 in steps of
                // 0.1.
                OrbitInspectionParamsRequest.FullyAutomatic(
                    params.averagePhotos,
                    params.triggerInterval,
                    params.lookOutwards,
                    params.orbitName,
                    MIN_ORBIT_INSPECTION_PHOTOS,
                    MAX_ORBIT_INSPECTION_PHOTOS,
                    ORBIT_INSPECTION_PHOTOS_STEP,
                    minimumTriggerInterval,
                    MAX_ORBIT_INSPECTION_TRIGGER_INTERVAL,
                    ORBIT_INSPECTION_TRIGGER_INTERVAL_STEP,
                )
            } else {
                OrbitInspectionParamsRequest.NotVisible
            }
        }
    }

    private fun createSemiAutomaticOrbitParamsRequest(
        params: OrbitInspectionParams.SemiAutomatic,
        stage: OrbitInspectionParamsStage?,
    ): OrbitInspectionParamsRequest = when (stage) {
        OrbitInspectionParamsStage.ORBIT_NAME -> createOrbitNameRequest(params)
        else -> {
            // Speed is offered from 0.1 to 5.0 in steps of 0.1.
            OrbitInspectionParamsRequest.SemiAutomatic(
                params.maxOrbitSpeed,
                params.lookOutwards,
                params.orbitName,
                MIN_SEMI_AUTO_ORBIT_MAX_SPEED,
                MAX_SEMI_AUTO_ORBIT_MAX_SPEED,
                SEMI_AUTO_ORBIT_MAX_SPEED_STEP,
            )
        }
    }

    /**
     * Carries the whole draft, plus the repository's name history as read at the moment of each
     * post.
     */
    private fun createOrbitNameRequest(params: OrbitInspectionParams) = OrbitInspectionParamsRequest.OrbitName(
        params.orbitName,
        orbitInspectionParamsRepository.orbitNameHistory,
        params
    )

    /**
     * Null when connectedCameraProfile is null; otherwise a rounded value of 1.2 is raised to 1.5
     * by coerceAtLeast, while 2.0 is kept.
     */
    private fun getMinimumTriggerInterval() = profileTranslator.connectedCameraProfile
        ?.getCameraTriggerIntervalJPG()
        ?.let { NumberUtils.roundDigits(it, 1) }
        ?.coerceAtLeast(MIN_DEFAULT_ORBIT_INSPECTION_TRIGGER_TIME)

    /**
     * The dialog counts as visible whenever the last emitted request is anything other than
     * NotVisible.
     */
    private fun isOrbitInspectionParamsDialogVisible() =
        orbitInspectionParamsRequestSubject.getValueOrDefault(OrbitInspectionParamsRequest.NotVisible) !is OrbitInspectionParamsRequest.NotVisible

    private fun saveOrbitInspectionParams(params: OrbitInspectionParams) {
        when (params) {
            is OrbitInspectionParams.FullyAutomatic -> {
                orbitInspectionParamsRepository.saveLastFullyAutomaticOrbitParams(params)
            }

            is OrbitInspectionParams.SemiAutomatic -> {
                orbitInspectionParamsRepository.saveLastSemiAutomaticOrbitParams(params)
            }

            is OrbitInspectionParams.Manual -> {
                orbitInspectionParamsRepository.saveLastManualOrbitParams(params)
            }
        }
    }

    companion object {
        private const val DEFAULT_ORBIT_INSPECTION_PHOTOS = 40
        /**
         * Floor for the camera-derived minimum trigger interval, so the dialog range never starts
         * below 1.5.
         */
        private const val MIN_DEFAULT_ORBIT_INSPECTION_TRIGGER_TIME = 1.5

        private const val DEFAULT_SEMI_AUTO_ORBIT_MAX_SPEED = 1.0

        private const val MIN_ORBIT_INSPECTION_PHOTOS = 3
        private const val MAX_ORBIT_INSPECTION_PHOTOS = 100
        private const val MAX_ORBIT_INSPECTION_TRIGGER_INTERVAL = 3.0

        private const val ORBIT_INSPECTION_TRIGGER_INTERVAL_STEP = 0.1
        private const val SEMI_AUTO_ORBIT_MAX_SPEED_STEP = 0.1

        private const val ORBIT_INSPECTION_PHOTOS_STEP = 1

        private const val MIN_SEMI_AUTO_ORBIT_MAX_SPEED = 0.1
        private const val MAX_SEMI_AUTO_ORBIT_MAX_SPEED = 5.0
    }

}
