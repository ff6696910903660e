/*
 * Backs the settings screen by mirroring values from GlobalSettings, the user data repository, app
 * setup and drone provider settings into LiveData at construction. Each user change is written to
 * its store first and then posted, so the view shows what was stored. The custom asset name
 * pattern is the exception: edits are held as a draft with an edited flag until it is saved or
 * reset. Speed and time per pole are written back only when the view model is cleared, and only if
 * they are in range, after which a task order recompute is requested.
 */
package com.garderix.planner.screens.menu.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.customassetnamepattern.AssetNamePattern
import com.garderix.planner.entities.eventbus.MeasurementSystemChanged
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    systemData: SystemData,
    navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val globalSettings: GlobalSettings,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val coreApi: CoreApi,
    private val preferencesManager: PreferencesManager,
) : RootViewModel(eventBus, navigationManager), SettingsViewModel {

    private val measurementSystemMLD = MutableLiveData<MeasurementSystem>()
    private val imageTakingSoundEnabledMLD = MutableLiveData<Boolean>()
    override val obstacleWarningsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    override val windWarningsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    override val lowSignalWarningsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    override val isLogDisplayedOnNewDangerMessages = MutableLiveData<Boolean>()
    override val isLogDisplayedOnNewWarningMessages = MutableLiveData<Boolean>()
    override val isLogDisplayedOnNewInfoMessages = MutableLiveData<Boolean>()

    override val isProximitySensorEnabled = MutableLiveData<Boolean>()
    /**
     * Seeded from the stored minutes as text; onCleared parses it back to a Float.
     */
    private val timePerPole: MutableLiveData<String> = MutableLiveData(globalSettings.timePerPoleMin.toString())
    override val speed: MutableLiveData<Float> = MutableLiveData(globalSettings.averageManualSpeedMS)
    private val electricTowerMissionParamsVisibilityMLD = MutableLiveData<Boolean>()
    override val windWarningsVisibility = MutableLiveData<Boolean>()
    override val lowSignalWarningsVisibility = MutableLiveData<Boolean>()
    override val sessionSyncVisibility = MutableLiveData<Boolean>()
    override val obstacleAwarenessVisibility = MutableLiveData<Boolean>()
    override val syncSessionEnabled = MutableLiveData<Boolean>()
    override val customAssetNamePattern = MutableLiveData<AssetNamePattern>()
    /**
     * Both start false, so no save is in progress and no edits are pending before the first user
     * action.
     */
    override val isSavingCustomAssetNamePattern = MutableLiveData<Boolean>(false)
    override val isCustomAssetNamePatternEdited = MutableLiveData<Boolean>(false)

    /**
     * Every value is sent with postValue, so observers get it on a later main-thread pass rather
     * than during construction.
     */
    init {
        electricTowerMissionParamsVisibilityMLD.postValue(appSetupManager.isEnabled(AppFunctionality.USE_ASSET_ORDERING))
        windWarningsVisibility.postValue(coreApi.droneProviderSettings.isWindWarningSupported)
        lowSignalWarningsVisibility.postValue(coreApi.droneProviderSettings.isLowSignalWarningSupported)
        sessionSyncVisibility.postValue(appSetupManager.isEnabled(AppFunctionality.USE_SESSION_SYNC))
        obstacleAwarenessVisibility.postValue(coreApi.droneProviderSettings.isObstacleAwarenessSupported)
        // Read through the GlobalSettings type rather than the injected instance, the same source
        // currentMeasurementSystem uses.
        measurementSystemMLD.postValue(GlobalSettings.measurementSystem)
        imageTakingSoundEnabledMLD.postValue(globalSettings.makeSoundOnImageTaken())
        obstacleWarningsEnabled.postValue(globalSettings.isObstacleWarningSoundOn)
        syncSessionEnabled.postValue(userDataRepository.getIsSessionSyncEnabled())
        initCustomAssetNamePatternSettings()
        windWarningsEnabled.postValue(globalSettings.isWindWarningEnabled)
        lowSignalWarningsEnabled.postValue(globalSettings.isLowSignalWarningEnabled)
        isLogDisplayedOnNewDangerMessages.postValue(globalSettings.isDangerSystemMessagesAutoDisplayEnabled)
        isLogDisplayedOnNewWarningMessages.postValue(globalSettings.isWarningSystemMessagesAutoDisplayEnabled)
        isLogDisplayedOnNewInfoMessages.postValue(globalSettings.isInfoSystemMessagesAutoDisplayEnabled)

        // doFinally runs on both success and error, so the proximity sensor value is posted once
        // the drone update ends either way. The empty error handler drops the failure, leaving
        // that value as GlobalSettings holds it.
        addDisposable(
            globalSettings.updateSettingsOnDrone()
                .doFinally { initDroneDependentSettings() }
                .subscribe({}, {})
        )
    }

    override val timePerPoleString: MutableLiveData<String>
        get() = timePerPole

    override val measurementSystem: LiveData<MeasurementSystem>
        get() = measurementSystemMLD
    /**
     * Reads the stored value directly, so it is up to date even before a posted measurementSystem
     * value reaches observers.
     */
    override val currentMeasurementSystem: MeasurementSystem
        get() = GlobalSettings.measurementSystem
    override val imageTakingSoundEnabled: LiveData<Boolean>
        get() = imageTakingSoundEnabledMLD
    /**
     * Agnostic mode means the drone provider reports no drone support.
     */
    override val isAgnosticMode: Boolean
        get() = !coreApi.droneProviderSettings.supportsDrones
    override val showCustomAssetNamePatternSetting: Boolean
        get() = appSetupManager.isEnabled(AppFunctionality.CUSTOM_ASSET_NAME_PATTERN)
    override val electricTowerMissionParamsVisibility: LiveData<Boolean>
        get() = electricTowerMissionParamsVisibilityMLD

    override fun onBackClick() = navigateBack()

    override fun switchMeasurementSystem(value: MeasurementSystem) {
        postMetricSystem(value)
    }

    /**
     * Each setter persists first and then posts the same value, keeping the LiveData equal to what
     * was stored.
     */
    override fun setImageTakingSoundEnabled(enabled: Boolean) {
        globalSettings.setMakeSoundOnImageTaken(enabled)
        imageTakingSoundEnabledMLD.postValue(enabled)
    }

    override fun setObstacleWarningsEnabled(isEnabled: Boolean) {
        globalSettings.isObstacleWarningSoundOn = isEnabled
        obstacleWarningsEnabled.postValue(isEnabled)
    }

    override fun setWindWarningsEnabled(isEnabled: Boolean) {
        globalSettings.isWindWarningEnabled = isEnabled
        windWarningsEnabled.postValue(isEnabled)
    }

    override fun setLowSignalWarningsEnabled(isEnabled: Boolean) {
        globalSettings.isLowSignalWarningEnabled = isEnabled
        lowSignalWarningsEnabled.postValue(isEnabled)
    }

    override fun setSyncSessionEnabled(isEnabled: Boolean) {
        userDataRepository.setSessionSyncEnabled(isEnabled)
        syncSessionEnabled.postValue(isEnabled)
    }

    /**
     * Edited is true only when the draft differs from the pattern stored right now, which is
     * re-read on each call. If a user changes the pattern and then types the stored one back, the
     * flag returns to false. This depends on equality of AssetNamePattern.
     */
    override fun onCustomAssetNamePatternChanged(pattern: AssetNamePattern) {
        customAssetNamePattern.postValue(pattern)
        isCustomAssetNamePatternEdited.postValue(pattern != AssetNamePattern.fromDto(userDataRepository.getCustomAssetNamePattern()))
    }

    /**
     * On success both the saving and edited flags clear. On error a message event is posted and
     * only the saving flag clears, so the draft still counts as edited and can be saved again.
     */
    override fun saveCustomAssetNamePattern(pattern: AssetNamePattern) {
        isSavingCustomAssetNamePattern.postValue(true)
        addDisposable(preferencesManager.saveCustomAssetNamePattern(pattern.toDto())
            .subscribe(
                {
                    isSavingCustomAssetNamePattern.postValue(false)
                    isCustomAssetNamePatternEdited.postValue(false)
                }, {
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_save_asset_name_pattern)))
                    isSavingCustomAssetNamePattern.postValue(false)
                }
            )
        )
        // Runs as soon as the save is subscribed, without waiting for its result, so the view
        // keeps showing the pattern even if the save fails.
        customAssetNamePattern.postValue(pattern)
    }

    /**
     * Drops the draft by reloading the stored pattern, which also clears the edited flag.
     */
    override fun resetCustomAssetNamePattern() {
        postLocalCustomAssetNamePattern()
    }

    /**
     * 5 is taken in default units and converted, so the default shown matches the entries of the
     * distance list.
     */
    override fun getObstacleWarningDefaultValueInChosenUnits(): Float = getObstacleWarningDistanceInChosenUnits(5f)

    // Distances from 3.0 to 5.0 in steps of 0.1, converted to the chosen units
    override fun getObstacleWarningDistanceValuesInChosenUnits(): List<Float> =
        (30..50).toList().map { it / 10f }.map { getObstacleWarningDistanceInChosenUnits(it) }

    /**
     * The three log display setters follow the same persist-then-post order for danger, warning
     * and info messages.
     */
    override fun setLogDisplayedOnNewDangerMessages(isDisplayed: Boolean) {
        globalSettings.isDangerSystemMessagesAutoDisplayEnabled = isDisplayed
        isLogDisplayedOnNewDangerMessages.postValue(isDisplayed)
    }

    override fun setLogDisplayedOnNewWarningMessages(isDisplayed: Boolean) {
        globalSettings.isWarningSystemMessagesAutoDisplayEnabled = isDisplayed
        isLogDisplayedOnNewWarningMessages.postValue(isDisplayed)
    }

    override fun setLogDisplayedOnNewInfoMessages(isDisplayed: Boolean) {
        globalSettings.isInfoSystemMessagesAutoDisplayEnabled = isDisplayed
        isLogDisplayedOnNewInfoMessages.postValue(isDisplayed)
    }

    override fun setIsProximitySensorsEnabled(isEnabled: Boolean) {
        globalSettings.isProximitySensorsEnabled = isEnabled
        isProximitySensorEnabled.postValue(isEnabled)
    }

    /**
     * The stored pattern is posted at once so the field is not empty while the sync runs. When the
     * sync completes, the pattern is reloaded in case the sync changed it. A sync error is ignored
     * and the earlier value stays.
     */
    private fun initCustomAssetNamePatternSettings() {
        postLocalCustomAssetNamePattern()
        addDisposable(preferencesManager.syncCustomAssetNamePattern().subscribe({
            postLocalCustomAssetNamePattern()
        }, {}))
    }

    /**
     * The shown pattern now equals the stored one, so there are no pending edits.
     */
    private fun postLocalCustomAssetNamePattern() {
        customAssetNamePattern.postValue(AssetNamePattern.fromDto(userDataRepository.getCustomAssetNamePattern()))
        isCustomAssetNamePatternEdited.postValue(false)
    }

    /**
     * Runs only after the drone settings update finishes, so the proximity value shown is the one
     * read after that update.
     */
    private fun initDroneDependentSettings() {
        isProximitySensorEnabled.postValue(globalSettings.isProximitySensorsEnabled)
    }

    /**
     * Besides storing and posting the new system, it broadcasts MeasurementSystemChanged so
     * listeners outside this screen can redisplay values.
     */
    private fun postMetricSystem(value: MeasurementSystem) {
        globalSettings.lengthMetric = value
        measurementSystemMLD.postValue(value)
        eventBus.postEvent(MeasurementSystemChanged(value))
    }

    /**
     * The input is taken as a length in default units and converted to
     * GlobalSettings.measurementSystem. Because that setting is read on each call, results follow
     * the latest switch.
     */
    private fun getObstacleWarningDistanceInChosenUnits(value: Float): Float {
        val unitData = UnitData(value.toDouble(), MeasurementSystemCategory.LENGTH, null, true)
        return MeasurementSystemUtils.getValueInChosenUnits(unitData, GlobalSettings.measurementSystem).toFloat()
    }

    private fun getObstacleWarningDistanceInDefaultUnits(value: Float): Float {
        return MeasurementSystemUtils.getValueInDefaultUnits(value.toDouble(), MeasurementSystemCategory.LENGTH, GlobalSettings.measurementSystem).toFloat()
    }

    /**
     * Values outside range are dropped silently and the stored ones are kept. A speed of 0.5 or 20
     * is not saved; 1 and 15 are, as both ends are inclusive.
     */
    override fun onCleared() {
        val speedValue = speed.value
        if (speedValue != null && speedValue in 1f..15f) {
            globalSettings.setAverageSpeedMs(speedValue)
        }

        // Text that does not parse gives null and is skipped. For example "abc" and "45" are not
        // saved, while "12.5" is saved as 12.5.
        val timeValue = timePerPole.value?.toFloatOrNull()
        if (timeValue != null && timeValue in 0f..30f) {
            globalSettings.timePerPoleMin = timeValue
        }

        // Requested on every clear, even when nothing was saved.
        taskOrderManager.requestRecompute()

        super.onCleared()
    }
}
