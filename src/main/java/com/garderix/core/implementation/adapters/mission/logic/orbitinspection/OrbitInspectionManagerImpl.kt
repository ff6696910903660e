/*
 * Runs the orbit-inspection step of a mission. A calibration photo fixes the orbit center, the
 * user confirms orbit parameters, and the aircraft then circles that center, either under
 * virtual-stick commands sent every 40 ms or flown by hand. Photos are triggered at planned angles
 * or by the camera's interval mode. Progress flows out through StateFlowable subjects: state,
 * radius, cruise value, photos, circle, time and history. setCurrentState is the only place that
 * changes state; it tears down the old phase's subscriptions and starts the new phase's. SPI
 * handlers arrive through update* setters, and losing any of them except the gimbal handler stops
 * the inspection.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.camera.CameraSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.mission.MissionSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.execution.LastReachedProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.execution.ScaledStickInputs
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.handlers.OrbitInspectionMessageHandler
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.handlers.OrbitInspectionParamsHandler
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.CalibrationOrbitInspectionInfo
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.CurrentOrbitConfiguration
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionCircleProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionHistoryItem
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionInfo
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitRadius
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.PendingOrbitCalibrationPhoto
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.SingleOrbitInspectedInfo
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.utils.Base64SupportAndroid
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.utils.GzipUtil
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.rc.RcSpiDataHandler
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.DroneDirectionVector
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import com.garderix.shared.entities.orbits.OrbitInspectionType
import com.garderix.shared.utils.radiansToDegrees

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor takes only the profile translator and the params repository; every SPI is
 * injected later through the update* setters. All properties are declared at the bottom of the
 * class body and the init block comes after them, so Kotlin initializes the subjects and handlers
 * before startObservingOrbitInspectionHistory subscribes. Moving the init block above the property
 * declarations would make it see uninitialized fields.
 */
