/*
 * Edits a mission's launch safety settings. It restores a LaunchSafety destination from saved
 * state and keeps a working ConsolidatedLaunchData. Each user choice posts the new value to its
 * LiveData and then replaces launchData with a copy holding the updated safety params. The edits
 * leave this screen only through onBackClick, which hands launchData to MissionSetup together with
 * the original data and intention it received. The init block seeds the LiveData and subscribes to
 * the aircraft's RTH range. When the intention is LAUNCH, it also calls
 * exitOnDroneDisconnectFromNow.
 */
package com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchSafety
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction
import com.garderix.shared.entities.launch_new.LaunchType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class LaunchSafetyViewModelImpl @Inject constructor(
    state: SavedStateHandle,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val systemData: SystemData,
    private val translator: DroneProfileManager,
    private val appSetupManager: AppSetupManager,
) : ViewModelWithParams(eventBus, navigationManager, state), LaunchSafetyViewModel {

    /**
     * Property initializers and init blocks run in textual order, so destination and launchData
     * must stay declared above the init block that reads them.
     */
    private val destination = getInitializingDestination(LaunchSafety.serializer())
    private var launchData: ConsolidatedLaunchData = destination.launchData

    /**
     * These flags stay false until initValues posts the real values.
     */
    override val isMissionEndActionSectionVisible = MutableLiveData<Boolean>(false)
    override val isSignalLossActionSectionVisible = MutableLiveData<Boolean>(false)
    override val isVirtualStickSignalLossWarningVisible = MutableLiveData<Boolean>(false)
    override val settingsDialogData = MutableLiveData<SettingsDialogData>()
    override val selectedSignalLossAction = MutableLiveData<LaunchSafetySignalLossAction>()
    override val missionEndAction = MutableLiveData<LaunchSafetyMissionEndAction>()
    override val rthRangeDescription = MutableLiveData<Pair<Int, Int>>()
    override val currentRthRangeDescription: Pair<Int, Int>?
        get() = rthRangeDescription.value
    /**
     * Reads launchData.launchParams directly, without going through getLaunchParams, so it is null
     * when no params are stored yet.
     */
    override val rthAltitudeMeters: Int?
        get() = launchData.launchParams?.safetyParams?.rthAltitudeMeters

    private var signalLossActionOptionIndex: Int = 0

    init {
        // Works on the params from getLaunchParams, so the screen starts from the same values the
        // handlers later copy and edit.
        initValues(getLaunchParams())
        initRthRange()
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    private fun initValues(launchParams: LaunchParams) {
        // For example, WAYPOINT shows both the mission-end and signal-loss sections and hides the
        // warning. VIRTUAL_STICK shows only the warning, and any other type hides all three.
        isMissionEndActionSectionVisible.postValue(launchParams.launchType == LaunchType.WAYPOINT)
        isSignalLossActionSectionVisible.postValue(launchParams.launchType == LaunchType.WAYPOINT)
        isVirtualStickSignalLossWarningVisible.postValue(launchParams.launchType == LaunchType.VIRTUAL_STICK)
        // postValue delivers on the main thread later, so .value can still be empty right after
        // construction.
        selectedSignalLossAction.postValue(launchParams.safetyParams.signalLossAction)
        signalLossActionOptionIndex =
            LaunchSafetySignalLossAction.values().indexOf(launchParams.safetyParams.signalLossAction)
        missionEndAction.postValue(launchParams.safetyParams.missionEndAction)
    }

    private fun initRthRange() {
        // Errors while reading the RTH range are ignored
        addDisposable(
            coreApi.connectedAircraftApi?.dataApi?.rthRange
                ?.subscribe({
                    rthRangeDescription.postValue(it)
                }, {})
        )
    }

    override fun onNewRthAltitude(altitudeText: String) {
        // Text that does not parse, such as "" or "abc", leaves launchData untouched. A number is
        // converted from GlobalSettings.measurementSystem into default length units and rounded
        // with roundToInt, so 120.5 in default units becomes 121.
        altitudeText.toDoubleOrNull()?.let { altitude ->
            getLaunchParams().let {
                // LaunchParams and its safetyParams are replaced through copy, never changed in
                // place, so earlier snapshots of launchData stay as they were.
                launchData = updateLaunchParams(
                    it.copy(
                        safetyParams = it.safetyParams.copy(
                            rthAltitudeMeters = MeasurementSystemUtils.getValueInDefaultUnits(
                                altitude,
                                MeasurementSystemCategory.LENGTH,
                                GlobalSettings.measurementSystem,
                            ).roundToInt()
                        )
                    )
                )
            }
        }
    }

    /**
     * The UI value is posted before launchData is rebuilt. The other two mission-end handlers
     * differ only in the enum constant.
     */
    override fun onHoverSelected() {
        LaunchSafetyMissionEndAction.HOVER.also { action ->
            missionEndAction.postValue(action)
            getLaunchParams().let {
                launchData = updateLaunchParams(
                    it.copy(
                        safetyParams = it.safetyParams.copy(
                            missionEndAction = action
                        )
                    )
                )
            }
        }
    }

    override fun onAutoLandSelected() {
        LaunchSafetyMissionEndAction.AUTO_LAND.also { action ->
            missionEndAction.postValue(action)
            getLaunchParams().let {
                launchData = updateLaunchParams(
                    it.copy(
                        safetyParams = it.safetyParams.copy(
                            missionEndAction = action
                        )
                    )
                )
            }
        }
    }

    override fun onRTHSelected() {
        LaunchSafetyMissionEndAction.RTH.also { action ->
            missionEndAction.postValue(action)
            getLaunchParams().let {
                launchData = updateLaunchParams(
                    it.copy(
                        safetyParams = it.safetyParams.copy(
                            missionEndAction = action
                        )
                    )
                )
            }
        }
    }

    /**
     * The four signal-loss handlers share saveNewOnSignalLossAction and differ only in the action
     * passed.
     */
    override fun onAbortOnSignalLossSelected() {
        saveNewOnSignalLossAction(LaunchSafetySignalLossAction.ABORT_MISSION)
    }

    override fun onContinueMissionOnSignalLossSelected() {
        saveNewOnSignalLossAction(LaunchSafetySignalLossAction.CONTINUE_MISSION)
    }

    override fun onRthOnSignalLossSelected() {
        saveNewOnSignalLossAction(LaunchSafetySignalLossAction.RTH)
    }

    override fun onLandingOnSignalLossSelected() {
        saveNewOnSignalLossAction(LaunchSafetySignalLossAction.LANDING)
    }

    private fun dismissDialog() {
        settingsDialogData.postValue(null)
    }

    /**
     * Only launchData carries this screen's edits. originalLaunchData, intention and
     * profileSettingsName pass through from the destination unchanged.
     */
    override fun onBackClick() {
        navigateTo(
            MissionSetup(
                launchData = launchData,
                originalLaunchData = destination.originalLaunchData,
                intention = destination.intention,
                profileSettingsName = destination.missionSetup.profileSettingsName,
            )
        )
    }

    /**
     * The posted selection and the stored signalLossAction are updated together, so what the
     * screen shows matches what onBackClick sends on.
     */
    private fun saveNewOnSignalLossAction(action: LaunchSafetySignalLossAction) {
        selectedSignalLossAction.postValue(action)
        launchData = updateLaunchParams(
            getLaunchParams()
                .let { it.copy(safetyParams = it.safetyParams.copy(signalLossAction = action)) }
        )
    }

    /**
     * Rebuilt from the current launchData on every call with no caching, so each handler builds on
     * the result of the one before it.
     */
    private fun getLaunchParams(): LaunchParams = launchData.getOrCreateLaunchParams(
        appSetupManager = appSetupManager,
        droneProfileTranslator = translator,
    )

    /**
     * Accepts null and would store it, but every caller here passes params taken from
     * getLaunchParams.
     */
    private fun updateLaunchParams(launchParams: LaunchParams?): ConsolidatedLaunchData =
        launchData.copy(launchParams = launchParams)
}
