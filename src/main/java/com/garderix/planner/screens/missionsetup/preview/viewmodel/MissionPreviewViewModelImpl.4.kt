package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.MissionPartListItem
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.toAlertData
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.PointWithOrientation
import kotlin.math.roundToInt

class MissionPreviewViewModelImpl : ViewModelWithParams(), MissionPreviewViewModel {
    companion object {
        // Meters of mission path covered by one slider step
        private const val SCALING_FACTOR = 2.5
    }

    private lateinit var coreApi: CoreApi

    private lateinit var fractionalUtil: MissionFractionalResultsUtil
    private val lock = Any()

    private lateinit var destination: MissionPreview

    private lateinit var computedFractionsDesc: List<Pair<String, Double>>

    private var computedPreviewMission: Mission? = null
        private set

    private val missionToShow = VolatileMutableLiveData<String>()
    private val sliderSize = MutableLiveData<Int>()
    private val missionPartsToShow = VolatileMutableLiveData<List<MissionPartListItem>>()
    private val noSdCardAlert = VolatileMutableLiveData<AlertData?>()

    private var missionPartSelected  = false

    private fun initMissionsData() {
        if (!missionPartSelected) {
            // The first mission is preselected only while the user has not picked a part. first()
            // throws if launchData has no missions.
            missionToShow.postValue(destination.launchData.missions.first().guid)
        }
        missionPartsToShow.postIfHasChanged(destination.launchData.missions.mapTo(mutableListOf()) { mission ->
            MissionPartListItem(mission.guid, mission.name)
        })
    }

    private fun updateSliderSize() {
        computedPreviewMission?.let {
            // One slider step covers SCALING_FACTOR meters, so a 1000 m path gives 1000 / 2.5 =
            // 400 steps. Nothing is posted until a preview mission exists.
            sliderSize.postValue((it.waypoints.totalDistanceMeters / SCALING_FACTOR).roundToInt())
        }
    }

    private fun startObservingCameraConnection() {
        // The current value is processed before subscribing, so the view does not wait for the
        // next emission. Disconnected is used when no value is held yet.
        processNewCameraConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
        addDisposable(
            coreApi.cameraApi.flowable.subscribe(
                { connectionState ->
                    processNewCameraConnectionState(connectionState)
                },
                { error -> error.printStackTrace() }
            )
        )
    }

    private fun processNewCameraConnectionState(state: CameraApiConnectionState) {
        when(state) {
            is CameraApiConnectionState.Connected -> {
                processNewNoSdCard(state.api.dataApi.memoryState.value)
                // The subscription is tagged "CAMERA" so the Disconnected branch can release it.
                addReusableDisposable(
                    state.api.dataApi.memoryState.flowable.subscribe(
                        { memoryState ->
                            processNewNoSdCard(memoryState)
                        },
                        { error -> error.printStackTrace() }
                    ),
                    "CAMERA"
                )
            }

            CameraApiConnectionState.Disconnected -> {
                resetReusableDisposables("CAMERA")
            }
        }
    }

    private fun processNewNoSdCard(state: MemoryState?) {
        // A null state counts as having no SD card. The missing-card check runs before the
        // active-storage check, so an absent card always reports the not-installed message.
        val hasSdCard = (state?.storages.orEmpty()).containsKey(MemoryState.StorageType.SD_CARD)
        val isSdCardActive = state?.active == MemoryState.StorageType.SD_CARD

        val message = when {
            !hasSdCard -> AndroidUtils.formatString(R.string.no_sd_card_installed)
            !isSdCardActive -> AndroidUtils.formatString(R.string.internal_storage_is_active_not_sd_card)
            else -> null
        }

        // When there is no message, null is posted, which clears any alert shown earlier.
        noSdCardAlert.postValue(message?.let {
            SystemAlert(
                message,
                WarningLevel.DANGER,
                AlertType.NoSdCardBeforeMissionStart,
                DismissParam(false),
                AlertPurpose.GENERAL
            ).toAlertData()
        })
    }

    private fun startObservingAircraftAndGimbalConnection() {
        processNewAircraftConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        addDisposable(
            coreApi.aircraftApi.flowable.subscribe(
                { connectionState ->
                    processNewAircraftConnectionState(connectionState)
                },
                { error -> error.printStackTrace() }
            )
        )

        processNewGimbalConnectionState(coreApi.gimbalApi.getValueOrDefault(GimbalApiConnectionState.Disconnected))
        addDisposable(
            coreApi.gimbalApi.flowable.subscribe(
                { connectionState ->
                    processNewGimbalConnectionState(connectionState)
                },
                { error -> error.printStackTrace() }
            )
        )
    }

