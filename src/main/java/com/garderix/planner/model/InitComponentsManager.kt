/*
 * Runs app-wide startup for the planner's managers and restores the working state. Building the
 * instance subscribes to sign-in changes, so the current state is erased and reloaded from the
 * state repository whenever the organization changes; it also stores the map as the last window
 * type. initWithContext then starts the individual managers. When a user token exists, it also
 * starts profile syncing, and once a drone-profile sync reports it has finished, a version check
 * may migrate states left by the legacy app into sites and delete the old files.
 */
package com.garderix.planner.model

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.DHApplication
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.dualcontrol.DualControlManager
import com.garderix.planner.model.forceupdateversion.ForceUpdateVersionManager
import com.garderix.planner.model.hardwaremonitor.HardwareMonitorManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.logs.FlightLogManager
import com.garderix.planner.model.manualinspection.ManualInspectionManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.missionprogress.MissionProgressManager
import com.garderix.planner.model.networkconnection.NetworkConnectionManager
import com.garderix.planner.model.obstacleawareness.ObstacleAwarenessManager
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager
import com.garderix.planner.model.pluginimages.PluginImagesManager
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.GlobalExceptionHandler
import com.garderix.planner.utils.GzipUtil
import com.garderix.planner.utils.LegacyAppStateRestoreUtil

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as a single instance; stateManager and siteRepository are internal, so other code in
 * this module can reach them through it.
 */
