/*
 * Holds the camera settings of a mission launch and lets the user edit them: dewarping mode, white
 * balance mode and color temperature, photo file format and camera lens types. Start-up reads the
 * launch parameters from the navigation destination and posts the starting selection of each
 * setting. It then follows the camera API connection. While the camera is connected, it posts
 * which settings are visible, the supported options and the color temperature limits. Any other
 * connection state navigates back with a message. Each click writes a new copy into launchData,
 * and the back click hands that copy to MissionSetup.
 */
package com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.camera.toLaunchCameraLensType
import com.garderix.core.common.entities.camera.toLaunchPhotoFileFormat
import com.garderix.core.common.entities.camera.toLaunchWhiteBalance
import com.garderix.core.common.entities.camera.toLaunchWhiteBalanceMode
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchCameraType
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat
import com.garderix.shared.entities.launch_new.LaunchWhiteBalance
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt injects the constructor. The destination and its launch data come from the SavedStateHandle
 * through ViewModelWithParams.
 */
@HiltViewModel
class LaunchCameraTypeViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    stringProvider: StringProvider,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val systemData: SystemData,
    private val translator: DroneProfileManager,
    private val appSetupManager: AppSetupManager,
) : ViewModelWithParams(eventBus, navigationManager, state), LaunchCameraTypeViewModel {
    /**
     * Destination decoded from saved state with the LaunchCameraType serializer. It supplies the
     * starting launchData, originalLaunchData, intention and the missionSetup profile name.
     */
    private val destination = getInitializingDestination(LaunchCameraType.serializer())
    private val dewarpingSettingsVisibility = MutableLiveData<Boolean>()
    private val selectedDewarpingMode = MutableLiveData<LaunchDewarpingMode?>()
    private val whiteBalanceSettingsVisibility = MutableLiveData<Boolean>()
    private val supportedWhiteBalanceModes = MutableLiveData<List<LaunchWhiteBalanceMode>>()
    /**
     * The first value is the mode that was current when the change was handled, and the second is
     * the new mode. At start-up the first value is null.
     */
    private val selectedWhiteBalanceMode =
        VolatileMutableLiveData<Pair<LaunchWhiteBalanceMode?, LaunchWhiteBalanceMode?>>()
    /**
     * Working copy of the launch data. Every edit replaces the whole object through
     * updateLaunchParams, and onBackClick passes it on.
     */
    private var launchData = destination.launchData
    /**
     * These limits start at the companion defaults (2000 to 10000, step 100). They change only
     * when a connected camera reports manual white balance settings.
     */
    private var minWBColorTemperature = DEFAULT_MIN_COLOR_TEMPERATURE
    private var maxWBColorTemperature = DEFAULT_MAX_COLOR_TEMPERATURE
    private var wbColorTemperatureStep = DEFAULT_COLOR_TEMPERATURE_STEP
    private val photoFileFormatSettingsVisibility = MutableLiveData<Boolean>()
    private val supportedPhotoFileFormats = MutableLiveData<List<LaunchPhotoFileFormat>>()
    private val selectedPhotoFileFormat =
        VolatileMutableLiveData<Pair<LaunchPhotoFileFormat?, LaunchPhotoFileFormat?>>()
    private val cameraLensTypeSettingsVisibility = MutableLiveData<Boolean>()
    private val supportedCameraLensTypes = MutableLiveData<List<LaunchCameraLensType>>()
    private val selectedCameraLensTypes =
        VolatileMutableLiveData<Set<LaunchCameraLensType>?>()
    /**
     * Observing starts before initValues. A camera that is not connected at start-up therefore
     * triggers onBackClick and the error message before any selection is posted.
     */
    init {
        startObservingCameraApiConnectionState()
        initValues(getLaunchParams())
        // Only the LAUNCH intention leaves the screen when the drone disconnects later.
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    override fun onBackClick() {
        // Returns the edited launchData and passes originalLaunchData, intention and the profile
        // settings name through unchanged.
        navigateTo(
            MissionSetup(
                launchData = launchData,
                originalLaunchData = destination.originalLaunchData,
                intention = destination.intention,
                profileSettingsName = destination.missionSetup.profileSettingsName
            )
        )
    }

    // Dewarping Mode
    override fun getDewarpingSettingsVisibility(): LiveData<Boolean> {
        return dewarpingSettingsVisibility
    }

    override fun getDewarpingModeSelected(): LiveData<LaunchDewarpingMode?> {
        return selectedDewarpingMode
    }

    /**
     * The click is ignored when neither the launch parameters nor the connected camera give a
     * white balance to copy from.
     */
    override fun onWhiteBalanceItemClick(whiteBalanceMode: LaunchWhiteBalanceMode) {
        val currentLaunchWhiteBalance = currentWhiteBalance ?: return
        selectedWhiteBalanceMode.postValue(selectedWhiteBalanceMode.value?.second to whiteBalanceMode)
        val launchParams = getLaunchParams()

        launchData = updateLaunchParams(
            launchParams.copy(
                cameraParams = launchParams.cameraParams.copy(
                    whiteBalance = currentLaunchWhiteBalance.copy(
                        whiteBalanceMode = whiteBalanceMode,
                        colorTemperature = if (whiteBalanceMode == LaunchWhiteBalanceMode.MANUAL) {
                            // MANUAL needs a temperature. If none is stored, the lower limit is
                            // used: 2000 with the defaults, or the camera's reported minimum.
                            currentLaunchWhiteBalance.colorTemperature ?: minWBColorTemperature
                        } else {
                            // Other modes keep whatever temperature is stored, which may be null.
                            currentLaunchWhiteBalance.colorTemperature
                        }
                    )
                )
            )
        )
    }

    /**
     * Only the temperature changes, and the white balance mode stays as it was. Without a current
     * white balance the value is dropped.
     */
    override fun onColorTemperatureSelected(colorTemperature: Int) {
        val currentWhiteBalance = currentWhiteBalance ?: return
        val launchParams = getLaunchParams()
        launchData = updateLaunchParams(
            launchParams.copy(
                cameraParams = launchParams.cameraParams.copy(
                    whiteBalance = currentWhiteBalance.copy(colorTemperature = colorTemperature)
                )
            )
        )
    }

    override fun getCurrentColorTemperature(): Int {
        // Stored temperature first, then the camera's latest white balance, then the current lower
        // limit.
        return currentWhiteBalance?.colorTemperature ?: minWBColorTemperature
    }

    override fun getMinMaxColorTemperature(): Pair<Int, Int> {
        return minWBColorTemperature to maxWBColorTemperature
    }

    override fun getColorTemperatureStep(): Int {
        return wbColorTemperatureStep
    }

    override fun getPhotoFileFormatSettingsVisibility(): LiveData<Boolean> {
        return photoFileFormatSettingsVisibility
    }

    override fun getSupportedPhotoFileFormats(): LiveData<List<LaunchPhotoFileFormat>> {
        return supportedPhotoFileFormats
    }

    override fun getSelectedPhotoFileFormat(): LiveData<Pair<LaunchPhotoFileFormat?, LaunchPhotoFileFormat?>> {
        return selectedPhotoFileFormat.asLiveData()
    }

    /**
     * Reads the LiveData value, so a selection posted with postValue shows up here only after the
     * main thread has applied it.
     */
    override fun getCurrentPhotoFileFormat(): LaunchPhotoFileFormat? {
        return selectedPhotoFileFormat.value?.second
    }

    /**
     * Unlike the white balance click, there is no guard here. The chosen format is always written
     * into the launch parameters.
     */
    override fun onPhotoFileFormatItemClick(photoFileFormat: LaunchPhotoFileFormat) {
        selectedPhotoFileFormat.postValue(selectedPhotoFileFormat.value?.second to photoFileFormat)
        val launchParams = getLaunchParams()
        launchData = updateLaunchParams(
            launchParams.copy(
                cameraParams = launchParams.cameraParams.copy(
                    photoFileFormat = photoFileFormat
                )
            )
        )
    }

    override fun getCameraLensTypeSettingsVisibility(): LiveData<Boolean> {
        return cameraLensTypeSettingsVisibility
    }

    override fun getSupportedCameraLensTypes(): LiveData<List<LaunchCameraLensType>> {
        return supportedCameraLensTypes
    }

    override fun getSelectedCameraLensTypes(): LiveData<Set<LaunchCameraLensType>?> {
        return selectedCameraLensTypes.asLiveData()
    }

    override fun getCurrentCameraLensTypes(): Set<LaunchCameraLensType>? {
        return selectedCameraLensTypes.value
    }


    // White Balance Mode
    override fun getWhiteBalanceSettingsVisibility(): LiveData<Boolean> {
        return this.whiteBalanceSettingsVisibility
    }
    override fun getSupportedWhiteBalanceModes(): LiveData<List<LaunchWhiteBalanceMode>> {
        return this.supportedWhiteBalanceModes
    }
    override fun getSelectedWhiteBalanceMode(): LiveData<Pair<LaunchWhiteBalanceMode?, LaunchWhiteBalanceMode?>> {
        return this.selectedWhiteBalanceMode.asLiveData()
    }
    override fun getCurrentWhiteBalanceMode(): LaunchWhiteBalanceMode? {
        return this.selectedWhiteBalanceMode.value?.second
    }


    /**
     * The set is rebuilt from a copy of the current selection. Example: selection {A, B}, deselect
     * B, and {A} is posted and stored.
     */
    override fun onCameraLensTypeItemClick(cameraLensType: LaunchCameraLensType, selected: Boolean) {
        val selectedCameraLensTypes = selectedCameraLensTypes.value?.toMutableSet() ?: mutableSetOf()
        if (selected) selectedCameraLensTypes += cameraLensType
        else selectedCameraLensTypes -= cameraLensType

        // At least one lens type has to stay selected, so the previous selection is re-posted
        if (selectedCameraLensTypes.isEmpty()) {
            this.selectedCameraLensTypes.postValue(this.selectedCameraLensTypes.value ?: setOf())
            return
        }
        this.selectedCameraLensTypes.postValue(selectedCameraLensTypes)
        val launchParams = getLaunchParams()
        // The stored list is sorted, so the result does not depend on the order of the clicks.
        launchData = updateLaunchParams(
            launchParams.copy(
                cameraParams = launchParams.cameraParams.copy(
                    cameraLensType = selectedCameraLensTypes.toList().sorted()
                )
            )
        )
    }

    override fun onDewarpingDoNotChangeClick() {
        onDewarpingModeClick(LaunchDewarpingMode.DO_NOT_CHANGE)
    }

    override fun onDewarpingOnClick() {
        onDewarpingModeClick(LaunchDewarpingMode.ON)
    }

    override fun onDewarpingOffClick() {
        onDewarpingModeClick(LaunchDewarpingMode.OFF)
    }

    /**
     * The three dewarping buttons all lead here. The mode is posted for the UI and written into
     * the camera params of launchData.
     */
    private fun onDewarpingModeClick(dewarpingMode: LaunchDewarpingMode) {
        selectedDewarpingMode.postValue(dewarpingMode)
        launchData = updateLaunchParams(
            launchParams = getLaunchParams().copy(cameraParams = getLaunchParams().cameraParams.copy(dewarpingMode = dewarpingMode))
        )
    }

    /**
     * Computed again on every call from the current launchData. Callers always copy from this
     * value, so earlier edits are kept.
     */
    private fun getLaunchParams(): LaunchParams = launchData.getOrCreateLaunchParams(
        appSetupManager = appSetupManager,
        droneProfileTranslator = translator
    )

    private fun startObservingCameraApiConnectionState() {
        // The subscription is registered with addDisposable so it ends with the ViewModel. Stream
        // errors go to an empty handler.
        addDisposable(coreApi.cameraApi.flowable.subscribe(
            { apiState: CameraApiConnectionState ->
                processNewCameraApiConnectionState(apiState)
            }, { })
        )
        // Processes the current state at once instead of waiting for the next emission. When no
        // state is held yet, it counts as Disconnected.
        processNewCameraApiConnectionState(
            coreApi.cameraApi.getValueOrDefault(
                CameraApiConnectionState.Disconnected
            )
        )
    }

    /**
     * Every state other than Connected navigates back and posts the camera-not-connected message.
     * This can happen during init and again whenever the camera drops.
     */
    private fun processNewCameraApiConnectionState(apiState: CameraApiConnectionState) {
        when (apiState) {
            is CameraApiConnectionState.Connected -> {
                with(apiState.api) {
                    // The temperature limits are set before the other data is posted. Later clicks
                    // and getters then use the camera's range.
                    setupWBColorTemperatureSettings(this)
                    postDewarpingData(this)
                    postWhiteBalanceData(this)
                    postPhotoFileFormatData(this)
                    postCameraLensTypeData(this)
                }
            }
            else -> {
                onBackClick()
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.camera_not_connected)))
            }
        }
    }

    private fun setupWBColorTemperatureSettings(api: CameraApi) {
        // If the camera reports no manual settings, the previous or default limits stay in place.
        api.dataApi.whiteBalanceManualSettings?.also {
            minWBColorTemperature = it.minColorTemperature
            maxWBColorTemperature = it.maxColorTemperature
            wbColorTemperatureStep = it.colorTemperatureStep
        }
    }

    private fun postDewarpingData(api: CameraApi) {
        dewarpingSettingsVisibility.postValue(api.dataApi.isDewarpingSupported)
    }

    private fun initValues(launchParams: LaunchParams) {
        initDewarpingMode(launchParams)
        initWhiteBalanceMode(launchParams)
        initPhotoFileFormat(launchParams)
        initCameraLensTypes(launchParams)
    }

    private fun initDewarpingMode(launchParams: LaunchParams) {
        // Priority: the value stored in the launch parameters, then the connected camera's current
        // dewarping flag, then DO_NOT_CHANGE when no camera data is available.
        val dewarpingMode = launchParams.cameraParams.dewarpingMode ?: run {
            when (coreApi.connectedCameraApi?.dataApi?.isDewarpingEnabled) {
                true -> LaunchDewarpingMode.ON
                false -> LaunchDewarpingMode.OFF
                else -> LaunchDewarpingMode.DO_NOT_CHANGE
            }
        }
        selectedDewarpingMode.postValue(dewarpingMode)
    }

    /**
     * Same fallback as dewarping, but with no default. If neither the parameters nor the camera
     * have a white balance, the settings are hidden.
     */
    private fun initWhiteBalanceMode(launchParams: LaunchParams) {
        (launchParams.cameraParams.whiteBalance ?: coreApi.connectedCameraApi?.dataApi?.latestWhiteBalance?.let {
            it.toLaunchWhiteBalance()
        })?.also { launchWhiteBalance ->
            selectedWhiteBalanceMode.postValue(null to launchWhiteBalance.whiteBalanceMode)
        } ?: whiteBalanceSettingsVisibility.postValue(false)
    }

    /**
     * Uses the stored format, else the camera's latest format. The section is hidden when neither
     * exists.
     */
    private fun initPhotoFileFormat(launchParams: LaunchParams) {
        (launchParams.cameraParams.photoFileFormat ?: coreApi.connectedCameraApi?.dataApi?.latestPhotoFileFormat?.let {
            it.toLaunchPhotoFileFormat()
        })?.also { launchPhotoFileFormat ->
            selectedPhotoFileFormat.postValue(null to launchPhotoFileFormat)
        } ?: photoFileFormatSettingsVisibility.postValue(false)
    }

    private fun initCameraLensTypes(launchParams: LaunchParams) {
        // With no stored lens types, every LaunchCameraLensType entry starts selected. The launch
        // params are left untouched until the user clicks.
        selectedCameraLensTypes.postValue(launchParams.cameraParams.cameraLensType?.toSet() ?: LaunchCameraLensType.entries.toSet())
    }

    private fun postWhiteBalanceData(api: CameraApi) {
        whiteBalanceSettingsVisibility.postValue(api.dataApi.isWhiteBalanceSupported)
        // A null mode range becomes an empty list. The modes are sorted by their natural order
        // after mapping.
        supportedWhiteBalanceModes.postValue(api.dataApi.latestWhiteBalanceModesRange.orEmpty().map {
            it.toLaunchWhiteBalanceMode()
        }.sorted())
    }

    /**
     * Evaluated on every access. The launch parameters take precedence over the camera's latest
     * white balance.
     */
    private val currentWhiteBalance: LaunchWhiteBalance?
        get() = getLaunchParams().cameraParams.whiteBalance
            ?: coreApi.connectedCameraApi?.dataApi?.latestWhiteBalance?.toLaunchWhiteBalance()

    private fun postPhotoFileFormatData(api: CameraApi) {
        photoFileFormatSettingsVisibility.postValue(api.dataApi.isPhotoFileFormatsSupported)
        supportedPhotoFileFormats.postValue(api.dataApi.latestPhotoFileFormatsRange.map {
            it.toLaunchPhotoFileFormat()
        }.sorted())
    }

    private fun postCameraLensTypeData(api: CameraApi) {
        cameraLensTypeSettingsVisibility.postValue(api.dataApi.isCameraLensTypesSupported)
        supportedCameraLensTypes.postValue(api.dataApi.latestCameraLensTypeRange.map {
            it.toLaunchCameraLensType()
        }.sorted())
    }

    /**
     * Returns a copy of launchData with only launchParams replaced. Callers must assign the result
     * back to launchData.
     */
    private fun updateLaunchParams(launchParams: LaunchParams): ConsolidatedLaunchData {
        return launchData.copy(launchParams = launchParams)
    }

    companion object {
        /**
         * Fallback color temperature limits and step, used until the camera provides its own.
         */
        private const val DEFAULT_MIN_COLOR_TEMPERATURE = 2000
        private const val DEFAULT_MAX_COLOR_TEMPERATURE = 10000
        private const val DEFAULT_COLOR_TEMPERATURE_STEP = 100
    }
}