    private fun processNewAircraftConnectionState(state: AircraftApiConnectionState) {
        when(state) {
            is AircraftApiConnectionState.Connected -> {
                val dataApi = state.api.dataApi

                processNewAircraftPositionWithOrientation(dataApi.calibratedAircraftPosition.value)
                processNewAircraftPosition(dataApi.calibratedAircraftPosition.value?.point3d, true)
                // This subscription takes every position, including repeats, for the orientation
                // handler. The subscription at 179 drops positions equal to the previous one
                // before they reach processNewAircraftPosition.
                addDisposable(
                    dataApi.calibratedAircraftPosition.flowable.subscribe(
                        { position ->
                            processNewAircraftPositionWithOrientation(position)
                        },
                        { error -> error.printStackTrace() }
                    )
                )

                processNewAircraftLiftoffPosition(dataApi.droneLiftoffPosition.value?.value)
                addDisposable(dataApi.droneLiftoffPosition.flowable.subscribe(
                    { droneLiftoffPosition ->
                        processNewAircraftLiftoffPosition(droneLiftoffPosition.value)
                    },
                    { error -> error.printStackTrace() }
                ))

                processNewAircraftHomePosition(dataApi.homeLocation.value?.value)
                addDisposable(dataApi.homeLocation.flowable.subscribe(
                    { homePosition ->
                        processNewAircraftHomePosition(homePosition.value)
                    },
                    { error -> error.printStackTrace() }
                ))

                // Skips positions equal to the last one that was processed
                var lastAircraftPosition: PointWithOrientation? = null
                // The last position lives inside this Connected branch, so every new connection
                // starts with null and its first position always gets through. It is recorded in
                // doAfterNext, only after processNewAircraftPosition has run for that value.
                addDisposable(dataApi.calibratedAircraftPosition.flowable
                    .filter { position -> position != lastAircraftPosition }
                    .doAfterNext { position -> lastAircraftPosition = position }
                    .subscribe(
                        { position ->
                            processNewAircraftPosition(position.point3d)
                        },
                        { error -> error.printStackTrace() }
                    )
                )

                processNewVelocity(dataApi.velocity.value)
                addDisposable(dataApi.velocity.flowable.subscribe(
                    { velocity ->
                        processNewVelocity(velocity)
                    },
                    { error -> error.printStackTrace() }
                ))
            }
        }
    }

    private fun getCalibratedAircraftPosition() = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value

    private fun processNewGimbalConnectionState(state: GimbalApiConnectionState) {
        when(state) {
            is GimbalApiConnectionState.Connected -> {
                processNewGimbalPitch(state.api.dataApi.gimbalPitchDegrees.value)
                addReusableDisposable(
                    state.api.dataApi.gimbalPitchDegrees.flowable.subscribe(
                        { gimbalPitch ->
                            processNewGimbalPitch(gimbalPitch)
                        },
                        { error -> error.printStackTrace() }
                    ),
                    "GIMBAL")
            }

            GimbalApiConnectionState.Disconnected -> {
                resetReusableDisposables("GIMBAL")
            }
        }
    }

    private fun processNewGimbalPitch(pitchDegrees: Double?) {
        // The drone is redrawn only when both a position and a pitch are known. The waypoint pitch
        // below is updated even when there is no position.
        getAircraftPosition()?.let { aircraftPosition ->
            if (pitchDegrees != null) {
                redrawDroneIn3d(aircraftPosition, pitchDegrees, getAircraftLiftoffPosition())
            }
        }

        pitchDegrees?.let {
            updateFirstPreviewMissionWaypointPitch(it)
        }
    }

    private fun getAircraftLiftoffPosition() = coreApi.connectedAircraftApi?.dataApi?.droneLiftoffPosition?.value?.value

    private fun updateFirstPreviewMissionWaypointPitch(pitchDegrees: Double) {
        // The read, copy and replace of computedPreviewMission happen under the lock, so two pitch
        // updates cannot overwrite each other's result.
        synchronized(lock) {
            computedPreviewMission?.let { mission ->
                val waypointList = mission.waypoints
                waypointList.first?.let { waypoint ->
                    val pitch = waypoint.orientations.first().copy(gimbalPitch = GimbalPitch(pitchDegrees))
                    computedPreviewMission = mission.replaceWaypoints(
                        waypointList.replaceWaypoint(waypoint.copy(orientations = listOf(pitch)))
                    )
                }
            }
        }
    }

    private fun computeUpdateFromSlider(sliderValue: Float): SliderUpdate? = computedPreviewMission?.let { mission ->
        val rawFraction = sliderValue * SCALING_FACTOR / mission.waypoints.totalDistanceMeters
        // Entries are checked in list order, and the first one whose fraction is strictly below
        // rawFraction wins. The list therefore has to be ordered by descending fraction. A
        // rawFraction at or below every entry gives null, so no update is made.
        computedFractionsDesc.firstOrNull { (_, fraction) ->
            rawFraction > fraction
        }?.let { (name, _) ->
            SliderUpdate(
                rawFraction,
                name,
                fractionalUtil.getGeoDronePositionRecordForFraction(
                    mission,
                    rawFraction,
                    false,
                    false,
                    destination.launchData.missions.first().zNormalization,
                    null
                )
            )
        }
    }

    private fun getSliderFraction(sliderValue: Float?): Double? =
        sliderValue?.let { value ->
            val mission = computedPreviewMission ?: return null
            // This uses the same formula as computeUpdateFromSlider, with no lookup of a part. It
            // is null when there is no slider value or no preview mission.
            value * SCALING_FACTOR / mission.waypoints.totalDistanceMeters
        }
}