class OrbitInspectionManagerImpl(
    private val profileTranslator: DroneProfileTranslator,
    private val orbitInspectionParamsRepository: OrbitInspectionParamsRepository,
) : OrbitInspectionManager {
    /**
     * The position observer set up in initOrbitingState reads this flag and leaves radius and
     * circle-progress posting to the tick loop while it is true. Both parts must hold: a stick
     * state without a ControlledOrbit state, or the reverse, counts as not controlled.
     */
    internal fun isInControlledMode(): Boolean {
        return cruiseControlStickState != null
            && orbitInspectionStateSubject.requireValue is OrbitInspectionState.InOrbitInspection.Orbiting.ControlledOrbit
    }

    /**
     * disposeMissionExecutionStateFlow also runs clearInspectionState, so replacing the handler,
     * even with the same instance, wipes history, the orbit center and the configuration without
     * changing the state subject. A non-null handler is then observed afresh; a null one ends any
     * running inspection.
     */
    override fun updateMissionSpiDataHandler(missionDataSpiDataHandler: MissionSpiDataHandler?) {
        missionSpiDataHandler = missionDataSpiDataHandler
        disposeMissionExecutionStateFlow()

        if (missionDataSpiDataHandler != null) {
            startObservingMissionExecutionState(missionDataSpiDataHandler)
        } else {
            stopOrbitInspectionIfRunning()
        }
    }

    /**
     * The handler is only stored here and is read on demand (position, virtual-stick flag, GPS
     * state). A null value ends any running inspection, because nearly every orbit step needs the
     * aircraft position.
     */
    override fun updateAircraftSpiDataHandler(aircraftDataSpi: AircraftSpiDataHandler?) {
        aircraftSpiDataHandler = aircraftDataSpi

        if (aircraftDataSpi == null) {
            stopOrbitInspectionIfRunning()
        }
    }

    /**
     * Only stored here; virtual-stick entry, exit and commands all go through this field at call
     * time. Null ends any running inspection.
     */
    override fun updateAircraftActionSpi(aircraftActionSpi: AircraftActionSpi?) {
        this.aircraftActionSpi = aircraftActionSpi

        if (aircraftActionSpi == null) {
            stopOrbitInspectionIfRunning()
        }
    }

    /**
     * The old RC subscriptions are disposed and the inspection data cleared before the new handler
     * is wired in. A new CompositeDisposable must exist before the two observers start: they add
     * through a safe call, so with a null container the subscribe call would never run.
     */
    override fun updateRcSpiDataHandler(rcDataSpi: RcSpiDataHandler?) {
        rcSpiDataHandler = rcDataSpi
        disposeRcDisposables()

        if (rcDataSpi != null) {
            rcDisposables = CompositeDisposable()
            startObservingRcFlightMode(rcDataSpi)
            startObservingRcSticksState(rcDataSpi)
        } else {
            stopOrbitInspectionIfRunning()
        }
    }

    /**
     * Photo, recording-mode, lens and file-suffix commands all read this field when their
     * Completables are built, so a call made while it is null either drops that step or fails with
     * a camera-not-connected error. Null also ends any running inspection.
     */
    override fun updateCameraActionSpi(cameraActionSpi: CameraActionSpi?) {
        this.cameraActionSpi = cameraActionSpi

        if (cameraActionSpi == null) {
            stopOrbitInspectionIfRunning()
        }
    }

    /**
     * Follows the same pattern as the RC setter: old photo-event subscriptions are disposed, the
     * inspection data cleared, and a fresh container created before the photo-taken observer
     * starts.
     */
    override fun updateCameraSpiDataHandler(cameraDataSpi: CameraSpiDataHandler?) {
        cameraSpiDataHandler = cameraDataSpi
        disposeCameraDisposables()

        if (cameraDataSpi != null) {
            cameraDisposables = CompositeDisposable()
            startObservingPhotoTakenFlow(cameraDataSpi)
        } else {
            stopOrbitInspectionIfRunning()
        }
    }

    /**
     * Only used to read the gimbal pitch recorded at the start of an orbit; a null handler leaves
     * that pitch null and does not stop the inspection.
     */
    override fun updateGimbalSpiDataHandler(gimbalSpiDataHandler: GimbalSpiDataHandler?) {
        this.gimbalSpiDataHandler = gimbalSpiDataHandler
    }

    /**
     * Valid only in Calibration; any other state returns an error naming FreeFlight as the mode
     * that could not start. The chain built here sets the CALIBRATION file suffix, takes the
     * calibration photo, and, for manual or semi-automatic orbit types, switches the camera to
     * interval mode and sets its interval. Only the photo step can fail the whole chain; the other
     * steps swallow their errors.
     */
    override fun finishOrbitCalibration(): Completable {
        val currentState = orbitInspectionStateSubject.requireValue

        if (currentState !is OrbitInspectionState.InOrbitInspection.Calibration) {
            return getCantStartModeCompletable(
                OrbitInspectionState.InOrbitInspection.Orbiting.FreeFlight,
                currentState,
            )
        }

        // The position is read when this method is called, not when the returned Completable is
        // subscribed.
        val currentPosition = aircraftSpiDataHandler?.rawAircraftPosition?.value

        return if (currentPosition != null) {
            // Stored before anything runs, so the center stays set even if the chain later fails
            // or is never subscribed; withOrbitAssetInspection prefers it over the mission
            // starting position.
            inspectionCenterPosition = currentPosition
            val action = getCurrentOrbitInspectionAction()

            if (action != null) {
                // Passing the suffix explicitly bypasses the default, which would otherwise read
                // the camera handler's current suffix.
                val nextMediaFileNameSuffix = setNextMediaFileNameSuffix(
                    suffix = "CALIBRATION"
                ).onErrorComplete()
                // defer moves the pending-window start and the photo request to subscription time,
                // so they run only after the suffix step has finished in the concat order.
                val takePhoto = Completable
                    .defer {
                        // Opens a 10 000 ms window in which consumePendingOrbitCalibrationPhoto
                        // returns true once, letting another component tell the calibration photo
                        // apart from others.
                        startPendingOrbitCalibrationPhoto()
                        val completable = makePhoto()

                        if (completable != null) {
                            completable
                                .doOnComplete {
                                    // The lock makes onPhotoTaken treat the next camera photo
                                    // event as the calibration shot and reset the file suffix
                                    // instead of counting it. It has to be set before
                                    // startOrbitAfterCalibration moves the state to
                                    // SelectingOrbitParameters; otherwise a late event would be
                                    // counted as an additional photo.
                                    calibrationPhotoLock = true
                                    startOrbitAfterCalibration()
                                }
                                .doOnError { clearPendingOrbitCalibrationPhoto() }
                        } else {
                            clearPendingOrbitCalibrationPhoto()
                            Completable.error(RuntimeException("Camera not connected"))
                        }
                    }

                // The camera is put into interval mode only for manual and semi-automatic orbit
                // types; fully automatic orbits trigger each photo from the tick loop instead.
                val isInIntervalMode = action.type.isManual() || action.type.isSemiAutomaticOrbit()
                // takeIf returns null for other types, and listOfNotNull then drops the step. The
                // same happens when no camera is connected, because switchToIntervalMode returns
                // null.
                val switchToIntervalMode = switchToIntervalMode()
                    ?.onErrorComplete()
                    ?.takeIf { isInIntervalMode }
                val setIntervalModeInterval = setIntervalModeInterval()
                    ?.onErrorComplete()
                    ?.takeIf { isInIntervalMode }

                // concat runs the steps strictly in order. An error from the photo step ends the
                // chain, so the interval steps after it never run.
                listOfNotNull(
                    nextMediaFileNameSuffix,
                    takePhoto,
                    switchToIntervalMode,
                    setIntervalModeInterval,
                ).let { completables -> Completable.concat(completables) }
                    .subscribeOn(Schedulers.io())
                    .doOnError { Logger.logError("Failed to finish orbit calibration: ${it.message}") }
            } else {
                Completable.error(RuntimeException("Orbit inspection not available"))
            }
        } else {
            Completable.error(RuntimeException("Aircraft not connected"))
        }
    }

    /**
     * Synchronized together with the start and clear methods, because the pending photo is written
     * from the io thread running finishOrbitCalibration and read from elsewhere. Both branches
     * clear it, so each pending photo yields true at most once. Example: started at t=1 000 the
     * window expires at 11 000; a call at 11 000 returns true and a call at 11 001 returns false,
     * and either call empties the field.
     */
    @Synchronized
    override fun consumePendingOrbitCalibrationPhoto(): Boolean {
        val pendingPhoto = pendingOrbitCalibrationPhoto ?: return false

        return if (System.currentTimeMillis() <= pendingPhoto.expiresAtMillis) {
            clearPendingOrbitCalibrationPhoto()
            true
        } else {
            clearPendingOrbitCalibrationPhoto()
            false
        }
    }

    /**
     * Accepted from any Orbiting substate. The chain stops interval shooting, switches to photo
     * mode, moves to AdditionalPhotos and finally sets the file suffix after a delay.
     */
    override fun takeAdditionalPhotos(): Completable {
        val currentState = orbitInspectionStateSubject.requireValue

        if (currentState !is OrbitInspectionState.InOrbitInspection.Orbiting) {
            return getCantStartModeCompletable(
                OrbitInspectionState.InOrbitInspection.AdditionalPhotos,
                currentState,
            )
        }

        // Uses the aircraft's actual virtual-stick flag rather than the inspection state to decide
        // whether virtual-stick mode must be exited first.
        val isInControlledOrbiting = aircraftSpiDataHandler?.isInVirtualStickMode?.value == true
        val transitionToAdditionalPhotos =
            if (isInControlledOrbiting) {
                aircraftActionSpi?.exitVirtualStickMode()
                    ?.subscribeOn(Schedulers.io())
                    ?.doOnComplete { setCurrentState(OrbitInspectionState.InOrbitInspection.AdditionalPhotos) }
                    ?.doOnError { Logger.logError("Failed to exit virtual stick mode: ${it.message}") }
                    ?: Completable.error(RuntimeException("Aircraft not connected"))
            } else {
                // The transition runs when the Completable is subscribed, so it falls into its
                // place in the concat order rather than happening at call time.
                Completable.create {
                    setCurrentState(OrbitInspectionState.InOrbitInspection.AdditionalPhotos)
                    it.onComplete()
                }
            }

        // onErrorComplete only wraps a present camera. Without a camera the error stays, and
        // because it comes first in the concat, the chain ends before the state transition.
        val stopMakingPhotos = stopMakingPhotos()?.onErrorComplete()
            ?: Completable.error(RuntimeException("Camera not connected"))
        val switchToPhotoMode = switchToPhotoMode()?.onErrorComplete()
            ?: Completable.error(RuntimeException("Camera not connected"))

        // setFirstAdditionalPhotoNameSuffix reads the camera handler's current suffix at this
        // call, before the earlier steps have run, and sends it 500 ms after subscription.
        return listOfNotNull(
            stopMakingPhotos,
            switchToPhotoMode,
            transitionToAdditionalPhotos,
            setFirstAdditionalPhotoNameSuffix(),
        ).let { completables -> Completable.concat(completables) }.subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the other transitions, a wrong state or a missing orbit action only logs and returns
     * a completed Completable, so callers see no error.
     */
    override fun startAnotherOrbit(): Completable {
        val currentState = orbitInspectionStateSubject.requireValue

        if (currentState !is OrbitInspectionState.InOrbitInspection.AdditionalPhotos) {
            Logger.logError("Can't start another orbit while in ${currentState.name} mode")
            return Completable.complete()
        }

        val action = getCurrentOrbitInspectionAction()

        if (action == null) {
            Logger.logError("Can't start another orbit: orbit inspection not available")
            return Completable.complete()
        }

        // Same rule as in finishOrbitCalibration: interval mode is set up only for manual and
        // semi-automatic orbit types.
        val isInIntervalMode = action.type.isManual() || action.type.isSemiAutomaticOrbit()

        // startNextOrbit runs first, moving to SelectingOrbitParameters and adding the new history
        // item; the camera steps follow and ignore their errors.
        return listOfNotNull(
            Completable.fromAction { startNextOrbit() },
            switchToIntervalMode()?.onErrorComplete()?.takeIf { isInIntervalMode },
            setIntervalModeInterval()?.onErrorComplete()?.takeIf { isInIntervalMode },
        ).let { completables -> Completable.concat(completables) }.subscribeOn(Schedulers.io())
    }

    /**
     * The state check runs on the io thread at subscription time, and the dialog opens only in
     * SelectingOrbitParameters. A null action passes a null type to the handler.
     */
    override fun showOrbitInspectionParamsDialog(): Completable {
        return Completable.fromAction {
            if (isInSelectingOrbitParametersState()) {
                val action = getCurrentOrbitInspectionAction()

                orbitInspectionParamsHandler.showOrbitInspectionParamsDialog(action?.type)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Has no state check, so it can dismiss the dialog in any state.
     */
    override fun dismissOrbitInspectionParamsDialog(): Completable {
        return Completable.fromAction {
            orbitInspectionParamsHandler.dismissOrbitInspectionParamsDialog()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Forwards edited params to the handler only in SelectingOrbitParameters; in any other state
     * the subscription completes with no effect.
     */
    override fun updateOrbitInspectionParams(params: OrbitInspectionParams): Completable {
        return Completable.fromAction {
            if (isInSelectingOrbitParametersState()) {
                val action = getCurrentOrbitInspectionAction()

                orbitInspectionParamsHandler.updateOrbitInspectionParams(params, action?.type)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Guarded the same way as updateOrbitInspectionParams; in any other state nothing is
     * forwarded.
     */
    override fun proceedToOrbitNameParams(params: OrbitInspectionParams): Completable {
        return Completable.fromAction {
            if (isInSelectingOrbitParametersState()) {
                val action = getCurrentOrbitInspectionAction()

                orbitInspectionParamsHandler.proceedToOrbitNameParams(params, action?.type)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Action, validity and state are checked at call time. A missing action, invalid params, a
     * wrong state or a null configuration all return a completed Completable with nothing applied,
     * and only the invalid-params and wrong-state cases log.
     */
    override fun confirmOrbitInspectionParams(params: OrbitInspectionParams): Completable {
        val action = getCurrentOrbitInspectionAction() ?: return Completable.complete()
        val areParamsValid = orbitInspectionParamsHandler.isOrbitInspectionParamsValidForCurrentMode(params, action.type)

        return if (isInSelectingOrbitParametersState() && areParamsValid) {
            val orbitConfiguration = CurrentOrbitConfiguration.from(action.type, params)
                ?: return Completable.complete()

            // The configuration must be stored before the final step, because entering an Orbiting
            // state runs initOrbitingState, which goes through withOrbitAssetInspection. That
            // method stops the inspection when no configuration is set.
            listOfNotNull(
                Completable.fromAction {
                    currentOrbitConfiguration = orbitConfiguration
                    orbitInspectionParamsHandler.confirmOrbitInspectionParams(params)
                    updateCurrentOrbitName(params.orbitName)
                },
                switchToIntervalMode()?.onErrorComplete()?.takeIf { orbitConfiguration.isSemiAutomatic },
                setIntervalModeInterval()?.onErrorComplete()?.takeIf { orbitConfiguration.isSemiAutomatic },
                Completable.defer { setNextMediaFileNameSuffix().onErrorComplete() },
                Completable.fromAction {
                    orbitInspectionParamsHandler.dismissOrbitInspectionParamsDialog()
                    // Manual configurations start in ManualOrbit, where setCruiseControl refuses
                    // to run. All others start in FreeFlight and wait for a cruise-control input.
                    setCurrentState(
                        if (orbitConfiguration.isManual) {
                            OrbitInspectionState.InOrbitInspection.Orbiting.ManualOrbit
                        } else {
                            OrbitInspectionState.InOrbitInspection.Orbiting.FreeFlight
                        }
                    )
                },
            ).let { completables -> Completable.concat(completables) }.subscribeOn(Schedulers.io())
        } else {
            Logger.logError("Can't confirm orbit inspection parameters")
            Completable.complete()
        }
    }

    /**
     * There is no state check. The lens switch is dropped when no camera is connected and ignores
     * its errors. Moving to NotInOrbitInspection clears all inspection data before the mission
     * handler is told that the manual action finished.
     */
    override fun finishOrbitInspection(): Completable {
        return listOfNotNull(
            cameraActionSpi?.setFeedCameraLensType(MissionCameraLensType.WIDE)?.onErrorComplete(),
            Completable.fromAction {
                setCurrentState(OrbitInspectionState.NotInOrbitInspection)
                missionSpiDataHandler?.notifyManualActionFinished()
            }.subscribeOn(Schedulers.io()),
        ).let { completables ->
            Completable.concat(completables).subscribeOn(Schedulers.io())
        }
    }

    /**
     * Every hardware step ignores its own errors and is dropped when its SPI is missing, so the
     * final state change always runs once subscribed. The final step resets everything and tells
     * the mission handler to finish the mission; without a mission handler only the reset happens.
     */
    override fun stopOrbitInspection(): Completable {
        val currentState = orbitInspectionStateSubject.requireValue

        if (currentState is OrbitInspectionState.NotInOrbitInspection) {
            return Completable.complete()
        }

        // Despite its name, this Completable only exits virtual-stick mode; the state goes
        // straight to NotInOrbitInspection in the last step.
        val transitionToAdditionalPhotos =
            aircraftActionSpi?.exitVirtualStickMode()?.onErrorComplete()
        val setFeedCameraLensType =
            cameraActionSpi?.setFeedCameraLensType(MissionCameraLensType.WIDE)?.onErrorComplete()
        val stopMakingPhotos = stopMakingPhotos()?.onErrorComplete()
        val switchToPhotoMode = switchToPhotoMode()?.onErrorComplete()

        return listOfNotNull(
            transitionToAdditionalPhotos,
            setFeedCameraLensType,
            stopMakingPhotos,
            switchToPhotoMode,
            Completable.fromAction {
                setCurrentState(OrbitInspectionState.NotInOrbitInspection)
                missionSpiDataHandler?.finishMission()
            }.subscribeOn(Schedulers.io()),
        ).let { completables -> Completable.concat(completables) }.subscribeOn(Schedulers.io())
    }

    /**
     * Starts, updates or refuses cruise control. Every refusal first posts 0.0 as the cruise value
     * and then returns an error. Example: in FreeFlight with an auto-capable flight mode, a known
     * radius and idle sticks, input 0.5 enters virtual-stick mode and then starts the tick loop;
     * the same input in ControlledOrbit only updates the stick value.
     */
    override fun setCruiseControl(input: Double): Completable {
        val currentState = orbitInspectionStateSubject.requireValue
        val orbitRadius = orbitRadiusSubject.requireValue.value
        val currentFlightMode = rcSpiDataHandler?.flightMode?.value
        val allFlightModes = rcSpiDataHandler?.allFlightModes
        val isControllerInUse = rcSpiDataHandler?.areSticksInUse?.value

        // Posting 0.0 pushes the displayed cruise value back to idle whenever the request is
        // refused.
        fun onFailSetCruiseControl(): Unit = cruiseControlValueSubject.onNext(
            SingleValue(0.0)
        )

        // isControllerInUse == false rules out both touched sticks and an unknown stick state. A
        // missing radius means no position has been posted since calibration.
        return if (
            currentFlightMode != null
            && allFlightModes != null
            && orbitRadius != null
            && isControllerInUse == false
        ) {
            // The message names the first auto-capable mode from the controller's list as the one
            // to switch to.
            if (!currentFlightMode.autoCapable) {
                val failedToFindNotAutoCapableRcMode = "Failed to start orbiting in ${currentFlightMode.name} mode." +
                    " Switch to ${allFlightModes.firstOrNull { it.autoCapable }?.name} mode and try again."
                orbitInspectionMessageHandler.showOrbitInspectionMessage(
                    message = failedToFindNotAutoCapableRcMode,
                    warningLevel = WarningLevel.WARNING,
                    type = AlertType.OrbitInspection.Orbiting.FailedToStartOrbiting,
                )

                onFailSetCruiseControl()
                Completable.error(RuntimeException(failedToFindNotAutoCapableRcMode))
            } else {
                // ManualOrbit is matched before the general Orbiting branch, so a manual orbit is
                // refused even though the Orbiting branch would otherwise accept it.
                when (currentState) {
                    is OrbitInspectionState.InOrbitInspection.Orbiting.ManualOrbit -> {
                        onFailSetCruiseControl()
                        Completable.error(
                            RuntimeException(
                                "Can't set cruise control speed while in ${currentState.name} mode"
                            )
                        )
                    }
                    is OrbitInspectionState.InOrbitInspection.Orbiting -> {
                        when (currentState) {
                            is OrbitInspectionState.InOrbitInspection.Orbiting.ControlledOrbit -> {
                                // In ControlledOrbit the tick loop is already running; only the
                                // stick value changes, and the next 40 ms tick picks it up.
                                Completable.create {
                                    setCruiseControlValues(input)
                                    it.onComplete()
                                }.subscribeOn(Schedulers.io())
                            }
                            else -> {
                                (aircraftActionSpi
                                    ?.enterVirtualStickMode()
                                    ?.subscribeOn(Schedulers.io())
                                    ?.doOnComplete { startCruiseControl(input, orbitRadius.radius) }
                                    ?.doOnError {
                                        // The error's localized message is appended only when
                                        // there is one.
                                        val errorMessage =
                                            "Error on entering virtual stick" +
                                                if (it.localizedMessage == null) {
                                                    ""
                                                } else {
                                                    ": ${it.localizedMessage}"
                                                }
                                        orbitInspectionMessageHandler.showOrbitInspectionMessage(
                                            message = errorMessage,
                                            warningLevel = WarningLevel.WARNING,
                                            type = AlertType.OrbitInspection.Orbiting.FailedToStartOrbiting,
                                        )

                                        onFailSetCruiseControl()
                                        Logger.logError(errorMessage)
                                    })
                                    ?: Completable.error(RuntimeException("Aircraft not connected"))
                            }
                        }
                    }
                    else -> {
                        onFailSetCruiseControl()
                        Completable.error(
                            RuntimeException("Can't set cruise control speed while in ${currentState.name} mode")
                        )
                    }
                }
            }
        } else {
            onFailSetCruiseControl()
            Completable.error(RuntimeException())
        }
    }

    /**
     * All local effects happen at call time, not at subscription: the stick state is cleared, the
     * tick future cancelled with interruption, the progress marked as interrupted, and the state
     * set to FreeFlight. The returned Completable only exits virtual-stick mode and stops interval
     * shooting, ignoring errors from both.
     */
    override fun stopCruiseControl(withReason: String?, warningLevel: WarningLevel?): Completable {
        cruiseControlStickState = null
        scheduledTicks?.cancel(true)
        scheduledTicks = null
        // Once the flag is set, shouldStopSemiAutoOrbiting no longer ends a semi-automatic orbit
        // by itself. lastReachedProgress is kept rather than cleared, so a restart resumes the
        // planned angles and photo count.
        lastReachedProgress = lastReachedProgress?.copy(wasOrbitingInterruptedOnce = true)

        when (orbitInspectionStateSubject.requireValue) {
            is OrbitInspectionState.InOrbitInspection.Orbiting.ControlledOrbit.SemiControlledOrbit,
            is OrbitInspectionState.InOrbitInspection.Orbiting.ManualOrbit,
            -> {
                // Marks the stop time that onPhotoTaken uses for its 2 000 ms window, in which
                // photo events still count as orbit photos instead of additional ones.
                cruiseControlWithIntervalStopTime = System.currentTimeMillis()
            }
            else -> Unit
        }

        // From any Orbiting substate this only emits FreeFlight, so orbiting subscriptions, logs
        // and progress survive.
        setCurrentState(OrbitInspectionState.InOrbitInspection.Orbiting.FreeFlight)

        val orbitInspectionPhotosProgress = getAutomaticOrbitInspectionPhotosProgress()

        cruiseControlValueSubject.onNext(
            SingleValue(
                if (orbitInspectionPhotosProgress == null || orbitInspectionPhotosProgress.allTaken.not()) {
                    0.0
                } else {
                    null
                }
            )
        )

        withReason?.let {
            orbitInspectionMessageHandler.showOrbitInspectionMessage(
                message = withReason,
                warningLevel = warningLevel ?: WarningLevel.WARNING,
                type = AlertType.OrbitInspection.Orbiting.StoppedOrbiting,
            )
        }

        // An empty list returns complete directly; otherwise the two hardware steps run in order
        // on the io thread.
        return listOfNotNull(
            aircraftActionSpi?.exitVirtualStickMode()?.onErrorComplete(),
            stopMakingPhotos()?.onErrorComplete(),
        ).let { completables ->
            if (completables.isEmpty()) {
                Completable.complete()
            } else {
                Completable.concat(completables).subscribeOn(Schedulers.io())
            }
        }
    }

    /**
     * The start radius and gimbal pitch are recorded only on the first start of an orbit, because
     * startFirstOrbitTracking and startNextOrbit reset the radius to null. Later restarts after an
     * interruption keep the first values.
     */
    private fun startCruiseControl(input: Double, orbitRadiusMeters: Double) {
        if (currentOrbitStartRadiusMeters == null) {
            currentOrbitStartRadiusMeters = orbitRadiusMeters
            setCurrentOrbitStartGimbalPitchIfNeeded()
            updateCurrentOrbitInHistory()
        }

        // The lambda runs inside startSendingCommands after the new LastReachedProgress is built
        // but before the state changes to ControlledOrbit, so isInControlledMode is already true
        // when the state changes.
        startSendingCommands {
            setCruiseControlValues(input)
        }
    }

    /**
     * The stick value is clamped to -1..1, while the raw input is what gets posted to
     * cruiseControlValue. Example: input 1.7 sets the stick to 1.0 but posts 1.7.
     */
    private fun setCruiseControlValues(input: Double) {
        val boundInput = NumberUtils.minMaxBounds(input, min = -1.0, max = 1.0)
        val rightHorizontal = cruiseControlStickState?.rightHorizontal

        // Reversing direction or stopping counts as an interruption. Example: a stored stick of
        // 0.5 with new input -0.3, or any non-zero stored stick with input 0.0, sets
        // wasOrbitingInterruptedOnce; 0.0 followed by 0.4 does not.
        if (
            rightHorizontal != null
            && (
                rightHorizontal < 0.0 && input > 0.0
                || rightHorizontal > 0.0 && input < 0.0
                || input == 0.0 && rightHorizontal != 0.0
            )
        ) {
            lastReachedProgress = lastReachedProgress
                ?.copy(wasOrbitingInterruptedOnce = true)
        }

        cruiseControlValueSubject.onNext(
            SingleValue(input)
        )
        // The bounded input is the only non-zero stick value, so cruise control never asks for a
        // radius or height change.
        cruiseControlStickState = ScaledStickInputs(0.0, 0.0, boundInput, 0.0)
    }

    /**
     * Starts Calibration only when the mission waits for an orbit-inspection action while no
     * inspection is running. Every other emission, including a repeated orbit-inspection state
     * while an inspection is already running, sets NotInOrbitInspection and clears all inspection
     * data.
     */
    private fun startObservingMissionExecutionState(spi: MissionSpiDataHandler) {
        missionExecutionStateDisposable = spi.getMissionExecutionState().flowable.subscribe(
            {
                if (isOrbitInspection(it.newState) && orbitInspectionStateSubject.requireValue is OrbitInspectionState.NotInOrbitInspection) {
                    setCurrentState(OrbitInspectionState.InOrbitInspection.Calibration)
                } else {
                    setCurrentState(OrbitInspectionState.NotInOrbitInspection)
                }
            },
            { Logger.logError("Error observing mission execution state: ${it.message}") }
        )
    }

    /**
     * Only a WaitingForUserAction state whose action is OrbitAssetInspection counts.
     */
    private fun isOrbitInspection(state: MissionExecutionState): Boolean {
        return state is MissionExecutionState.WaitingForUserAction
            && state.actionType is ActionType.OrbitAssetInspection
    }

    /**
     * Any flight-mode emission while in an Orbiting substate ends the whole inspection, not just
     * cruise control.
     */
    private fun startObservingRcFlightMode(spi: RcSpiDataHandler) {
        rcDisposables?.add(
            spi
                .flightMode
                .flowable
                .subscribe(
                    {
                        if (orbitInspectionStateSubject.requireValue is OrbitInspectionState.InOrbitInspection.Orbiting) {
                            stopOrbitInspectionIfRunning()
                        }
                    },
                    { Logger.logError("Error observing RC flight mode: ${it.message}") })
        )
    }

    /**
     * Touching the sticks during ControlledOrbit only stops cruise control, with a NORMAL-level
     * message; the inspection continues in FreeFlight. In other states stick use is ignored here.
     */
    private fun startObservingRcSticksState(spi: RcSpiDataHandler) {
        rcDisposables?.add(spi
            .areSticksInUse
            .flowable
            .subscribe(
                { areSticksInUse ->
                    val isControlledOrbiting = orbitInspectionStateSubject.requireValue is OrbitInspectionState.InOrbitInspection.Orbiting.ControlledOrbit

                    if (areSticksInUse && isControlledOrbiting) {
                        stopCruiseControl(
                            withReason = "Stopped orbiting. Reason: touched sticks.",
                            warningLevel = WarningLevel.NORMAL,
                        ).subscribe(
                            {},
                            { Logger.logError("Failed to stop cruise control: ${it.message}") }
                        ).let {
                            compositeDisposable.add(it)
                        }
                    }
                },
                { Logger.logError("Error observing RC sticks state: ${it.message}") }
            )
        )
    }

    /**
     * Each camera photo event goes to onPhotoTaken on the camera handler's emitting thread; the
     * subscription belongs to cameraDisposables.
     */
    private fun startObservingPhotoTakenFlow(spi: CameraSpiDataHandler) {
        cameraDisposables?.add(spi
            .photoTakenEvent
            .subscribe(
                {
                    onPhotoTaken()
                },
                { Logger.logError("Error observing photo taken events: ${it.message}") }
            ))
    }

    /**
     * The branch order decides how each camera photo event is counted. First comes the one-shot
     * skip set by makePhotoWithRetry, then the calibration shot, then photos taken during
     * calibration (ignored) and during parameter selection (additional). After that, orbit photos
     * are counted by angle or as additional, depending on state and configuration.
     */
    private fun onPhotoTaken() {
        val currentState = orbitInspectionStateSubject.requireValue

        // photoTakenLock is set after a successful automatic photo, whose progress has already
        // been counted in makePhotoWithRetry, so the camera's event for it is skipped once here.
        if (photoTakenLock) {
            photoTakenLock = false
        } else if (calibrationPhotoLock) {
            // The calibration shot only moves the camera on to its next file suffix and is not
            // counted.
            calibrationPhotoLock = false

            setNextMediaFileNameSuffix()
                .subscribe({}, { Logger.logError("Failed to set next media file name suffix: ${it.message}") })
                .let(compositeDisposable::add)
        } else if (currentState is OrbitInspectionState.InOrbitInspection.Calibration) {
            // Photos taken during calibration are not tracked
        } else if (currentState is OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters) {
            // Photos taken while the user chooses parameters count as additional photos of the
            // orbit just started.
            addAdditionalPhotoToPhotosProgress()
        } else {
            val currentPosition = aircraftSpiDataHandler?.rawAircraftPosition?.value

            if (currentPosition != null) {
                withOrbitAssetInspection { orbitInspectionInfo ->
                    val now = System.currentTimeMillis()
                    // Example: cruise control stopped at t=10 000 and a photo event at 11 500
                    // gives 1 500 ≤ 2 000, so the photo is still treated as an orbit photo taken
                    // before the stop rather than an additional one.
                    val uiEventTriggered = cruiseControlWithIntervalStopTime?.let {
                        now - it <= 2000
                    } ?: false

                    // Outside that window, FreeFlight and AdditionalPhotos photos are additional
                    // ones. A fully automatic configuration in any other state gets no branch here
                    // and is not counted.
                    if (!uiEventTriggered
                        && (currentState is OrbitInspectionState.InOrbitInspection.Orbiting.FreeFlight
                            || currentState is OrbitInspectionState.InOrbitInspection.AdditionalPhotos)
                    ) {
                        addAdditionalPhotoToPhotosProgress()
                    } else if (orbitInspectionInfo.orbitConfiguration.isManual
                        || orbitInspectionInfo.orbitConfiguration.isSemiAutomatic
                    ) {
                        val (currentRadius, currentYaw) = getCircleRadiusAndYaw(
                            circleCenter = orbitInspectionInfo.startingPosition,
                            aircraftPosition = currentPosition
                        )
                        // Photos closer than 1.5 m to the center are not recorded, because a
                        // bearing that close to the center says little about progress around the
                        // orbit.
                        if (currentRadius >= 1.5) {
                            // In a manual orbit the first counted photo records the start radius
                            // and gimbal pitch, since no cruise-control start does it.
                            if (
                                orbitInspectionInfo.orbitConfiguration.isManual
                                && currentOrbitStartRadiusMeters == null
                            ) {
                                currentOrbitStartRadiusMeters = currentRadius
                                setCurrentOrbitStartGimbalPitchIfNeeded()
                            }

                            val photosProgress = getManualOrbitInspectionPhotosProgress()
                            val newPhotoAngles = photosProgress?.photoAngles?.toMutableSet()
                                ?: mutableSetOf()
                            // The angles are kept in a set, so a photo taken at exactly a recorded
                            // bearing does not grow the count.
                            newPhotoAngles += currentYaw.clockwiseFromNorthDegrees

                            postManualOrbitPhotosProgress(newPhotoAngles)

                            // The first distinct angle starts the circle-progress display, with
                            // all of its angles set to that bearing.
                            if (newPhotoAngles.size == 1) {
                                startTrackingDroneCircleProgressAfterFirstPhoto(
                                    circleAngle = currentYaw.clockwiseFromNorthDegrees,
                                )
                            }
                        }
                    }
                }
            } else {
                // Without a position the photo cannot be placed, and the whole inspection ends.
                stopOrbitInspectionIfRunning()
            }
        }
    }

    /**
     * The single path for state changes. An equal state is ignored; NotInOrbitInspection clears
     * everything. A move between two Orbiting substates only emits, which keeps the tick loop,
     * orbiting subscriptions and logs alive. Any other move tears down the old phase, emits, then
     * initializes the new phase.
     */
    private fun setCurrentState(newState: OrbitInspectionState) {
        val oldState = orbitInspectionStateSubject.value

        if (oldState == newState) {
            return
        }

        if (newState is OrbitInspectionState.NotInOrbitInspection) {
            clearInspectionState()
            // Clearing runs before the emit, so subscribers that see NotInOrbitInspection already
            // find empty history and null progress.
            orbitInspectionStateSubject.onNext(OrbitInspectionState.NotInOrbitInspection)
        } else if (oldState is OrbitInspectionState.InOrbitInspection.Orbiting && newState is OrbitInspectionState.InOrbitInspection.Orbiting) {
            orbitInspectionStateSubject.onNext(newState)
        } else {
            when (oldState) {
                is OrbitInspectionState.InOrbitInspection.Calibration -> {
                    clearCalibrationState()
                }
                is OrbitInspectionState.InOrbitInspection.Orbiting -> {
                    // Tick and photo logs are sent only when an orbit ends by moving to
                    // AdditionalPhotos; other exits discard them.
                    clearOrbitingState(sendLogs = newState is OrbitInspectionState.InOrbitInspection.AdditionalPhotos)
                }
                is OrbitInspectionState.InOrbitInspection.AdditionalPhotos -> {
                    clearAdditionalPhotosState()
                }
                else -> {
                    // Nothing to clean
                }
            }

            // The new state is emitted before the phase is initialized, because the init methods
            // read the state (isInControlledMode, isInSelectingOrbitParametersState) and must see
            // the new one.
            orbitInspectionStateSubject.onNext(newState)

            when (newState) {
                is OrbitInspectionState.InOrbitInspection.Calibration -> {
                    // Each phase gets a new container before its init method runs, because those
                    // methods add to it through safe calls.
                    calibrationDisposables = CompositeDisposable()
                    startCalibrationTracking()
                    initCalibrationState()
                }
                is OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters -> {
                    initSelectingOrbitParametersState()
                }
                is OrbitInspectionState.InOrbitInspection.Orbiting -> {
                    // initOrbitingState adds its position subscription to this container, so the
                    // container must exist first.
                    orbitingDisposables = CompositeDisposable()
                    initOrbitingState()
                }
                is OrbitInspectionState.InOrbitInspection.AdditionalPhotos -> {
                    additionalPhotosDisposables = CompositeDisposable()
                }
                else -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * The switch to photo mode belongs to calibrationDisposables, so it is cancelled if
     * calibration ends before the camera replies. Without a camera nothing is sent.
     */
    private fun initCalibrationState() {
        val isNotInPhotoMode = switchToPhotoMode()

        if (isNotInPhotoMode != null) {
            isNotInPhotoMode
                .subscribe(
                    {},
                    { Logger.logError("Failed to switch to photo mode: ${it.message}") }
                ).let { calibrationDisposables?.add(it) }
        }
    }

    /**
     * Runs from the calibration photo's completion. Orbit 1 history and the timer start first. The
     * configuration is then cleared so withOrbitAssetInspection refuses to act until the user
     * confirms parameters, and finally the radius observer starts against the calibration center.
     */
    private fun startOrbitAfterCalibration() {
        startFirstOrbitTracking()

        currentOrbitConfiguration = null
        setCurrentState(OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters)
        startObservingOrbitRadius()
    }

    /**
     * The first orbit passes shouldSetSuffix = false, because the calibration branch of
     * onPhotoTaken advances the suffix itself. isFirstOrbit is passed on to the camera handler.
     */
    private fun startFirstOrbitTracking() {
        val now = System.currentTimeMillis()

        currentOrbitStartedAtMillis = now
        currentOrbitStartRadiusMeters = null
        currentOrbitStartGimbalPitchDegrees = null

        addNewOrbitToHistory(newOrbitIndex = 1, startTimeMillis = now)
        postNewOrbitIndex(newOrbitIndex = 1, shouldSetSuffix = false, isFirstOrbit = true)
        startOrbitingTime()
    }

    /**
     * Needs the calibration center; without it no radius is ever posted. Each call replaces the
     * previous container. The posted radius is the horizontal distance from the center, and it is
     * posted until clearInspectionState disposes the container. A stream error posts a null
     * radius.
     */
    private fun startObservingOrbitRadius() {
        val circleCenter = inspectionCenterPosition?.point3d ?: return

        postCalibrationDisposables?.dispose()
        postCalibrationDisposables = CompositeDisposable()

        aircraftSpiDataHandler
            ?.rawAircraftPosition
            ?.flowable
            ?.subscribe(
                { currentPosition ->
                    postOrbitRadius(
                        getCircleRadiusAndYaw(circleCenter, currentPosition).first
                    )
                },
                {
                    postOrbitRadius(radius = null)
                }
            )
            ?.let { postCalibrationDisposables?.add(it) }
    }

    /**
     * Subscribed once from init and kept in compositeDisposable. Every history emission
     * republishes the index of the last orbit item, or null when the history holds none, such as
     * right after calibration starts.
     */
    private fun startObservingOrbitInspectionHistory() {
        orbitInspectionHistorySubject
            .flowable
            .subscribe(
                { history ->
                    val currentOrbitIndex = history
                        .filterIsInstance<OrbitInspectionHistoryItem.OrbitItem>()
                        .lastOrNull()
                        ?.orbitInfo
                        ?.orbitIndex

                    currentOrbitIndexSubject.onNext(SingleValue(currentOrbitIndex))
                },
                { Logger.logError("Error observing orbit inspection history: ${it.message}") }
            )
            .let(compositeDisposable::add)
    }

    /**
     * Entering Calibration replaces the whole history with one calibration item, so earlier
     * entries are dropped.
     */
    private fun startCalibrationTracking() {
        orbitInspectionHistorySubject.onNext(
            listOf(
                OrbitInspectionHistoryItem.CalibrationItem(
                    calibrationInfo = CalibrationOrbitInspectionInfo(
                        startTimeMillis = System.currentTimeMillis(),
                    ),
                ),
            )
        )
    }

    /**
     * Guarded by the same monitor as consume and clear.
     */
    @Synchronized
    private fun startPendingOrbitCalibrationPhoto() {
        pendingOrbitCalibrationPhoto = PendingOrbitCalibrationPhoto(
            expiresAtMillis = System.currentTimeMillis() + PENDING_ORBIT_CALIBRATION_PHOTO_TIMEOUT_MILLIS,
        )
    }

    /**
     * Also called from clearInspectionState, so any state reset ends a pending calibration window.
     */
    @Synchronized
    internal fun clearPendingOrbitCalibrationPhoto() {
        pendingOrbitCalibrationPhoto = null
    }

    /**
     * Rebuilds the current orbit's entry from live fields and puts it back into the history. It
     * does nothing until an orbit item exists, a start time is set and some photo progress has
     * been posted. It is also called once a second from the timer thread.
     */
    private fun updateCurrentOrbitInHistory() {
        val updatedOrbitHistoryItem = createCurrentOrbitHistoryItem() ?: return
        val currentHistory = orbitInspectionHistorySubject.getValueOrDefault(emptyList())
        // Searches from the end so the most recent entry with the same orbit index is replaced. If
        // none exists the rebuilt item is appended.
        val currentOrbitHistoryIndex = currentHistory.indexOfLast { historyItem ->
            historyItem is OrbitInspectionHistoryItem.OrbitItem
                && historyItem.orbitInfo.orbitIndex == updatedOrbitHistoryItem.orbitInfo.orbitIndex
        }
        val updatedHistory = if (currentOrbitHistoryIndex >= 0) {
            currentHistory.mapIndexed { index, item ->
                if (index == currentOrbitHistoryIndex) {
                    updatedOrbitHistoryItem
                } else {
                    item
                }
            }
        } else {
            currentHistory + updatedOrbitHistoryItem
        }
        orbitInspectionHistorySubject.onNext(updatedHistory)
    }

    /**
     * Closes the previous last entry one millisecond before the new orbit starts and appends a
     * fresh, empty orbit item. Example: a new orbit at 5 000 closes the previous entry at 4 999,
     * unless that entry already has an end time.
     */
    private fun addNewOrbitToHistory(newOrbitIndex: Int, startTimeMillis: Long) {
        val currentHistory = orbitInspectionHistorySubject.getValueOrDefault(emptyList())
        val historyWithClosedPreviousItem = currentHistory.mapIndexed { index, historyItem ->
            if (index == currentHistory.lastIndex) {
                closeHistoryItem(
                    historyItem = historyItem,
                    endTimeMillis = startTimeMillis - 1,
                )
            } else {
                historyItem
            }
        }
        val newHistoryItem = OrbitInspectionHistoryItem.OrbitItem(
            orbitInfo = SingleOrbitInspectedInfo(
                orbitIndex = newOrbitIndex,
                orbitName = getDefaultOrbitName(newOrbitIndex),
                startTimeMillis = startTimeMillis,
            ),
            inspectionTimeSeconds = 0,
            plannedPhotosTaken = 0,
            plannedPhotosTotal = null,
            additionalPhotosTaken = 0,
            orbitStartRadiusMeters = null,
            orbitStartGimbalPitchDegrees = null,
        )

        orbitInspectionHistorySubject.onNext(
            historyWithClosedPreviousItem + newHistoryItem
        )
    }

    /**
     * An existing end time is kept, so closing twice never moves it.
     */
    private fun closeHistoryItem(
        historyItem: OrbitInspectionHistoryItem,
        endTimeMillis: Long,
    ): OrbitInspectionHistoryItem {
        return when (historyItem) {
            is OrbitInspectionHistoryItem.CalibrationItem -> {
                historyItem.copy(
                    calibrationInfo = historyItem.calibrationInfo.copy(
                        endTimeMillis = historyItem.calibrationInfo.endTimeMillis
                            ?: endTimeMillis,
                    ),
                )
            }
            is OrbitInspectionHistoryItem.OrbitItem -> {
                historyItem.copy(
                    orbitInfo = historyItem.orbitInfo.copy(
                        endTimeMillis = historyItem.orbitInfo.endTimeMillis ?: endTimeMillis,
                    ),
                )
            }
        }
    }

    /**
     * The elapsed time comes from the wall clock rather than from orbitingTimeSeconds, clamped at
     * zero and truncated to whole seconds. Example: started at 10 000 and rebuilt at 72 900 gives
     * 62 900 ms, stored as 62 s. The name and end time come from the existing orbit info, so they
     * survive the rebuild.
     */
    private fun createCurrentOrbitHistoryItem(): OrbitInspectionHistoryItem.OrbitItem? {
        val currentOrbitInfo = getCurrentOrbitInfo() ?: return null
        val orbitStartedAtMillis = currentOrbitStartedAtMillis ?: return null
        val progress = orbitInspectionPhotosProgressSubject.requireValue.value ?: return null
        val secondsElapsed = TimeUnit.MILLISECONDS
            .toSeconds((System.currentTimeMillis() - orbitStartedAtMillis).coerceAtLeast(0L))
            .toInt()

        return OrbitInspectionHistoryItem.OrbitItem(
            orbitInfo = currentOrbitInfo,
            inspectionTimeSeconds = secondsElapsed,
            plannedPhotosTaken = progress.taken,
            plannedPhotosTotal = getPlannedPhotosTotal(progress),
            additionalPhotosTaken = progress.additionalPhotosTaken,
            orbitStartRadiusMeters = currentOrbitStartRadiusMeters,
            orbitStartGimbalPitchDegrees = currentOrbitStartGimbalPitchDegrees,
        )
    }

    /**
     * A null or blank name falls back to the current orbit's name and then to the default name.
     * Only the last history entry is renamed, and only if it is the current orbit's entry. The
     * chosen name is also sent to the camera handler.
     */
    private fun updateCurrentOrbitName(orbitName: String?) {
        val currentOrbitIndex = currentOrbitIndexOrNull() ?: return
        val currentHistory = orbitInspectionHistorySubject.getValueOrDefault(emptyList())
        val normalizedOrbitName = orbitName
            ?.takeIf { it.isNotBlank() }
            ?: getCurrentOrbitInfo()?.orbitName
            ?: getDefaultOrbitName(currentOrbitIndex)
        val updatedHistory = currentHistory.mapIndexed { index, historyItem ->
            if (index == currentHistory.lastIndex && historyItem is OrbitInspectionHistoryItem.OrbitItem) {
                if (historyItem.orbitInfo.orbitIndex == currentOrbitIndex) {
                    historyItem.copy(
                        orbitInfo = historyItem.orbitInfo.copy(orbitName = normalizedOrbitName),
                    )
                } else {
                    historyItem
                }
            } else {
                historyItem
            }
        }

        orbitInspectionHistorySubject.onNext(updatedHistory)
        cameraSpiDataHandler?.setOrbitInspectionStepName(normalizedOrbitName)
    }

    /**
     * Recorded at most once per orbit, because both orbit-start paths reset it to null. A missing
     * gimbal handler or value leaves it null.
     */
    private fun setCurrentOrbitStartGimbalPitchIfNeeded() {
        if (currentOrbitStartGimbalPitchDegrees == null) {
            currentOrbitStartGimbalPitchDegrees = gimbalSpiDataHandler?.gimbalPitchDegrees?.value
        }
    }

    /**
     * Only automatic orbits have a planned total; manual progress reports null.
     */
    private fun getPlannedPhotosTotal(photosProgress: OrbitInspectionPhotosProgress): Int? {
        return when (photosProgress) {
            is OrbitInspectionPhotosProgress.AutomaticOrbit -> photosProgress.total
            is OrbitInspectionPhotosProgress.ManualOrbit -> null
        }
    }

    /**
     * The finished orbit is written to history first, before the new orbit's fields are reset and
     * can no longer rebuild it. Example: orbit 1 leads to index 2. With no orbit in history the
     * fallback 1 also gives 2.
     */
    private fun startNextOrbit() {
        updateCurrentOrbitInHistory()

        val nextOrbitIndex = (currentOrbitIndexOrNull() ?: 1) + 1
        val startedAtMillis = System.currentTimeMillis()

        currentOrbitStartedAtMillis = startedAtMillis
        currentOrbitStartRadiusMeters = null
        currentOrbitStartGimbalPitchDegrees = null

        addNewOrbitToHistory(newOrbitIndex = nextOrbitIndex, startTimeMillis = startedAtMillis)
        postNewOrbitIndex(nextOrbitIndex)
        startOrbitingTime()

        // Clearing the configuration makes withOrbitAssetInspection refuse to act until the next
        // confirmation, and the state change opens parameter selection.
        currentOrbitConfiguration = null
        setCurrentState(OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters)
    }

    /**
     * The camera handler learns the new index and the default step name at once. A renamed orbit
     * replaces the step name later through updateCurrentOrbitName.
     */
    private fun postNewOrbitIndex(
        newOrbitIndex: Int,
        shouldSetSuffix: Boolean = true,
        isFirstOrbit: Boolean = false,
    ) {
        cameraSpiDataHandler?.setOrbitIndex(newOrbitIndex, isFirstOrbit)
        cameraSpiDataHandler?.setOrbitInspectionStepName(getDefaultOrbitName(newOrbitIndex))
        if (shouldSetSuffix) {
            setNextMediaFileNameSuffix()
                .subscribe(
                    {},
                    { Logger.logError("Failed to set next media file name suffix: ${it.message}") }
                ).let {
                    // The suffix subscription belongs to postCalibrationDisposables, so
                    // clearInspectionState cancels it.
                    postCalibrationDisposables?.add(it)
                }
        }
    }

    private fun getDefaultOrbitName(orbitIndex: Int): String {
        // Example: index 3 gives orbit3. updateCurrentOrbitName falls back to this when no name is
        // set.
        return "orbit$orbitIndex"
    }

    /**
     * Goes through withOrbitAssetInspection, so entering Orbiting without a confirmed
     * configuration or without profiles ends the inspection. Otherwise it posts fresh photo
     * progress, sets the first cruise value and starts watching the aircraft position.
     */
    private fun initOrbitingState() {
        withOrbitAssetInspection { orbitInspectionInfo ->
            val orbitConfiguration = orbitInspectionInfo.orbitConfiguration

            when (orbitConfiguration) {
                is CurrentOrbitConfiguration.FullyAutomatic -> {
                    // Every planned angle starts as not taken. Posting through
                    // postAutomaticOrbitPhotosProgress keeps the additional-photo count already
                    // posted during parameter selection.
                    val newAngles = orbitConfiguration
                        .generatePhotoAngles()
                        .associateWith { false }

                    postAutomaticOrbitPhotosProgress(newAngles, 0)
                }
                is CurrentOrbitConfiguration.SemiAutomatic,
                is CurrentOrbitConfiguration.Manual,
                -> {
                    postManualOrbitPhotosProgress(emptySet())
                }
            }

            val currentOrbitIndex = currentOrbitIndexOrNull()

            // In orbit 1 a manual configuration also adds one additional photo here.
            if (currentOrbitIndex != null && currentOrbitIndex == 1) {
                if (orbitConfiguration.isManual) {
                    addAdditionalPhotoToPhotosProgress()
                }
            }

            initCruiseControlValue(orbitConfiguration)

            // Captured in the closure and updated on each emission, so
            // postCruiseControlValueForRadiusUpdate can see when the radius crosses 2 m.
            var currentOrbitRadius = orbitRadiusSubject.requireValue.value?.radius

            aircraftSpiDataHandler
                ?.rawAircraftPosition
                ?.flowable
                ?.subscribe(
                    { aircraftPosition ->
                        val (radius, yaw) = getCircleRadiusAndYaw(
                            circleCenter = orbitInspectionInfo.startingPosition,
                            aircraftPosition = aircraftPosition,
                        )

                        // While orbiting under control the tick loop posts radius and circle progress itself
                        if (!isInControlledMode()) {
                            // Outside controlled mode the position stream drives both the radius
                            // and the circle progress.
                            postOrbitRadius(radius)
                            postCircleProgress(yaw.clockwiseFromNorthDegrees)
                        }

                        // Runs on every emission, including in controlled mode, so the cruise
                        // value reacts to the radius crossing the threshold either way.
                        postCruiseControlValueForRadiusUpdate(radius, currentOrbitRadius)
                        currentOrbitRadius = radius
                    },
                    { Logger.logError("Error observing aircraft position: ${it.message}") }
                )
                ?.also { orbitingDisposables?.add(it) }
        }
    }

    /**
     * Only configurations whose isAutomatic is true get a starting value. A radius of at least 2 m
     * makes the cruise value 0.0 (available, idle); otherwise it is null. Example: radius 1.4
     * gives null and radius 3.0 gives 0.0.
     */
    private fun initCruiseControlValue(configuration: CurrentOrbitConfiguration) {
        if (configuration.isAutomatic.not()) {
            return
        }

        val currentRadius = orbitRadiusSubject.requireValue.value?.radius
        val initialValue = if (currentRadius != null && currentRadius >= 2.0) {
            0.0
        } else {
            null
        }

        cruiseControlValueSubject.onNext(SingleValue(initialValue))
    }

    /**
     * Below 2 m the value is always null. It changes to 0.0 only when the radius rises to 2 m or
     * more from below or from unknown, and not if every automatic photo is already taken. While
     * the radius stays above 2 m nothing is posted, so a value set by the user survives. Example:
     * 1.8 then 2.3 posts 0.0, 2.3 then 2.5 posts nothing, and 1.9 posts null.
     */
    internal fun postCruiseControlValueForRadiusUpdate(radius: Double, previousRadius: Double?) {
        if (radius < 2.0) {
            cruiseControlValueSubject.onNext(SingleValue(null))
            return
        }

        val wasBelowThreshold = previousRadius == null || previousRadius < 2.0
        if (wasBelowThreshold) {
            if (getAutomaticOrbitInspectionPhotosProgress()?.allTaken == true) {
                return
            }

            cruiseControlValueSubject.onNext(SingleValue(0.0))
        }
    }

    /**
     * Arriving here from AdditionalPhotos, the progress has just been cleared to null, so the
     * posts below create fresh objects with zero additional photos. With no orbit action, no
     * progress is posted.
     */
    private fun initSelectingOrbitParametersState() {
        val action = getCurrentOrbitInspectionAction()

        when (action?.type) {
            is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit -> {
                postAutomaticOrbitPhotosProgress(emptyMap(), 0)
            }
            is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit -> {
                postManualOrbitPhotosProgress(emptySet())
            }
            is OrbitInspectionType.ManualOrbit -> {
                postManualOrbitPhotosProgress(emptySet())
            }
            null -> Unit
        }

        val currentOrbitIndex = currentOrbitIndexOrNull()

        // In orbit 1 one additional photo is counted as soon as parameter selection starts; with
        // no progress posted, addAdditionalPhotoToPhotosProgress does nothing.
        if (currentOrbitIndex != null && currentOrbitIndex == 1) {
            addAdditionalPhotoToPhotosProgress()
        }

        orbitInspectionParamsHandler.startOrbitInspectionParamsSelection(action?.type)
    }

    private fun isInSelectingOrbitParametersState(): Boolean {
        return orbitInspectionStateSubject.requireValue is OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters
    }

    /**
     * Starts or restarts the tick loop for fully automatic and semi-automatic configurations;
     * manual ones never get one. Missing mission, aircraft or RC handlers, or a missing position,
     * end the whole inspection. Otherwise a new LastReachedProgress is seeded from the current
     * position and any earlier run, the stick state is applied, the state moves to a
     * ControlledOrbit substate and ticks are scheduled.
     */
    private fun startSendingCommands(setCruiseControlStickState: () -> Unit) {
        withOrbitAssetInspection { orbitInspectionInfo ->
            if (orbitInspectionInfo.orbitConfiguration.isManual) {
                return@withOrbitAssetInspection
            }

            val currentPosition = aircraftSpiDataHandler?.rawAircraftPosition?.value

            if (
                missionSpiDataHandler == null
                || aircraftSpiDataHandler == null
                || rcSpiDataHandler == null
                || currentPosition == null
            ) {
                stopOrbitInspectionIfRunning()
            } else {
                val (currentRadius, currentYaw) = getCircleRadiusAndYaw(
                    circleCenter = orbitInspectionInfo.startingPosition,
                    aircraftPosition = currentPosition
                )
                // These come from an earlier run of the same orbit; stopCruiseControl keeps
                // lastReachedProgress, but clearOrbitingState does not. Resuming therefore keeps
                // the angles already shot and the photo count.
                var remainingPhotoAngles = lastReachedProgress?.photosProgressByAngles
                var frameIndex = lastReachedProgress?.photosMade
                val wasOrbitingInterruptedOnce = lastReachedProgress?.wasOrbitingInterruptedOnce
                // The bearing of the very first start is kept across restarts;
                // shouldStopSemiAutoOrbiting ends the orbit when the aircraft passes it again.
                val firstPosition = lastReachedProgress?.circleYawOnFirstStartOrbiting ?: currentYaw
                val height = currentPosition.point3d.z

                if (remainingPhotoAngles == null) {
                    // A fresh fully automatic run gets every planned angle marked as not taken;
                    // other configurations keep null and are never shot by angle.
                    remainingPhotoAngles = (orbitInspectionInfo.orbitConfiguration as? CurrentOrbitConfiguration.FullyAutomatic)
                        ?.generatePhotoAngles()
                        ?.associateWith { false }
                }

                if (frameIndex == null) {
                    // Only fully automatic orbits count frames; the semi-automatic null is
                    // accepted by canContinueProcessingTicks and skipped by makePhotoIfNeeded.
                    frameIndex = if (orbitInspectionInfo.orbitConfiguration.isFullyAutomatic) 0 else null
                }

                // Until the radius reaches 2 m, processNextTick ignores radius input, so the
                // aircraft cannot be pulled further toward the center.
                val definedReasonableRadius = currentRadius >= 2.0
                // Built from the inverse of the aircraft's bearing from the center, inverted again
                // when the configuration looks outwards; it seeds lastYawSent for the first tick.
                val lookDirectionYaw =
                    getOrbitLookDirectionYaw(
                        algorithmYaw = currentYaw.inverse(),
                        orbitConfiguration = orbitInspectionInfo.orbitConfiguration,
                    )

                lastReachedProgress = LastReachedProgress(
                    yaw = currentYaw,
                    previousYaw = currentYaw,
                    radius = currentRadius,
                    height = height,
                    photosProgressByAngles = remainingPhotoAngles,
                    photosMade = frameIndex,
                    definedReasonableRadius = definedReasonableRadius,
                    positionedByStartingYaw = false,
                    lastYawSent = lookDirectionYaw,
                    lastRealAircraftPosition = currentPosition.point3d,
                    lastAircraftPosition = currentPosition.point3d,
                    lastSpeedVectorSent = Point3d.ZERO,
                    wasOrbitingInterruptedOnce = wasOrbitingInterruptedOnce != null,
                    circleYawOnFirstStartOrbiting = firstPosition,
                )
                // The first tick measures its time delta from this moment.
                tickTimestamp = System.currentTimeMillis()

                // The stick state must exist before the state change, because isInControlledMode
                // needs both.
                setCruiseControlStickState()

                setCurrentState(
                    if (orbitInspectionInfo.orbitConfiguration.isFullyAutomatic) {
                        OrbitInspectionState.InOrbitInspection.Orbiting.ControlledOrbit.FullyControlled
                    } else {
                        OrbitInspectionState.InOrbitInspection.Orbiting.ControlledOrbit.SemiControlledOrbit
                    }
                )
                // cancel(false) lets a tick already running finish rather than interrupting it
                // midway.
                scheduledTicks?.cancel(false)
                // A single-thread executor with a fixed delay, so ticks never overlap; each starts
                // 40 ms after the previous one ends, and the first 40 ms after scheduling.
                scheduledTicks = tickExecutor.scheduleWithFixedDelay(
                    {
                        // The GPS state is read on every tick, so a drop in GPS quality stops
                        // orbiting within one tick.
                        val currentDroneState = aircraftSpiDataHandler?.gpsState?.value

                        // Continuation is checked before GPS, so an orbit that finished or left
                        // virtual-stick mode stops silently, without the GPS message.
                        if (canContinueProcessingTicks(orbitInspectionInfo)) {
                            if (!isDroneStateOk(currentDroneState)) {
                                stopCruiseControl(
                                    withReason = "Stopped orbiting. Reason: GPS state bad.",
                                    warningLevel = WarningLevel.WARNING,
                                ).subscribe(
                                    {},
                                    { Logger.logError("Failed to stop cruise control: ${it.message}") }
                                ).let {
                                    compositeDisposable.add(it)
                                }

                                Logger.logError("Stopped orbiting. Reason: GPS state bad.")
                            } else {
                                processNextTick()
                            }
                        } else {
                            stopCruiseControl().subscribe(
                                {},
                                { Logger.logError("Failed to stop cruise control: ${it.message}") }
                            ).let {
                                compositeDisposable.add(it)
                            }
                        }
                    },
                    40, // approx 25 FPS
                    40,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }

    /**
     * Ticks continue only in an Orbiting state with the aircraft in virtual-stick mode. A fully
     * automatic orbit also needs frames left, while a semi-automatic one needs nothing more.
     * Example: averagePhotos 24 with photosMade 24 stops the loop. photosMade grows when a photo
     * is requested, not when it succeeds.
     */
    private fun canContinueProcessingTicks(orbitInspectionInfo: OrbitInspectionInfo): Boolean {
        val frameIndex = lastReachedProgress?.photosMade
        val orbitConfiguration = orbitInspectionInfo.orbitConfiguration
        val currentState = orbitInspectionStateSubject.requireValue

        return currentState is OrbitInspectionState.InOrbitInspection.Orbiting
            && aircraftSpiDataHandler?.isInVirtualStickMode?.value == true
            && (
                orbitConfiguration is CurrentOrbitConfiguration.FullyAutomatic
                && frameIndex != null
                && frameIndex < orbitConfiguration.averagePhotos
                || orbitConfiguration.isSemiAutomatic
            )
    }

    /**
     * Converts the aircraft position into metres relative to the circle center and uses only the
     * horizontal part, so height has no effect. Example: an offset of 3 m and 4 m on the two axes
     * gives radius 5.0 and the bearing of that offset.
     */
    internal fun getCircleRadiusAndYaw(
        circleCenter: Point3d,
        aircraftPosition: PointWithOrientation,
    ): Pair<Double, Yaw> {
        val zeroPoint = Point2d.ZERO
        val cart = GeoUtils.geoToCartesianMeters(circleCenter, aircraftPosition.point3d)
        val angle = cart.point2d.normalize().let {
            GeoUtils.cartToAngleYaw(it.asPoint())
        }

        return cart.point2d.distanceFrom(zeroPoint) to angle
    }

    /**
     * Outward-looking configurations get the inverse of the algorithm yaw; all others use it
     * unchanged.
     */
    private fun getOrbitLookDirectionYaw(
        algorithmYaw: Yaw,
        orbitConfiguration: CurrentOrbitConfiguration,
    ): Yaw {
        return if (orbitConfiguration.shouldLookOutwards) {
            algorithmYaw.inverse()
        } else {
            algorithmYaw
        }
    }

    /**
     * One control step. It picks a maximum speed, masks the stick inputs, and builds a velocity
     * from five parts: tangential, hold-position, radial, climb and hold-height. It then sends the
     * velocity with a look yaw, stores the new reference in lastReachedProgress, and decides
     * whether to stop, start interval shooting or shoot a planned angle. Manual configurations
     * return before any command is sent.
     */
    private fun processNextTick() {
        var ref = lastReachedProgress ?: return
        val currentPosition = aircraftSpiDataHandler?.rawAircraftPosition?.value ?: return
        val currentPoint3d = currentPosition.point3d
        val inputCurrentYaw = currentPosition.yaw

        withOrbitAssetInspection { orbitInspectionInfo ->
            val previousTickTimestamp = tickTimestamp
            tickTimestamp = System.currentTimeMillis()
            val timeBetweenTicks = tickTimestamp - previousTickTimestamp
            val currentRadius = ref.radius

            val maxSpeed = when (val orbitConfiguration = orbitInspectionInfo.orbitConfiguration) {
                is CurrentOrbitConfiguration.FullyAutomatic -> {
                    // The speed lets the aircraft cover one photo's arc within 1.25 trigger
                    // intervals (at least one second), capped at 4 m/s. Example: radius 10 m, 24
                    // photos, 2 s trigger gives 62.8 / 24 = 2.62 m per photo over 2.5 s, about
                    // 1.05 m/s. Radius 50 m, 12 photos, 0.5 s trigger gives 26.2 m over 1 s,
                    // capped at 4.0.
                    val arcLength = 2 * PI * currentRadius
                    val perFramePath = arcLength / orbitConfiguration.averagePhotos
                    val timeLeft = max(orbitConfiguration.triggerInterval * 1.25, 1.0)
                    val calculatedSpeed = perFramePath / timeLeft
                    min(calculatedSpeed, 4.0)
                }
                is CurrentOrbitConfiguration.SemiAutomatic -> {
                    orbitConfiguration.maxOrbitSpeed
                }
                else -> {
                    return@withOrbitAssetInspection
                }
            }

            // All inputs read as zero until the aircraft has first faced the look direction, and
            // while a failed photo is being retried, so the aircraft holds its place. Radius input
            // also needs a radius of at least 2 m.
            val cruiseControlStickState = cruiseControlStickState ?: ScaledStickInputs()
            val cruiseControlRightHorizontal = cruiseControlStickState.rightHorizontal
                .takeIf { !photoFailedLock && ref.positionedByStartingYaw }
                ?: 0.0
            val cruiseControlRightVertical = cruiseControlStickState.rightVertical
                .takeIf { !photoFailedLock && ref.positionedByStartingYaw && ref.definedReasonableRadius }
                ?: 0.0
            val cruiseControlLeftVertical = cruiseControlStickState.leftVertical
                .takeIf { !photoFailedLock && ref.positionedByStartingYaw }
                ?: 0.0
            // Signed by the stick. Example: 1.05 m/s with stick -0.5 gives -0.52 m/s.
            val peakHorizontalSpeed = maxSpeed * cruiseControlRightHorizontal

            // Full stick asks for 2 m/s along the unit vector toward the center, so positive input
            // shrinks the radius. Non-negative requests drop to zero once the radius left is no
            // larger than the request; outward (negative) requests pass unchanged.
            var expectedRadiusChange = cruiseControlRightVertical * 2
            if (cruiseControlRightVertical >= 0) {
                expectedRadiusChange = calculateRadiusSpeedWhenApproachingCenter(
                    inputSpeed = expectedRadiusChange,
                    distanceLeft = currentRadius,
                )
            }

            // The climb rate is up to 2 m/s at full left-vertical stick.
            val heightChange = cruiseControlLeftVertical * 2

            // The orbit-started message is cleared on the first tick that carries any input.
            if (orbitInspectionMessageHandler.isCurrentOrbitInspectionMessageType(AlertType.OrbitInspection.Orbiting.OrbitInspectionStarted)
                && (cruiseControlRightHorizontal != 0.0
                    || cruiseControlRightVertical != 0.0
                    || cruiseControlLeftVertical != 0.0)
            ) {
                orbitInspectionMessageHandler.clearOrbitInspectionMessage()
            }

            // If we have same point but button actually pressed - try predicting the next point
            val currentPointReetsi = currentPoint3d
                .takeIf {
                    // Example: the position has not changed since the last real reading while a 1
                    // m/s velocity is commanded and 40 ms passed, so the point used is the last
                    // one moved 0.04 m along that velocity. With no input, the stale position is
                    // taken as it is.
                    it != ref.lastRealAircraftPosition
                        || (cruiseControlRightHorizontal == 0.0
                            && cruiseControlRightVertical == 0.0
                            && cruiseControlLeftVertical == 0.0)
                }
                ?: GeoUtils.movePointByMetersVector(
                    ref.lastAircraftPosition,
                    ref.lastSpeedVectorSent.multiply(timeBetweenTicks / 1000.0),
                )
            val zeroPoint = Point2d.ZERO
            val currentPointPointCart = GeoUtils.geoToCartesianMeters(
                orbitInspectionInfo.startingPosition,
                currentPointReetsi
            )
            val currentPointReetsiFakeZero = currentPointPointCart.point2d
            val normalizedCurrentPoint = currentPointReetsiFakeZero.normalize()
            // The unit vector from the aircraft toward the center. It is zero when the aircraft is
            // exactly over the center, a case the radial part handles separately.
            val normalizedCircleCenter = normalizedCurrentPoint.multiply(-1.0)

            // Tangent movement, turned towards the target radius when the drone drifted off it
            val horizontalSpeedCartVectorComponent = when {
                // A perpendicular of the offset from the center gives the tangential direction. It
                // is turned by the angle between the current and reference radius so the path
                // bends back toward the reference circle. Example: reference 10 m, actual 12 m
                // gives acos(10 / 12) ≈ 33.6°, with the sign taken from the deviation and the
                // stick direction.
                peakHorizontalSpeed == 0.0 -> {
                    Point2d.ZERO
                }
                else -> {
                    val magnitude = currentPointReetsiFakeZero.magnitude()
                    val radiusDeviation = currentPointReetsiFakeZero.magnitude() - currentRadius
                    val angleToRotate = if (radiusDeviation == 0.0) {
                        0.0
                    } else {
                        val deviationSign = radiusDeviation / abs(radiusDeviation)

                        -cruiseControlRightHorizontal /
                            abs(cruiseControlRightHorizontal) *
                            (acos(min(currentRadius, magnitude) / max(currentRadius, magnitude))
                                .radiansToDegrees() * deviationSign)
                    }

                    Point2d(-currentPointReetsiFakeZero.y, currentPointReetsiFakeZero.x)
                        .rotateClockwise(angleToRotate)
                        .normalize()
                        .multiply(peakHorizontalSpeed)
                }
            }

            // Keeps the drone at its last reached point of the circle while not orbiting
            val constantSpeedCartVectorComponent = when {
                // Without tangential input the aircraft is pulled back to the point at bearing
                // ref.yaw and radius ref.radius. Gaps of 0.2 m or less are ignored; otherwise the
                // speed is roundDigits(gap, 1) + 0.2, capped at maxSpeed. Example: a 1.3 m gap
                // asks for 1.5 m/s.
                peakHorizontalSpeed == 0.0 -> {
                    val positionCorrection = GeoUtils
                        .movePointInCartCoordinatesByMeters(zeroPoint.asPoint(), ref.yaw, currentRadius)
                        .asPoint2d()
                        .subtract(currentPointPointCart.point2d)
                    val correctionDistance = positionCorrection.magnitude()

                    if (correctionDistance > 0.2) {
                        val boundedSpeed = min(
                            NumberUtils.roundDigits(correctionDistance, 1) + 0.2,
                            maxSpeed,
                        )

                        positionCorrection
                            .normalize()
                            .multiply(boundedSpeed)
                    } else {
                        Point2d.ZERO
                    }
                }
                else -> {
                    Point2d.ZERO
                }
            }

            // Moves along the unit vector toward the center. Over the exact center that vector is
            // zero, so the direction comes from the inverse of the starting yaw instead.
            val radiusSpeedCartVectorComponent = when {
                cruiseControlRightVertical == 0.0 -> {
                    Point2d.ZERO
                }
                normalizedCircleCenter.isZero() -> {
                    val approachingVector = GeoUtils.movePointInCartCoordinatesByMeters(
                        zeroPoint.asPoint(),
                        orbitInspectionInfo.startingYaw.inverse(),
                        1.0
                    ).asPoint2d()

                    zeroPoint
                        .subtract(approachingVector)
                        .normalize()
                        .multiply(expectedRadiusChange)
                }
                else -> {
                    normalizedCircleCenter.multiply(expectedRadiusChange)
                }
            }

            val heightComponent = if (cruiseControlLeftVertical == 0.0) {
                Point3d.ZERO
            } else {
                Point3d(
                    x = 0.0,
                    y = 0.0,
                    z = heightChange,
                )
            }

            // Keeps the drone at its last reached height while not climbing or descending
            val constantSpeedHeightComponent = when {
                // Without climb input the aircraft is held at ref.height, using the same 0.2 m
                // dead band and a 2 m/s cap. Example: reference 30 m and current 29.5 m gives 0.5
                // + 0.2 = 0.7 m/s upward.
                cruiseControlLeftVertical == 0.0 -> {
                    val heightDifference = ref.height - currentPointReetsi.z
                    val absoluteHeightDifference = abs(heightDifference)

                    if (absoluteHeightDifference > 0.2) {
                        val verticalSpeed = heightDifference / absoluteHeightDifference * min(
                            NumberUtils.roundDigits(absoluteHeightDifference, 1) + 0.2,
                            2.0,
                        )

                        Point3d(
                            x = 0.0,
                            y = 0.0,
                            z = verticalSpeed,
                        )
                    } else {
                        Point3d.ZERO
                    }
                }
                else -> {
                    Point3d.ZERO
                }
            }

            // The five parts are added into one velocity in the same local metre frame.
            val resultVector = horizontalSpeedCartVectorComponent
                .to3Point(0.0)
                .add(constantSpeedCartVectorComponent.to3Point(0.0))
                .add(radiusSpeedCartVectorComponent.to3Point(0.0))
                .add(heightComponent)
                .add(constantSpeedHeightComponent)

            // The two horizontal components are swapped before DroneDirectionVector.fromPoint.
            val droneDirectionVector = DroneDirectionVector.fromPoint(
                Point3d(
                    x = resultVector.y,
                    y = resultVector.x,
                    z = resultVector.z,
                ),
            )

            val orbitLookYaw = getOrbitLookDirectionYaw(
                GeoUtils.cartToAngleYaw(normalizedCurrentPoint.asPoint())
                    .inverse()
                    .rotate(-peakHorizontalSpeed * 0),
                orbitInspectionInfo.orbitConfiguration,
            )
            // Until the aircraft has faced the look direction once, a gap of more than 30° is
            // closed through inputCurrentYaw.adjustTowards(orbitLookYaw, 30.0) rather than by
            // jumping straight to the target yaw.
            val lookYaw = if (
                !ref.positionedByStartingYaw
                && inputCurrentYaw.getMinYawDiffAlwaysPositive(orbitLookYaw) > 30.0
            ) {
                inputCurrentYaw.adjustTowards(orbitLookYaw, 30.0)
            } else {
                orbitLookYaw
            }

            // One code per active part: C tangential, R radial, H climb, CC hold position, HC hold
            // height. Null, logged as —, when none is active.
            val messages = listOfNotNull(
                "C".takeIf { !horizontalSpeedCartVectorComponent.isZero() },
                "R".takeIf { !radiusSpeedCartVectorComponent.isZero() },
                "H".takeIf { !heightComponent.isZero() },
                "CC".takeIf { !constantSpeedCartVectorComponent.isZero() },
                "HC".takeIf { !constantSpeedHeightComponent.isZero() },
            )
                .joinToString(",")
                .ifBlank { null }

            // One line per tick with the time delta, the rounded velocity, the yaw and the active
            // parts. sendLogs ships these lines when the orbit ends in AdditionalPhotos;
            // clearOrbitingState drops them otherwise.
            logs
                .append("+$timeBetweenTicks | ")
                .append(
                    "SV: (${NumberUtils.roundDigits(droneDirectionVector.pitch, 2)},${NumberUtils.roundDigits(droneDirectionVector.roll, 2)},${NumberUtils.roundDigits(droneDirectionVector.alt, 2)}); "
                )
                .append("YAW: ${NumberUtils.roundDigits(orbitLookYaw.clockwiseFromNorthDegrees, 2)}; ")
                .append("VA: ${messages ?: "—"}")
                .append("\n")

            aircraftActionSpi?.sendVirtualStickCommand(
                CommandAbsoluteOrientation(
                    droneDirectionVector = droneDirectionVector,
                    yaw = lookYaw,
                    gimbalPitchDeg = null,
                )
            )

            // While orbiting, the reference bearing follows the aircraft. When the tangential
            // input stops, the bearing stays at the last reached point, which the hold-position
            // part then targets.
            val newYaw = if (cruiseControlRightHorizontal == 0.0) {
                ref.yaw
            } else {
                GeoUtils.cartToAngleYaw(
                    (
                        normalizedCurrentPoint.multiply(
                            if (currentRadius > 0) {
                                currentRadius
                            } else {
                                1.0
                            }
                        )
                    ).asPoint()
                )
            }

            val distanceFromCenter = currentPointPointCart.point2d.distanceFrom(zeroPoint)
            val definedReasonableRadius = distanceFromCenter >= 2.0
            // Changes only under radius input, and is raised to 2.0 when the aircraft is closer
            // than 2 m. Example: drifting to 1.6 m while pulling in stores 2.0.
            val newRadius = if (cruiseControlRightVertical == 0.0) {
                ref.radius
            } else {
                distanceFromCenter.takeIf { definedReasonableRadius } ?: 2.0
            }
            val newHeight = if (cruiseControlLeftVertical == 0.0) {
                ref.height
            } else {
                currentPointReetsi.z
            }
            val wasPositionedByStartingYaw = ref.positionedByStartingYaw
            // The facing check latches: once the heading is within 0.1° of the look yaw it stays
            // true for this run.
            val isFacingLookDirection = abs(inputCurrentYaw.getMinYawDiffAlwaysPositive(orbitLookYaw)) <= 0.1
            val positionedByStartingYaw = wasPositionedByStartingYaw || isFacingLookDirection

            // The interrupted flag is ORed with the field, because stopCruiseControl or
            // setCruiseControlValues may set it on another thread while this tick runs.
            ref = updateLastReachedProgress(
                ref.copy(
                    yaw = newYaw,
                    previousYaw = ref.yaw,
                    radius = newRadius,
                    height = newHeight,
                    definedReasonableRadius = definedReasonableRadius,
                    positionedByStartingYaw = positionedByStartingYaw,
                    lastYawSent = lookYaw,
                    lastRealAircraftPosition = currentPoint3d,
                    lastAircraftPosition = currentPointReetsi,
                    lastSpeedVectorSent = resultVector,
                    wasOrbitingInterruptedOnce = ref.wasOrbitingInterruptedOnce
                        || lastReachedProgress?.wasOrbitingInterruptedOnce == true,
                )
            )

            postOrbitRadius(distanceFromCenter)
            postCircleProgress(newYaw.clockwiseFromNorthDegrees)

            // A negative stick means clockwise. With a zero stick, 0/0 gives NaN and the
            // comparison is false.
            val isMovingClockwise = cruiseControlRightHorizontal / abs(cruiseControlRightHorizontal) < 0.0
            val shouldStopSemiAutoOrbiting = shouldStopSemiAutoOrbiting(
                orbitInspectionInfo,
                ref,
                isMovingClockwise,
            )

            if (shouldStopSemiAutoOrbiting) {
                stopCruiseControl().subscribe(
                    {},
                    { Logger.logError("Failed to stop cruise control: ${it.message}") }
                ).let {
                    compositeDisposable.add(it)
                }
            }

            // A semi-automatic orbit starts interval shooting on the one tick where the aircraft
            // first faces the look direction.
            if (
                orbitInspectionInfo.orbitConfiguration.isSemiAutomatic
                && !wasPositionedByStartingYaw
                && positionedByStartingYaw
            ) {
                setIntervalModeAndStartMakingPhotos()?.subscribe(
                    {},
                    { Logger.logError("Failed to start making interval photos: ${it.message}") }
                )?.let {
                    orbitingDisposables?.add(it)
                }
            }

            // Fully automatic photos are checked only while the aircraft moves tangentially, using
            // the reference just stored.
            if (orbitInspectionInfo.orbitConfiguration.isFullyAutomatic) {
                if (cruiseControlRightHorizontal != 0.0) {
                    makePhotoIfNeeded(
                        isMovingClockwise,
                        lastReachedProgress = ref,
                    )
                }
            }
        }
    }

    /**
     * A semi-automatic orbit ends by itself only if it was never interrupted and more than one
     * photo has been taken. The bearing swept in this tick must then cover the bearing of the
     * first start. Example: first start 90°, previous 88°, current 91° moving clockwise gives the
     * range 88..91, which holds 90, so the orbit stops. With previous 358° and current 2°, the
     * range 358..362 holds 361 and matches a first start at 1°.
     */
    private fun shouldStopSemiAutoOrbiting(
        orbitInspectionInfo: OrbitInspectionInfo,
        lastReachedProgress: LastReachedProgress,
        isMovingClockwise: Boolean,
    ): Boolean {
        val photosProgress = orbitInspectionPhotosProgressSubject.requireValue.value

        return if (!orbitInspectionInfo.orbitConfiguration.isSemiAutomatic) {
            false
        } else if (lastReachedProgress.wasOrbitingInterruptedOnce) {
            false
        } else if (photosProgress == null || photosProgress.taken <= 1) {
            false
        } else {
            val droneAngle = lastReachedProgress.yaw.clockwiseFromNorthDegrees
            val droneAnglePreviousVal = lastReachedProgress.previousYaw.clockwiseFromNorthDegrees
            val droneAngleOnFirstStartOrbiting = lastReachedProgress.circleYawOnFirstStartOrbiting.clockwiseFromNorthDegrees
            val droneAngleRangeTravelled = getRangeToCheckIfPassedAngle(
                isMovingClockwise = isMovingClockwise,
                currentAngle = droneAngle,
                previousAngle = droneAnglePreviousVal,
            )

            if (droneAngleRangeTravelled != null) {
                val (range, isFullCircle) = droneAngleRangeTravelled

                range.contains(droneAngleOnFirstStartOrbiting)
                    || (isFullCircle && range.contains(droneAngleOnFirstStartOrbiting + 360.0))
            } else {
                false
            }
        }
    }

    /**
     * Returns null without a camera; setRecordingMode may also return null, which the safe calls
     * pass through.
     */
    private fun switchToPhotoMode(): Completable? {
        val cameraActionSpi = this.cameraActionSpi ?: return null

        return cameraActionSpi
            .setRecordingMode(RecordingMode.PHOTO)
            ?.subscribeOn(Schedulers.io())
            ?.doOnComplete { Logger.logInfo("Successfully switched to photo mode for orbit inspection") }
            ?.doOnError { Logger.logError("Failed to switch to photo mode for orbit inspection: ${it.message}") }
    }

    /**
     * Delays the suffix call by 500 ms after subscription.
     */
    private fun setFirstAdditionalPhotoNameSuffix(): Completable {
        return setNextMediaFileNameSuffix(delay = 500L)
    }

    /**
     * The default suffix is read from the camera handler when this method is called, not at
     * subscription. A null suffix or a missing camera completes without sending anything. When
     * delay is given, the camera call is postponed by 500 ms.
     */
    private fun setNextMediaFileNameSuffix(
        suffix: String? = cameraSpiDataHandler?.getCurrentImageNameSuffix(),
        delay: Long? = null,
    ): Completable {
        val setNameSuffix = Completable.defer {
            if (suffix == null) {
                Completable.complete()
            } else {
                cameraActionSpi
                    ?.setNextMediaFileNameSuffix(suffix)
                    ?: Completable.complete()
            }
        }

        return if (delay != null) {
            setNameSuffix.delay(500L, TimeUnit.MILLISECONDS)
        } else {
            setNameSuffix
        }
    }

    /**
     * Used for manual and semi-automatic orbits; returns null without a camera.
     */
    private fun switchToIntervalMode(): Completable? {
        val cameraActionSpi = this.cameraActionSpi ?: return null

        return cameraActionSpi
            .setRecordingMode(RecordingMode.INTERVAL)
            ?.subscribeOn(Schedulers.io())
            ?.doOnComplete { Logger.logInfo("Successfully switched to interval mode for manual orbit inspection") }
            ?.doOnError { Logger.logError("Failed to switch to interval mode for orbit inspection: ${it.message}") }
    }

    /**
     * The interval comes from the connected camera profile's JPG trigger interval; either a
     * missing profile or a missing camera gives null.
     */
    private fun setIntervalModeInterval(): Completable? {
        val cameraProfile = profileTranslator.getConnectedCameraProfile() ?: return null
        val cameraActionSpi = this.cameraActionSpi ?: return null

        return cameraActionSpi
            .setIntervalModeInterval(cameraProfile.getCameraTriggerIntervalJPG())
            ?.subscribeOn(Schedulers.io())
            ?.doOnComplete { Logger.logInfo("Successfully set interval mode interval") }
            ?.doOnError { Logger.logError("Failed to set interval mode interval: ${it.message}") }
    }

    /**
     * Recording mode, interval and the start of shooting run in that order. The result is null
     * only when all three are missing, and a failure in any step ends the chain.
     */
    private fun setIntervalModeAndStartMakingPhotos(): Completable? {
        return listOfNotNull(
            switchToIntervalMode(),
            setIntervalModeInterval(),
            makePhoto(),
        ).let { completables ->
            if (completables.isEmpty()) {
                null
            } else {
                Completable.concat(completables).subscribeOn(Schedulers.io())
            }
        }
    }

    /**
     * Shoots at most one planned angle per tick: the first key in the map that lies in the bearing
     * range swept since the last tick. An angle already taken, or one missing from the map, is not
     * shot again. A frame count that has reached averagePhotos also blocks the shot. Example:
     * planned 0°, 15°, 30°… with previous 28° and current 31° clockwise finds 30°.
     */
    private fun makePhotoIfNeeded(
        isMovingClockwise: Boolean,
        lastReachedProgress: LastReachedProgress,
    ) {
        withOrbitAssetInspection { orbitInspectionInfo ->
            val remainingPhotoAngles = lastReachedProgress.photosProgressByAngles ?: return@withOrbitAssetInspection
            val frameIndex = lastReachedProgress.photosMade ?: return@withOrbitAssetInspection
            val orbitConfiguration = orbitInspectionInfo.orbitConfiguration
                as? CurrentOrbitConfiguration.FullyAutomatic
                ?: return@withOrbitAssetInspection
            val droneAngleRangeTravelled = getRangeToCheckIfPassedAngle(
                isMovingClockwise,
                currentAngle = lastReachedProgress.yaw.clockwiseFromNorthDegrees,
                previousAngle = lastReachedProgress.previousYaw.clockwiseFromNorthDegrees,
            )

            val passedAngle: Double? = if (droneAngleRangeTravelled == null) {
                null
            } else {
                val (range, isFullCircle) = droneAngleRangeTravelled

                remainingPhotoAngles.keys.firstOrNull { key ->
                    range.contains(key)
                        || (isFullCircle && range.contains(key + 360.0))
                }
            }
            val isPhotoAlreadyTakenForAngle = if (passedAngle != null) {
                remainingPhotoAngles[passedAngle] ?: true
            } else {
                true
            }
            val canTakePhoto = frameIndex < orbitConfiguration.averagePhotos

            if (canTakePhoto && !isPhotoAlreadyTakenForAngle && passedAngle != null) {
                savePhotoAnglesAndMakePhoto(
                    passedAngle,
                    lastReachedProgress,
                )
            }
        }
    }

    // Null when the drone moved against the orbiting direction; the flag is set when the range crosses 0/360 degrees
    private fun getRangeToCheckIfPassedAngle(
        isMovingClockwise: Boolean,
        currentAngle: Double,
        previousAngle: Double,
    ): Pair<ClosedFloatingPointRange<Double>, Boolean>? {
        // Clockwise means a rising clockwiseFromNorthDegrees. Moving backward by less than 180°
        // gives null, while a backward jump of 180° or more counts as a forward wrap. Example:
        // clockwise 350° to 10° gives 350..370 with the flag set. Counter-clockwise 10° to 350°
        // gives 350..370, also with the flag set. Clockwise 20° to 25° gives 20..25 without it.
        return when {
            isMovingClockwise && currentAngle < previousAngle && previousAngle - currentAngle < 180.0 -> {
                null
            }
            !isMovingClockwise && previousAngle < currentAngle && currentAngle - previousAngle < 180.0 -> {
                null
            }
            isMovingClockwise && currentAngle >= previousAngle -> {
                (previousAngle..currentAngle) to false
            }
            isMovingClockwise && currentAngle < previousAngle -> {
                (previousAngle..(currentAngle + 360.0)) to true
            }
            previousAngle >= currentAngle -> {
                (currentAngle..previousAngle) to false
            }
            else -> {
                (currentAngle..(previousAngle + 360.0)) to true
            }
        }
    }

    /**
     * The angle is marked taken and photosMade raised before the camera answers, written straight
     * to the field. A failed photo is retried by makePhotoWithRetry rather than unmarked.
     */
    private fun savePhotoAnglesAndMakePhoto(angle: Double, lastReachedProgress: LastReachedProgress) {
        val remainingPhotoAngles = lastReachedProgress.photosProgressByAngles ?: return
        var frameIndex = lastReachedProgress.photosMade ?: return

        val previousPhotoTimestamp = photoTimestamp
        photoTimestamp = System.currentTimeMillis()
        // An empty map records 0 ms between photos; otherwise the gap since the previous photo is
        // logged.
        val timeBetweenPhotos = if (remainingPhotoAngles.isEmpty()) {
            0L
        } else {
            photoTimestamp - previousPhotoTimestamp
        }

        val newRemainingPhotoAngles = remainingPhotoAngles.toMutableMap()
        newRemainingPhotoAngles[angle] = true
        frameIndex += 1

        this.lastReachedProgress = lastReachedProgress.copy(
            photosProgressByAngles = newRemainingPhotoAngles,
            photosMade = frameIndex,
        )

        // The photo number shown in the logs is the confirmed automatic count plus one.
        makePhotoWithRetry(
            photoNumber = (getAutomaticOrbitInspectionPhotosProgress()?.taken ?: 0) + 1,
            angle = angle,
            betweenPhotosDiff = timeBetweenPhotos,
            photosProgressByAngles = newRemainingPhotoAngles,
        )
    }

    /**
     * A null betweenPhotosDiff marks a retry. On success the progress rises by one, the first
     * photo starts the circle display, and the last one stops cruise control. On failure,
     * photoFailedLock holds the aircraft still and the same photo is retried 100 ms later. Retries
     * go on until one succeeds or orbitingDisposables is disposed.
     */
    internal fun makePhotoWithRetry(
        photoNumber: Int,
        angle: Double,
        betweenPhotosDiff: Long?,
        photosProgressByAngles: Map<Double, Boolean>,
    ) {
        if (betweenPhotosDiff != null) {
            val rAngle = NumberUtils.roundDigits(angle, 2)

            logsPhotos.append("Photo №$photoNumber: T +$betweenPhotosDiff; A $rAngle\n")
        } else {
            logsPhotos.append("Retaking photo №$photoNumber\n")
        }

        makePhoto()?.subscribe(
            {
                val progress = getAutomaticOrbitInspectionPhotosProgress()

                if (progress != null) {
                    // The whole angle map passed in replaces the posted one, and the count is the
                    // posted count plus one.
                    postAutomaticOrbitPhotosProgress(
                        photosProgressByAngles = photosProgressByAngles,
                        taken = progress.taken + 1,
                    )
                }

                Logger.logInfo("Photo taken for $angle degrees")

                if ((betweenPhotosDiff == null)) {
                    logsPhotos.append("Successfully taken photo №$photoNumber\n")
                }

                getAutomaticOrbitInspectionPhotosProgress()?.let {
                    if (it.taken == 1) {
                        startTrackingDroneCircleProgressAfterFirstPhoto(angle)
                    } else if (it.allTaken) {
                        stopCruiseControl().subscribe(
                            {},
                            { error -> Logger.logError("Failed to stop cruise control: ${error.message}") }
                        ).let(compositeDisposable::add)
                    }
                }

                photoFailedLock = false
                // Set last, so the camera's own event for this photo is skipped once in
                // onPhotoTaken instead of being counted a second time.
                photoTakenLock = true
            },
            {
                logsPhotos.append("Photo №$photoNumber failed\n")

                Logger.logError("Failed to make a photo: ${it.message}")

                photoFailedLock = true
                orbitInspectionMessageHandler.showPhotoFailedMessage()

                // The retry timer lives in orbitingDisposables, so leaving the Orbiting phase
                // cancels pending retries.
                orbitingDisposables?.add(
                    Completable.timer(100, TimeUnit.MILLISECONDS).subscribe(
                        { makePhotoWithRetry(photoNumber, angle, null, photosProgressByAngles) },
                        { error -> Logger.logError("Failed to retry a photo: ${error.message}") }
                    )
                )
            }
        )?.let { orbitingDisposables?.add(it) }
    }

    /**
     * Returns null without a camera. setupCamera = false leaves the current recording mode and
     * interval as set by the interval-mode steps.
     */
    private fun makePhoto(): Completable? {
        return cameraActionSpi
            ?.startTakingPhoto(
                LaunchRecordingParams(
                    recordingType = LaunchRecordingType.PHOTO,
                    photoMode = LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
                    intervalSeconds = 2f,
                    autoResumeAfterPhotoTaken = false,
                ),
                setupCamera = false,
            )
    }

    private fun stopMakingPhotos(): Completable? {
        return cameraActionSpi?.stopTakingPhoto()
    }

    /**
     * Writes the field and returns the same value, so processNextTick can keep using its local
     * copy.
     */
    private fun updateLastReachedProgress(lastReachedProgress: LastReachedProgress): LastReachedProgress {
        this.lastReachedProgress = lastReachedProgress

        return lastReachedProgress
    }

    /**
     * The minimum orbiting radius sent with every value is 2.0 m, the same threshold used by the
     * cruise-control and radius checks.
     */
    private fun postOrbitRadius(radius: Double?) {
        val newRadius = if (radius == null) {
            null
        } else {
            OrbitRadius(radius = radius, minRadiusForOrbiting = 2.0)
        }

        orbitRadiusSubject.onNext(SingleValue(newRadius))
    }

    /**
     * All three angles start at the first photo's bearing; postCircleProgress then moves the drone
     * and last angles while the first one stays.
     */
    private fun startTrackingDroneCircleProgressAfterFirstPhoto(circleAngle: Double) {
        orbitInspectionCircleProgressSubject.onNext(
            SingleValue(
                OrbitInspectionCircleProgress.WithProgress(
                    circleAngle,
                    circleAngle,
                    circleAngle,
                )
            )
        )
    }

    /**
     * With no progress only the drone angle is shown. Once progress has started, each update moves
     * both the drone angle and the last angle and keeps the remaining field from the first photo.
     */
    internal fun postCircleProgress(circleAngle: Double) {
        val progress = orbitInspectionCircleProgressSubject.requireValue.value

        when (progress) {
            null -> {
                orbitInspectionCircleProgressSubject.onNext(
                    SingleValue(
                        OrbitInspectionCircleProgress.OnlyDroneAngle(
                            droneAngle = circleAngle,
                        )
                    )
                )
            }
            is OrbitInspectionCircleProgress.OnlyDroneAngle -> {
                orbitInspectionCircleProgressSubject.onNext(
                    SingleValue(
                        progress.copy(droneAngle = circleAngle)
                    )
                )
            }
            is OrbitInspectionCircleProgress.WithProgress -> {
                orbitInspectionCircleProgressSubject.onNext(
                    SingleValue(
                        progress.copy(
                            droneAngle = circleAngle,
                            lastAngle = circleAngle,
                        )
                    )
                )
            }
        }
    }

    /**
     * Does nothing when no progress has been posted, for example before parameter selection.
     * Otherwise the history is rebuilt so the count shows there too.
     */
    private fun addAdditionalPhotoToPhotosProgress() {
        val currentProgress = orbitInspectionPhotosProgressSubject.requireValue.value

        if (currentProgress != null) {
            orbitInspectionPhotosProgressSubject.onNext(
                SingleValue(
                    currentProgress.addAdditionalPhotoTaken()
                )
            )
            updateCurrentOrbitInHistory()
        }
    }

    /**
     * Copying the previous automatic progress keeps its additional-photo count. A manual progress,
     * or none, is replaced by a new automatic progress with zero additional photos.
     */
    private fun postAutomaticOrbitPhotosProgress(
        photosProgressByAngles: Map<Double, Boolean>,
        taken: Int,
    ) {
        val previousProgress =
            orbitInspectionPhotosProgressSubject.requireValue.value as? OrbitInspectionPhotosProgress.AutomaticOrbit

        if (previousProgress != null) {
            orbitInspectionPhotosProgressSubject.onNext(
                SingleValue(
                    previousProgress.copy(
                        photosProgressByAngles = photosProgressByAngles,
                        taken = taken,
                    )
                )
            )
        } else {
            orbitInspectionPhotosProgressSubject.onNext(
                SingleValue(
                    OrbitInspectionPhotosProgress.AutomaticOrbit(
                        photosProgressByAngles = photosProgressByAngles,
                        taken = taken,
                        additionalPhotosTaken = 0,
                    )
                )
            )
        }

        updateCurrentOrbitInHistory()
    }

    /**
     * Mirrors the automatic case: a previous manual progress keeps its additional-photo count, and
     * anything else starts from zero.
     */
    private fun postManualOrbitPhotosProgress(photoAngles: Set<Double>) {
        val previousProgress =
            orbitInspectionPhotosProgressSubject.requireValue.value as? OrbitInspectionPhotosProgress.ManualOrbit

        if (previousProgress != null) {
            orbitInspectionPhotosProgressSubject.onNext(
                SingleValue(
                    previousProgress.copy(
                        photoAngles = photoAngles,
                    )
                )
            )
        } else {
            orbitInspectionPhotosProgressSubject.onNext(
                SingleValue(
                    OrbitInspectionPhotosProgress.ManualOrbit(
                        photoAngles = photoAngles,
                        additionalPhotosTaken = 0,
                    )
                )
            )
        }

        updateCurrentOrbitInHistory()
    }

    /**
     * Cancels the previous task, resets the time to 0 and starts a new java.util.Timer that adds
     * one second every second after an initial second. The task stops counting as soon as the
     * value is null, which clearOrbitingTime posts. The history rebuild also runs on that timer
     * thread.
     */
    private fun startOrbitingTime() {
        orbitingTimeTimerTask?.cancel()

        orbitingTimeSecondsSubject.onNext(SingleValue(0))
        updateCurrentOrbitInHistory()

        val timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                try {
                    orbitingTimeSecondsSubject.requireValue.value?.let { timePassed ->
                            orbitingTimeSecondsSubject.onNext(SingleValue(timePassed + 1))
                            updateCurrentOrbitInHistory()
                        }
                } catch (e: Exception) {
                    Logger.logError("Error in Timer during reset orbiting time: ${e.localizedMessage}")
                }
            }
        }
        timer.scheduleAtFixedRate(timerTask, 1000, 1000)

        orbitingTimeTimerTask = timerTask
    }

    private fun getAutomaticOrbitInspectionPhotosProgress(): OrbitInspectionPhotosProgress.AutomaticOrbit? {
        return orbitInspectionPhotosProgressSubject.requireValue.value as? OrbitInspectionPhotosProgress.AutomaticOrbit
    }

    private fun getManualOrbitInspectionPhotosProgress(): OrbitInspectionPhotosProgress.ManualOrbit? {
        return orbitInspectionPhotosProgressSubject.requireValue.value as? OrbitInspectionPhotosProgress.ManualOrbit
    }

    /**
     * The gate for all orbit logic. The mission must be waiting for the orbit action, and a
     * configuration must be confirmed, with both drone and camera profiles connected. The center
     * is the calibration position, or the mission starting position when calibration set none. If
     * any part is missing, the whole inspection stops and null is returned; a caller reaching here
     * during parameter selection, with the configuration still null, ends the inspection.
     */
    private fun <R> withOrbitAssetInspection(
        action: (inspectionInfo: OrbitInspectionInfo) -> R,
    ): R? {
        val mState = missionSpiDataHandler?.getCurrentMissionExecutionState()
        val droneProfile = profileTranslator.getConnectedDroneProfile()
        val cameraProfile = profileTranslator.getConnectedCameraProfile()
        val orbitInspectionAction = getCurrentOrbitInspectionAction()
        val orbitConfiguration = currentOrbitConfiguration

        return if (
            mState is MissionExecutionState.WaitingForUserAction
            && orbitInspectionAction != null
            && orbitConfiguration != null
            && droneProfile != null
            && cameraProfile != null
        ) {
            action(
                OrbitInspectionInfo(
                    assetId = orbitInspectionAction.assetId,
                    assetName = orbitInspectionAction.assetName,
                    orbitConfiguration = orbitConfiguration,
                    startingPosition = (inspectionCenterPosition
                        ?: mState.missionQueue.startingPosition).point3d,
                    startingYaw = (inspectionCenterPosition
                        ?: mState.missionQueue.startingPosition).yaw,
                    droneProfile = droneProfile,
                    cameraProfile = cameraProfile,
                )
            )
        } else {
            stopOrbitInspectionIfRunning()
            null
        }
    }

    /**
     * The index of the last orbit entry in history, or null before orbit 1 is added.
     */
    private fun currentOrbitIndexOrNull(): Int? {
        return getCurrentOrbitInfo()?.orbitIndex
    }

    private fun getCurrentOrbitInfo(): SingleOrbitInspectedInfo? {
        return orbitInspectionHistorySubject.value
            ?.filterIsInstance<OrbitInspectionHistoryItem.OrbitItem>()
            ?.lastOrNull()
            ?.orbitInfo
    }

    /**
     * Clears all inspection data but emits no state, so the state subject may still show an
     * inspection phase until something calls setCurrentState.
     */
    private fun disposeMissionExecutionStateFlow() {
        missionExecutionStateDisposable?.dispose()
        missionExecutionStateDisposable = null

        clearInspectionState()
    }

    private fun disposeRcDisposables() {
        rcDisposables?.dispose()
        rcDisposables = null

        clearInspectionState()
    }

    private fun disposeCameraDisposables() {
        cameraDisposables?.dispose()
        cameraDisposables = null

        clearInspectionState()
    }

    /**
     * Fire-and-forget: the subscription lives in compositeDisposable, and failures are only
     * logged.
     */
    private fun stopOrbitInspectionIfRunning() {
        stopOrbitInspection()
            .subscribe({}, { Logger.logError("Failed to stop orbit inspection: ${it.message}") })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Null whenever the mission is not waiting for a user action, or the action it waits for is
     * not an orbit inspection.
     */
    private fun getCurrentOrbitInspectionAction(): ActionType.OrbitAssetInspection? {
        return when (val state = missionSpiDataHandler?.getCurrentMissionExecutionState()) {
            is MissionExecutionState.WaitingForUserAction -> {
                state.actionType as? ActionType.OrbitAssetInspection
            }
            else -> {
                null
            }
        }
    }

    /**
     * Each phase is cleared first, then the orbiting time, the per-orbit fields, the pending
     * calibration photo, the params and the history. The state subject itself is not emitted here.
     */
    private fun clearInspectionState() {
        clearCalibrationState()
        clearPostCalibrationState()
        clearOrbitingState(sendLogs = false)
        clearAdditionalPhotosState()
        clearOrbitingTime()
        inspectionCenterPosition = null
        currentOrbitConfiguration = null
        currentOrbitStartedAtMillis = null
        currentOrbitStartRadiusMeters = null
        currentOrbitStartGimbalPitchDegrees = null
        clearPendingOrbitCalibrationPhoto()
        orbitInspectionParamsHandler.clearOrbitInspectionParams()
        orbitInspectionHistorySubject.onNext(emptyList())
        clearPhotoDataAndDirectoryName()
    }

    private fun clearPhotoDataAndDirectoryName() {
        photoIndex = 0
    }

    /**
     * Cancels calibration subscriptions such as the photo-mode switch and clears the calibration
     * message.
     */
    private fun clearCalibrationState() {
        calibrationDisposables?.dispose()
        calibrationDisposables = null

        orbitInspectionMessageHandler.clearCalibrationMessage()
    }

    /**
     * Stops the radius observer and the orbit-index suffix calls, then posts a null radius.
     */
    private fun clearPostCalibrationState() {
        postCalibrationDisposables?.dispose()
        postCalibrationDisposables = null

        postOrbitRadius(null)
    }

    /**
     * Cancels the tick loop with interruption and drops lastReachedProgress, so the next orbit
     * regenerates its angles. Logs are sent only when asked, before they are cleared. The stick
     * state, cruise value, timestamps and all three photo locks are reset as well.
     */
    private fun clearOrbitingState(sendLogs: Boolean) {
        orbitingDisposables?.dispose()
        orbitingDisposables = null

        scheduledTicks?.cancel(true)
        scheduledTicks = null
        lastReachedProgress = null
        orbitInspectionCircleProgressSubject.onNext(SingleValue(null))

        if (sendLogs) {
            sendLogs()
        }

        clearLogs()

        cruiseControlStickState = null
        cruiseControlValueSubject.onNext(SingleValue(null))

        tickTimestamp = 0
        photoTimestamp = 0
        photoFailedLock = false
        photoTakenLock = false
        calibrationPhotoLock = false
        cruiseControlWithIntervalStopTime = null

        orbitInspectionMessageHandler.clearOrbitingMessage()
    }

    /**
     * Nulls the photo progress, so the next parameter selection starts a fresh progress with zero
     * additional photos.
     */
    private fun clearAdditionalPhotosState() {
        additionalPhotosDisposables?.dispose()
        additionalPhotosDisposables = null

        orbitInspectionPhotosProgressSubject.onNext(SingleValue(null))

        orbitInspectionMessageHandler.clearAdditionalPhotosMessage()
    }

    /**
     * Posting null first makes the running timer task stop counting even before its cancel takes
     * effect.
     */
    private fun clearOrbitingTime() {
        orbitingTimeSecondsSubject.onNext(SingleValue(null))

        orbitingTimeTimerTask?.cancel()
        orbitingTimeTimerTask = null
    }

    private fun clearLogs() {
        logs.clear()
        logsPhotos.clear()
    }

    /**
     * Builds the error returned when a transition is requested in the wrong state.
     */
    private fun getCantStartModeCompletable(
        trying: OrbitInspectionState,
        current: OrbitInspectionState,
    ): Completable {
        return Completable.error(
            RuntimeException("Can't start ${trying.name} mode while in ${current.name} mode")
        )
    }

    /**
     * The tick log and the photo log are joined by a separator line, gzipped, Base64-encoded and
     * passed to Logger.logWpml. When the tick log is blank nothing is sent, even if photo lines
     * exist.
     */
    private fun sendLogs() {
        val logsToSend = logs.toString()
        val logsPhotosToSend = logsPhotos.toString()

        val allLogsString = logsToSend +
            "----------------------------\n" +
            logsPhotosToSend

        if (logsToSend.isBlank()) {
            return
        }

        val gzipped = GzipUtil.gzip(allLogsString)
        val base64 = Base64SupportAndroid().encodeBytesBase64(gzipped)!!

        Logger.logWpml(base64)
    }

    /**
     * A missing GPS state counts as bad, so orbiting stops when the aircraft reports no GPS state.
     */
    private fun isDroneStateOk(gpsState: GpsState?): Boolean {
        return if (gpsState == null) {
            false
        } else {
            isGpsStateAcceptable(gpsState)
        }
    }

    /**
     * Only states for which isLevel3OrUp is true let the tick loop keep going.
     */
    private fun isGpsStateAcceptable(gpsState: GpsState): Boolean {
        return gpsState.isLevel3OrUp()
    }

    private fun createOrbitInspectionParamsHandler(): OrbitInspectionParamsHandler {
        return OrbitInspectionParamsHandler(
            profileTranslator = profileTranslator,
            orbitInspectionParamsRepository = orbitInspectionParamsRepository,
        )
    }

    private fun createOrbitInspectionMessageHandler(): OrbitInspectionMessageHandler {
        return OrbitInspectionMessageHandler()
    }

    /**
     * Zeroes a non-negative radial speed once the distance left is no larger than the request.
     * Example: 2.0 m/s with 1.8 m left gives 0.0, while 5 m left keeps 2.0.
     */
    private fun calculateRadiusSpeedWhenApproachingCenter(
        inputSpeed: Double,
        distanceLeft: Double,
    ): Double {
        return if (distanceLeft <= inputSpeed) {
            0.0
        } else {
            inputSpeed
        }
    }

    /**
     * Holds subscriptions not tied to any phase: history observer, stop requests and suffix calls.
     * No phase teardown disposes it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Must be initialized before the properties below that read the handlers' request and message
     * flows, because Kotlin runs property initializers in declaration order.
     */
    private val orbitInspectionParamsHandler = createOrbitInspectionParamsHandler()
    private val orbitInspectionMessageHandler = createOrbitInspectionMessageHandler()

    /**
     * Each subject keeps its latest value for requireValue reads and is exposed to callers through
     * the FlowableWrapper cast; SingleValue lets null be emitted as a value.
     */
    private val orbitRadiusSubject = StateFlowable<SingleValue<OrbitRadius?>>(SingleValue(null))
    override val orbitRadius = orbitRadiusSubject as FlowableWrapper<SingleValue<OrbitRadius?>>
    override val orbitInspectionMessage = orbitInspectionMessageHandler.orbitInspectionMessage

    /**
     * Starts at NotInOrbitInspection; only setCurrentState emits to it.
     */
    private val orbitInspectionStateSubject = StateFlowable<OrbitInspectionState>(OrbitInspectionState.NotInOrbitInspection)
    override val orbitInspectionState = orbitInspectionStateSubject as FlowableWrapper<OrbitInspectionState>

    /**
     * Null means cruise control is not offered: below 2 m, after all automatic photos, or outside
     * orbiting. A number is the current input, with 0.0 for idle.
     */
    private val cruiseControlValueSubject = StateFlowable<SingleValue<Double?>>(SingleValue(null))
    override val cruiseControlValue = cruiseControlValueSubject as FlowableWrapper<SingleValue<Double?>>

    private val orbitInspectionPhotosProgressSubject =
        StateFlowable<SingleValue<OrbitInspectionPhotosProgress?>>(SingleValue(null))
    override val orbitInspectionPhotosProgress = orbitInspectionPhotosProgressSubject as FlowableWrapper<SingleValue<OrbitInspectionPhotosProgress?>>
    private val orbitInspectionCircleProgressSubject =
        StateFlowable<SingleValue<OrbitInspectionCircleProgress?>>(SingleValue(null))
    override val orbitInspectionCircleProgress =
        orbitInspectionCircleProgressSubject as FlowableWrapper<SingleValue<OrbitInspectionCircleProgress?>>
    private val orbitingTimeSecondsSubject = StateFlowable<SingleValue<Int?>>(SingleValue(null))
    override val orbitingTimeSeconds = orbitingTimeSecondsSubject as FlowableWrapper<SingleValue<Int?>>

    override val orbitInspectionParamsRequest =
        orbitInspectionParamsHandler.orbitInspectionParamsRequest
    /**
     * Holds at most one calibration item followed by orbit items in order; calibration restarts it
     * and clearInspectionState empties it.
     */
    private val orbitInspectionHistorySubject = StateFlowable<List<OrbitInspectionHistoryItem>>(emptyList())
    override val orbitInspectionHistory = orbitInspectionHistorySubject as FlowableWrapper<List<OrbitInspectionHistoryItem>>
    private val currentOrbitIndexSubject = StateFlowable<SingleValue<Int?>>(SingleValue(null))
    override val currentOrbitIndex = currentOrbitIndexSubject as FlowableWrapper<SingleValue<Int?>>

    private var missionSpiDataHandler: MissionSpiDataHandler? = null
    private var aircraftSpiDataHandler: AircraftSpiDataHandler? = null
    private var aircraftActionSpi: AircraftActionSpi? = null
    private var rcSpiDataHandler: RcSpiDataHandler? = null
    private var cameraSpiDataHandler: CameraSpiDataHandler? = null
    private var cameraActionSpi: CameraActionSpi? = null
    private var gimbalSpiDataHandler: GimbalSpiDataHandler? = null
    private var missionExecutionStateDisposable: Disposable? = null
    private var rcDisposables: CompositeDisposable? = null
    private var additionalPhotosDisposables: CompositeDisposable? = null
    private var calibrationDisposables: CompositeDisposable? = null
    private var orbitingDisposables: CompositeDisposable? = null
    private var postCalibrationDisposables: CompositeDisposable? = null
    private var cameraDisposables: CompositeDisposable? = null

    /**
     * Set when calibration finishes and cleared with all inspection data. While it is null the
     * mission starting position serves as the center.
     */
    private var inspectionCenterPosition: PointWithOrientation? = null
    /**
     * Null from each orbit start until the user confirms parameters, which keeps
     * withOrbitAssetInspection closed in between.
     */
    private var currentOrbitConfiguration: CurrentOrbitConfiguration? = null
    private var currentOrbitStartedAtMillis: Long? = null
    private var currentOrbitStartRadiusMeters: Double? = null
    private var currentOrbitStartGimbalPitchDegrees: Double? = null
    /**
     * The single thread runs every tick, so processNextTick never runs twice at once; other fields
     * are still touched from io and timer threads.
     */
    private val tickExecutor = Executors.newSingleThreadScheduledExecutor()
    private var scheduledTicks: ScheduledFuture<*>? = null
    /**
     * Non-null only while cruise control is active; stopCruiseControl and clearOrbitingState null
     * it.
     */
    private var cruiseControlStickState: ScaledStickInputs? = null
    private var pendingOrbitCalibrationPhoto: PendingOrbitCalibrationPhoto? = null
    /**
     * Set when a photo fails and cleared when it succeeds; while set, the tick loop reads all
     * stick inputs as zero.
     */
    @Volatile
    private var photoFailedLock = false
    /**
     * Set after each successful automatic photo, so onPhotoTaken skips the next camera event once.
     */
    @Volatile
    private var photoTakenLock = false
    /**
     * Set when the calibration photo completes; onPhotoTaken clears it on the next event and only
     * advances the file suffix.
     */
    @Volatile
    private var calibrationPhotoLock = false
    /**
     * Stop time of a semi-controlled or manual cruise, used for the 2 000 ms window in
     * onPhotoTaken.
     */
    @Volatile
    private var cruiseControlWithIntervalStopTime: Long? = null

    /**
     * The reference used by every tick: target bearing, radius and height, photo angles and frame
     * count, last command and interruption flag. It survives stopCruiseControl but is cleared with
     * the orbiting phase.
     */
    private var lastReachedProgress: LastReachedProgress? = null
    /**
     * Time of the last tick in ms; startSendingCommands sets it so the first delta is measured
     * from the start.
     */
    private var tickTimestamp = 0L
    /**
     * Time of the last automatic photo request, used only for the gap written to the photo log.
     */
    private var photoTimestamp = 0L
    /**
     * Reset to 0 by clearPhotoDataAndDirectoryName.
     */
    @Suppress("VariableNaming")
    private var photoIndex = 0

    /**
     * Both builders are filled during orbiting, by the tick loop and the photo code, and are
     * emptied when the orbiting phase ends.
     */
    private val logs = StringBuilder()
    private val logsPhotos = StringBuilder()
    /**
     * Kept so startOrbitingTime and clearOrbitingTime can cancel the running task.
     */
    private var orbitingTimeTimerTask: TimerTask? = null

    /**
     * Runs after every property above has been initialized, because it comes last in the class
     * body.
     */
    init {
        startObservingOrbitInspectionHistory()
    }

    companion object {
        /**
         * The length of the window in which consumePendingOrbitCalibrationPhoto still accepts the
         * calibration photo.
         */
        private const val PENDING_ORBIT_CALIBRATION_PHOTO_TIMEOUT_MILLIS = 10_000L
    }
}