@Singleton
data class InitComponentsManager @Inject constructor(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val syncManager: SyncManager,

    internal val stateManager: StateManager,
    private val soundManager: SoundManager,
    private val globalSettings: GlobalSettings,
    internal val siteRepository: SiteRepository,
    private val licenceManager: LicenceManager,
    private val galleryManager: GalleryManager,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val stateRepository: StateRepository,
    private val flightLogManager: FlightLogManager,
    private val preferencesManager: PreferencesManager,
    private val bindingsManager: CustomBindingsManager,
    private val droneStateObserver: DroneStateObserver,
    private val dualControlManager: DualControlManager,
    private val droneProfileManager: DroneProfileManager,
    private val pluginImagesManager: PluginImagesManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val globalExceptionHandler: GlobalExceptionHandler,
    private val missionProgressManager: MissionProgressManager,
    private val userProgressRepository: UserProgressRepository,
    private val manualInspectionManager: ManualInspectionManager,
    private val userDataRepository: UserDataRepository,
    private val clearCalibrationObserver: ClearCalibrationObserver,
    private val networkConnectionManager: NetworkConnectionManager,
    private val obstacleAwarenessManager: ObstacleAwarenessManager,
    private val forceUpdateVersionManager: ForceUpdateVersionManager,
    private val downloadedFilesRepository: DownloadedFilesRepository,
    private val planningPluginProfileManager: PlanningPluginProfileManager,
    private val hardwareMonitorManager: HardwareMonitorManager,
) {
    // Collects the drone-profile sync subscription and each state-load subscription; the sign-in
    // listener and the migration subscriptions are not added to it.
    private val disposables = CompositeDisposable()

    // Runs at injection time, so the sign-in listener is subscribed before initWithContext is
    // called.
    init {
        startListeningToUserSignInForInitializingState()
        // always show map window type on app start
        userProgressRepository.saveLastWindowType(WindowType.MAP)
    }

    // The drone-profile step comes first so that its sync subscription, which drives the upgrade
    // hooks, is set up before the other managers start; the upload of an earlier exception is
    // attempted last.
    fun initWithContext() {
        initDroneProfileManager()
        initPlanningPluginProfileManager()
        missionManager.init()
        flightLogManager.init()
        obstacleAwarenessManager.init()
        forceUpdateVersionManager.init()
        galleryManager.init()
        globalExceptionHandler.tryToUploadLastException()
    }

    private fun initDroneProfileManager() {
        droneProfileManager.init(coreApi)
        // Without a token no subscription is made, so the upgrade hooks can only run if a user was
        // signed in when this method ran.
        if (isUserTokenAvailable()) {
            // The handler runs on every emission whose isFinished is true; repeat runs do nothing
            // once runOnUpgradeHooks has saved the current version, and sync errors are dropped by
            // the empty error callback.
            disposables.add(
                syncManager.syncDroneProfilesState.subscribe(
                    { if (it.isFinished) runOnUpgradeHooks() },
                    {},
                )
            )
        }
    }

    private fun initPlanningPluginProfileManager() {
        if (isUserTokenAvailable()) {
            syncManager.syncPlanningProfiles()
        }
    }

    private fun isUserTokenAvailable(): Boolean {
        // Only checks for presence; the token's validity is not examined here.
        return userDataManager.userToken != null
    }

    private fun runOnUpgradeHooks() {
        // With a stored version of 41 and an installed version of 42, the migration runs and 42 is
        // saved; on the next finished sync both are 42 and nothing happens. The version is saved
        // right after onAppUpgrade returns, which only subscribes to the migrations, so their work
        // may still be running.
        if (userProgressRepository.getCurrentlyInstalledAppVersion() < AndroidUtils.getAppVersionCode()) {
            onAppUpgrade()
            userProgressRepository.saveCurrentlyInstalledAppVersion()
        }
    }

    private fun onAppUpgrade() {
        // Migrates states saved by the legacy app, then deletes their files
        try {
            // Each set of legacy files is deleted only when its migration completes; errors from
            // either migration are ignored by the empty callbacks and the empty catch.
            onAppUpgradeMigrateOldAutoSavedState().subscribe(
                { cleanOldAppAutoSaveFiles() },
                {})
            onAppUpgradeMigrateOldSavedStates().subscribe(
                { cleanOldAppSavedInstancesDirectories() },
                {})
        } catch (e: Exception) {
        }
    }

    // If getAbsolutePath returns null, nothing is deleted; the same holds for the instances
    // directory below.
    private fun cleanOldAppAutoSaveFiles() {
        AndroidUtils.getAbsolutePath(DHApplication.instance, "autosave")?.let {
            AndroidUtils.deleteFileOrDirectory(File(it))
        }
    }

    private fun cleanOldAppSavedInstancesDirectories() {
        AndroidUtils.getAbsolutePath(DHApplication.instance, "instances")?.let {
            AndroidUtils.deleteFileOrDirectory(File(it))
        }
    }

    private fun onAppUpgradeMigrateOldAutoSavedState(): Completable {
        // A null result means there is no legacy auto-save, so the migration completes at once and
        // the autosave cleanup still runs.
        val oldAutoSavedInstance = LegacyAppStateRestoreUtil.readOldAppAutoSavedInstance() ?: return Completable.complete()
        // With a current state already present, the legacy auto-save is kept as a separate site
        // rather than replacing it.
        if (stateManager.lastState.isEmpty()) {
            // No current state, so the old auto-saved state becomes the current one
            stateManager.pushState(oldAutoSavedInstance, StateChangeDescriptor("Restored State", StateChangeOrigin.Load.Initial))
        } else {
            // The state is gzipped as JSON and saved first to obtain a dataId, then a site named
            // "Auto-Saved" referencing that id is saved. onErrorComplete turns any failure into
            // completion, so the autosave files are deleted even when saving fails.
            return siteRepository.saveSiteData(SiteData(GzipUtil.gzip(JsonState(oldAutoSavedInstance).toJsonString())))
                .flatMapCompletable { dataId ->
                    siteRepository.saveSite(
                        Site.createFromState(
                            representedState = oldAutoSavedInstance,
                            name = "Auto-Saved",
                            dataId = dataId,
                            siteIdToOverwrite = null
                        ),
                        emptyList()
                    )
                }
                .onErrorComplete()
        }
        // Reached after the synchronous pushState branch, which needs no asynchronous work.
        return Completable.complete()
    }

    private fun onAppUpgradeMigrateOldSavedStates(): Completable {
        // Completes only after getSites emits and the legacy instances have been read. Each
        // per-instance save runs in its own subscription, so completion does not wait for the
        // saves. If getSites fails, the emitter never completes and the instances directory is
        // left in place.
        return Completable.create { emitter ->
            siteRepository.getSites().subscribe({ sites ->
                val sitesByLocalId = sites.associateBy(Site::id)
                LegacyAppStateRestoreUtil.readOldAppSavedInstances { state, instance ->
                    if (sitesByLocalId[instance.id] == null) {
                        siteRepository.saveSiteData(SiteData(GzipUtil.gzip(state.toJsonString())))
                            .flatMap { dataId ->
                                val site = Site.createFromState(
                                    representedState = state.fromJson(),
                                    name = instance.name ?: "Restored",
                                    dataId = dataId,
                                    id = instance.id,
                                    siteIdToOverwrite = null
                                )
                                // andThen passes the built site downstream so the success log can
                                // print its name.
                                siteRepository.saveSite(site, emptyList()).andThen(Single.just(site))
                            }.subscribe({ Logger.logInfo("Upgraded old app site: ${it.name}") },
                                { Logger.logInfo("Error on upgrade old app site: ${instance.id}") })
                    }
                }
                emitter.onComplete()
            }, {})
        }
    }

    private fun startListeningToUserSignInForInitializingState() {
        // Lives in the subscriber's closure and starts as null. From null to 12, the state is
        // erased and loaded; from 12 to 12, nothing happens; from 12 to null, it is erased only;
        // from 12 to 15, it is erased and then loaded.
        var previousOrgId: Long? = null
        eventBus.getEvents(SignInStatusChange::class).subscribe({ signInStatusChange ->
            val currentOrgId = signInStatusChange.userDetails?.currentOrganizationId
            if (previousOrgId != currentOrgId) {
                stateManager.eraseState()
                if (currentOrgId != null) {
                    initStateForNewOrgId()
                }
            }
            // Updated on every event, including ones that caused no change.
            previousOrgId = currentOrgId
        }, {})
    }

    // Loads the last saved state, raises the IdManager bounds from it, pushes the area, mission
    // and selected site into the state manager, then caches asset metadata for the selected site.
    // Errors are dropped by the empty callback.
    internal fun initStateForNewOrgId() {
        stateRepository.getState()
            .flatMapCompletable { lastSavedState ->
                updateIdManagerBounds(lastSavedState.areaState, lastSavedState.missionState)
                // Runs after the bounds update, so IdManager already knows the highest area and
                // mission ids present in the loaded state when the states are pushed.
                stateManager.pushAllStates(
                    siteIdAndName = lastSavedState.selectedSiteIdName,
                    areaState = lastSavedState.areaState,
                    missionState = lastSavedState.missionState,
                    changeDescriptor = StateChangeDescriptor("Previous areaState loaded", StateChangeOrigin.Load.Initial),
                    isUnmergedStateSaveRequired = false,
                )
                // Its completable result becomes the end of the chain, so the load completes only
                // when metadata caching completes.
                assetMetadataManager.cacheMetadataForSiteWithId(lastSavedState.selectedSiteId.orEmpty())
            }
            .subscribe({}, {})
            .let { disposables.add(it) }
    }

    private fun updateIdManagerBounds(areaState: AreaState, missionState: MissionState) {
        // Passes the highest area id and highest mission id found in the loaded states.
        IdManager.updateBounds(areaState.findMaxAreaId(), missionState.findMaxMissionId())
    }
}
