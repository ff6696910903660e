package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.systemmessages.SystemMessageReporter
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.DHApplication
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.devicecamera.DeviceCameraInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.guidance.GuidanceInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.manual.ManualInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission.MissionInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit.OrbitInspectionControlsHandlerImpl
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.Point2d
import com.jakewharton.processphoenix.ProcessPhoenix
import io.reactivex.rxjava3.core.Completable
import kotlin.math.abs

class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val systemData: SystemData,
    private val syncManager: SyncManager,
    private val networkManager: NetworkManager,
    private val siteRepository: SiteRepository,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val stateRepository: StateRepository,
    private val windowHandler: WindowsHandlerImpl,
    private val menuHandler: MenuHandlerImpl,
    private val orbitInspectionControlsHandler: OrbitInspectionControlsHandlerImpl,
    private val manualInspectionControlsHandler: ManualInspectionControlsHandlerImpl,
    private val deviceCameraInspectionControlsHandler: DeviceCameraInspectionControlsHandlerImpl,
    private val guidanceInspectionControlsHandler: GuidanceInspectionControlsHandlerImpl,
    private val missionInspectionControlsHandler: MissionInspectionControlsHandlerImpl
) : ViewModelWithParams(), MainScreenViewModel {

    companion object

    private var isKillIncompatibleAppProcessed = false

    private val cameraBusyMessage = MediatorLiveData<AlertData>()

    private fun initCameraBusyMediator() {
        cameraBusyMessage.addSource(guidanceInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(manualInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(deviceCameraInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(orbitInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
        cameraBusyMessage.addSource(missionInspectionControlsHandler.cameraBusyMessage.asLiveData()) {
            postCameraBusyMessage()
        }
    }

    /**
     * Checks the handlers in a fixed priority: guidance, then manual, device camera, orbit and
     * mission. The first non-null message wins, and null is posted when none has one. Every source
     * change re-runs the whole check, so clearing one handler's message can reveal a
     * lower-priority one.
     */
    private fun postCameraBusyMessage() {
        (guidanceInspectionControlsHandler.cameraBusyMessage.value
            ?: (manualInspectionControlsHandler.cameraBusyMessage.value
                ?: (deviceCameraInspectionControlsHandler.cameraBusyMessage.value
                    ?: (orbitInspectionControlsHandler.cameraBusyMessage.value
                        ?: missionInspectionControlsHandler.cameraBusyMessage.value))))
            .let { cameraBusyMessage.postValue(it) }
    }

    private fun observeNavigation() {
        // Any destination other than MainScreen closes the menu.
        eventBus.getEvents(InternalDestination::class)
            .subscribe({ newDestination ->
                if (!newDestination.isMainScreen()) {
                    onMainScreenClose()
                }
            }, ::observeNavigationErrorHandler)
            .let { disposables.add(it) }
    }

    /**
     * The SaveSite screen opens only when the stored state has no selected site.
     */
    private fun requestSaveSiteIfNeeded() {
        addDisposable(
            stateRepository.getState().subscribe({ lastSavedState ->
                if (lastSavedState.selectedSiteId == null) {
                    navigationManager.navigate(SaveSite)
                }
            }, {
                logError("Failed to get last saved site")
            })
        )
    }

    private fun showDetailedSiteUpdatedMessage() {
        siteUpdatedMessageVisibility.postValue(SiteUpdatedMessageVisibility.Visible)
    }

    private fun InternalDestination.isMainScreen() = this is MainScreen

    private fun onMainScreenClose() {
        menuHandler.moreHandler.onCloseMenuClick()
    }

    private fun isInspectingAssetWithOrbit(): Boolean =
        isInspectingAssetWithOrbit(
            coreApi.connectedMissionApi
                ?.dataApi
                ?.currentMissionExecutionState
        )

    /**
     * The flag is cleared before the rebirth, so one processed kill leads to at most one restart.
     */
    private fun restartAppIfNeeded() {
        if (isKillIncompatibleAppProcessed) {
            isKillIncompatibleAppProcessed = false
            ProcessPhoenix.triggerRebirth(DHApplication.instance)
        }
    }

    /**
     * Session sync takes precedence. State-merge sync runs only when session sync is disabled or
     * already running.
     */
    private fun syncSession() {
        if (userDataRepository.getIsSessionSyncEnabled() && !networkManager.isSessionSyncRunning()) {
            addDisposable(
                networkManager.getSyncedSession()
                    .subscribe({ stateResponse ->
                        try {
                            // Parse failures are logged here and not passed on, so a bad payload
                            // does not end the subscription's error path.
                            val jsonState = JsonSerializable.buildGsonObjectForState()
                                .fromJson(stateResponse.appStateJson, JsonState::class.java)
                            checkSyncedStateForUpdates(jsonState)
                        } catch (e: Exception) {
                            Logger.logError("Error processing session sync response: ${e.message}")
                        }
                    }, ::syncSessionErrorHandler)
            )
        } else if (appSetupManager.isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            syncSitesAndRestoreLastUsedSiteIfNeeded()
                .subscribe({
                }, {
                    logError("Failed to restore last used site: ${it.message}")
                })
                .let(::addDisposable)
        }
    }

    private fun syncSitesAndRestoreLastUsedSiteIfNeeded(): Completable = Completable.defer {
        syncSitesCompletable()
            .andThen(restoreLastUsedSiteIfNeeded())
    }

    /**
     * The sync is started inside defer, so it runs at subscribe time. The Completable then
     * finishes on the first state that is not Idle. If the state stream ends first, firstOrError
     * makes it fail.
     */
    private fun syncSitesCompletable(): Completable =
        Completable.defer {
            syncManager.syncSites()
            syncManager.getSyncSitesState()
                .filter { it !is SiteSyncState.Idle }
                .firstOrError()
                .ignoreElement()
        }

    /**
     * A site is restored only when both the stored user and the organization match the saved user
     * details. No last-used id, no saved details or a null organization all complete without
     * restoring.
     */
    private fun restoreLastUsedSiteIfNeeded(): Completable =
        Completable.defer {
            userDataRepository.getLastUsedSiteId()?.let { lastUsedSiteId ->
                val savedUserDetails = userDataRepository.getSavedUserDetails()
                val dhUserId = savedUserDetails?.dhUserId
                val currentOrganizationId = savedUserDetails?.currentOrganizationId
                val canRestoreSite =
                    lastUsedSiteId.userId == dhUserId && currentOrganizationId != null && lastUsedSiteId.orgId == currentOrganizationId
                if (canRestoreSite) {
                    siteRepository.getSite(lastUsedSiteId.siteId)
                        .flatMapSingle { site ->
                            SiteAppData.fromSite(site).map {
                                SiteWithOpenDetails(it, userDataRepository.getSiteOpenDetails())
                            }
                        }
                        .flatMapCompletable { it.restoreSite(userDataRepository) }
                } else {
                    Completable.complete()
                }
            } ?: Completable.complete()
        }

    private fun startObservingMapBounds() {
        // The current orientation is handled right away, not only on the next change. A null value
        // is ignored.
        processMapOrientation(windowHandler.mapHandler.mapOrientation.value)

        windowHandler.mapHandler.mapOrientation.flowable
            .subscribe({
                processMapOrientation(it)
            }, ::startObservingMapBoundsErrorHandler)
            .let(::addDisposable)
    }

    private fun startObservingMapMode() {
        windowHandler.mapHandler.mapMode
            .observeWhileNotCleared { mapMode ->
                eventBus.postEvent(MainScreenMapMode(mapMode))
            }
    }

    private fun disableGalleryMode() {
        // Every Connected emission sends a new disable request. Both it and the outer subscription
        // are kept under the "CAMERA" key.
        coreApi.cameraApi.flowable
            .subscribe({ connectionState ->
                if (connectionState is CameraApiConnectionState.Connected) {
                    connectionState.api
                        .actionApi
                        .disableMediaGalleryMode()
                        .subscribe({
                            // do nothing
                        }, ::disableMediaGalleryModeErrorHandler)
                        .let { addReusableDisposable(it, "CAMERA") }
                }
            }, ::disableGalleryModeErrorHandler)
            .let {
                addReusableDisposable(
                    it,
                    "CAMERA"
                )
            }
    }

    private fun clearScopeUpdatedMessagesAndSendUpdate() {
        // With no connected aircraft, this counts as not flying.
        val isFlying = coreApi.connectedAircraftApi?.dataApi?.isFlying()?.value ?: false

        // Clearing comes first so the update that follows no longer includes the scope-updated
        // message.
        SystemMessageReporter.clearScopeUpdatedMessage()
        SystemMessageReporter.sendMessageUpdate(isFlying)
    }

    private fun processMapOrientation(orientation: MapOrientation?) {
        if (orientation == null) {
            return
        }

        val isMenuInvisible =
            menuHandler.missionsHandler.menuMode.value is InspectionOptionsHandler.MenuMode.Invisible
        val visiblePolygon = orientation.visiblePolygonClockwiseFromTopLeft

        // Landscape with the menu showing uses only half of the visible area. The points run
        // clockwise from the top-left, so [0] is the top-left, [1] the top-right and [3] the
        // bottom-left. Index 2 is never read, but the polygon needs at least four points.
        fun getAdjustedCenter(): Point {
            if (systemData.isLandscape() && !isMenuInvisible) {
                val mapView = visiblePolygon.points
                val pointA = mapView[0]
                val pointB = mapView[1]
                val pointC = mapView[3]

                val dx = abs(pointA.x - pointB.x)
                val dy = abs(pointA.y - pointB.y)

                // D sits half of |dx| from A towards B in x, and E is C moved by the same amount.
                // Both move up by dy/2. For example, A=(0,0), B=(10,0), C=(0,-6) gives D=(5,0),
                // E=(5,-6), and a center of (2.5,-3) instead of the full view's (5,-3).
                val (pointD, pointE) = if (pointA.x - pointB.x >= 0) {
                    Point2d(pointA.x - dx / 2, pointA.y + dy / 2) to Point2d(
                        pointC.x - dx / 2,
                        pointC.y + dy / 2
                    )
                } else {
                    Point2d(pointA.x + dx / 2, pointA.y + dy / 2) to Point2d(
                        pointC.x + dx / 2,
                        pointC.y + dy / 2
                    )
                }

                return Polygon(pointA, pointD.asPoint(), pointE.asPoint(), pointC)
                    .centerOfGravity
            } else {
                return visiblePolygon.centerOfGravity
            }
        }

        val adjustedCenter = getAdjustedCenter()
        val point3d = adjustedCenter.asPoint3d()!!
        notifyMissionManagerIfNeeded(point3d, orientation)
    }

}
