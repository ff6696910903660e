package com.garderix.planner.screens.main.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.state.State
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.planner.R
import com.garderix.planner.entities.AgnosticQuickAccessData
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.eventbus.AppStarted
import com.garderix.planner.entities.eventbus.FormatStorage
import com.garderix.planner.entities.eventbus.events.BackPressed
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.external.Exit
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appupdate.AppUpdateManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicecamerainspection.DeviceCameraInspectionManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.manualinspection.ManualInspectionManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandlerImpl
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.devicecamera.DeviceCameraInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.guidance.GuidanceInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.manual.ManualInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission.MissionInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit.OrbitInspectionControlsHandlerImpl
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandlerImpl
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.GlobalExceptionHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MainScreenViewModelImpl(
    private val menuHandler: MenuHandlerImpl,
    private val windowHandler: WindowsHandlerImpl,
    private val inspectionStandardsHandler: InspectionStandardsHandlerImpl,
	
    private val coreApi: CoreApi,
    private val galleryManager: GalleryManager,
    private val imageManager: ImageManager,
    private val stateManager: StateManager,
    private val flightManager: FlightManager,
    private val droneMenuManager: DroneMenuManager,
    private val manualInspectionManager: ManualInspectionManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val deviceCameraInspectionManager: DeviceCameraInspectionManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val orbitInspectionManager: OrbitInspectionControlsManager,
    private val bindingsManager: CustomBindingsManager,
    private val siteStorageManager: SiteStorageManager,
    private val importDataManager: ImportDataManager,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
    private val appSetupManager: AppSetupManager,
    private val appUpdateManager: AppUpdateManager,
    private val navigationManager: NavigationManager,
    private val settingsRepository: GlobalSettingsRepository,
    private val licenceManager: LicenceManager,
    private val pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val missionProgressRepository: MissionProgressRepository,
    private val missionManager: MissionManager,
    private val globalExceptionHandler: GlobalExceptionHandler,
    private val clipboardManager: ClipboardManager,
    private val savedMapOrientation: StateFlowable<SavedMapOrientation>,
) : ViewModelWithParams(), MainScreenViewModel {

	private val canDoRedo = MutableLiveData<Boolean>()
	private val canDoUndo = MutableLiveData<Boolean>()
	private val inspectionButtonsState = VolatileMutableLiveData<InspectionControlsButtonsState>()
	private val inspectionControlsTelemetry = VolatileMutableLiveData<List<InspectionTelemetry>>()
	private val loadingViewState = MutableLiveData<LoadingViewState>()
	private val isFormatDialogVisible = MutableLiveData<MemoryState.StorageType>()
	private val inspectionIntroToShow = VolatileMutableLiveData<InspectionIntro>()
	// Set on the first back press on the main screen and cleared by the delayed reset.
	private var backPressed = false
	
	// Starts with mock data so collectors always have a value before the first state arrives.
	override val agnosticQuickAccessDataFlow = MutableStateFlow<AgnosticQuickAccessData>(mockAgnosticQuickAccessData())
	
	private fun createMenuHandler(): MenuHandlerImpl {
		return MenuHandlerImpl(coreApi, eventBus, stateManager, imageManager, pluginService, flightManager, galleryManager,
			licenceManager, stringProvider, missionManager, appSetupManager, userDataManager, droneMenuManager,
			appUpdateManager, navigationManager, importDataManager, siteStorageManager, settingsRepository,
			guidanceRepository, inspectionReportRepository, savedMapOrientation, globalExceptionHandler, clipboardManager
		) {
			// Invoked by the menu handler to leave map editing mode.
			windowHandler.getMapHandler().onExitEditingClick()
		}
	}
	
	private fun createOrbitInspectionControlsHandler(): OrbitInspectionControlsHandlerImpl {
		// Every inspection controls handler gets the same buttons, intro and telemetry LiveData,
		// so whichever handler is active drives the same UI state.
		return OrbitInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, stateManager, inspectionStandardsHandler, userDataRepository,
			orbitInspectionManager, inspectionFindingsManager
		)
	}
	
	private fun createManualInspectionControlsHandler(): ManualInspectionControlsHandlerImpl {
		return ManualInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, inspectionStandardsHandler,
			manualInspectionManager, ::sendMessageToShow
		)
	}
	
	private fun createDeviceCameraInspectionControlsHandler(): DeviceCameraInspectionControlsHandlerImpl {
		return DeviceCameraInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, inspectionStandardsHandler,
			deviceCameraInspectionManager
		) {
			// Invoked by the device camera handler to bring the FPV window in front of other
			// windows.
			windowHandler.forceMoveFpvWindowToFront()
		}
	}
	
	private fun createGuidanceInspectionControlsHandler(): GuidanceInspectionControlsHandlerImpl {
		return GuidanceInspectionControlsHandlerImpl(
			eventBus, coreApi, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, inspectionStandardsHandler,
			guidanceManager, ::sendMessageToShow
		)
	}
	
	private fun createMissionInspectionControlsHandler(): MissionInspectionControlsHandlerImpl {
		return MissionInspectionControlsHandlerImpl(
			coreApi, eventBus, bindingsManager,
			inspectionButtonsState, inspectionIntroToShow,
			inspectionControlsTelemetry, appSetupManager, stateManager, inspectionStandardsHandler, stringProvider,
			missionProgressRepository, inspectionFindingsManager
		)
	}
	
	private fun startObservingProviderInitializationProgress() {
		// Work runs on the io scheduler, so LiveData is updated with postValue rather than
		// setValue.
		addDisposable(coreApi.initializationProgress.flowable.subscribeOn(Schedulers.io()).subscribe(
			{ progressData ->
				val viewState = if (progressData.isFinished) {
					LoadingViewState.Gone
				} else {
					LoadingViewState.Visible(progressData.description)
				}
				loadingViewState.postValue(viewState)
			},
			{
				// On error the loading overlay is hidden so the screen does not stay blocked.
				loadingViewState.postValue(LoadingViewState.Gone)
			}))
	}
	
	private fun getCameraApi(): CameraDataApi? {
		// Null when no camera is connected, and the whole call then returns null.
		val activeCameraApi = coreApi.connectedCameraApi
		return activeCameraApi?.getDataApi()
	}
	
	private fun startMonitoringUndoRedo() {
		// Seed undo/redo and quick-access data from the current state before subscribing, since
		// the subscription only reports later states.
		canDoUndo.postValue(stateManager.canUndo())
		canDoRedo.postValue(stateManager.canRedo())
		postAgnosticQuickAccessDataIfNeeded(stateManager.getLastState())
		addDisposable(stateManager.getState().subscribe(
			{ (state, _) ->
				canDoUndo.postValue(stateManager.canUndo())
				canDoRedo.postValue(stateManager.canRedo())
				postAgnosticQuickAccessDataIfNeeded(state)
			},
			{}
		))
	}
	
	private fun postAgnosticQuickAccessDataIfNeeded(state: State) {
		// Only when drones are unsupported is the quick-access data rebuilt; otherwise the flow
		// keeps its initial mock value.
		if (!areDronesSupported) {
			agnosticQuickAccessDataFlow.update {
				AgnosticQuickAccessData(
					siteName = state.selectedSiteName,
					onCloudSyncClick = { siteStorageManager.onLoadSyncClick() },
					onGalleryClick = { droneMenuManager.onMediaGalleryClick() },
					onMoreClick = { menuHandler.getMoreHandler().onShowMoreClick() }
				)
			}
		}
	}
	
	private fun startListeningForMapModeChangeEvents() {
		addDisposable(eventBus.getEvents(MapMode::class).subscribe(
			{ mapMode ->
				if (mapMode is MapMode.OsmImport) {
					enterSelectingLocationMode()
				}
			},
			{}
		))
	}
	
	private fun startListeningForBackPressedEvents() {
		addDisposable(eventBus.getEvents(BackPressed::class).subscribe(
			{
				// Back presses are ignored unless the main screen is the current destination.
				if (navigationManager.peekDestination() is MainScreen) {
					// A second back press within two seconds exits the app
					if (backPressed) {
						navigateTo(Exit)
					} else {
						backPressed = true
						sendMessageToShow(R.string.msgPressBackAgainToExit)
						// The reset is posted to the main looper, so backPressed is cleared on the
						// main thread 2000 ms after the first press.
						val handler = Handler(Looper.getMainLooper())
						handler.postDelayed({ backPressed = false }, 2000)
					}
				}
			},
			{}
		))
	}
	
	private fun startListeningForAircraftApiConnectionState() {
		addDisposable(coreApi.aircraftApi.flowable.subscribe(
			{ state ->
				onNewAircraftApiConnectionState(state)
			},
			{}
		))
		// Push the current state right after subscribing so the screen reflects the connection now
		// rather than waiting for the next change; with no value yet, Disconnected is assumed.
		onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
	}
	
	private fun startListeningForMissionApiFlow() {
		addDisposable(coreApi.missionApi.flowable.subscribe(
			{ state ->
				onNewMissionApiConnectionState(state)
			},
			{}
		))
		// Same as the aircraft API: apply the current mission API state at once, defaulting to
		// Disconnected when none is held.
		onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
	}
	
	private fun checkAppUpdateAvailability() {
		val versionCode = AndroidUtils.getAppVersionCode()
		addDisposable(networkManager.getUpdateAppData(appSetupManager.getCurrentProfileName(), versionCode, Locale.getDefault().language)
			.subscribe(
				{ updateAppData ->
					if (updateAppData.androidVersion > versionCode && updateAppData.androidVersion >= updateAppData.androidMinVersion) {
						val title: String = stringProvider.get(R.string.titleAppUpdate)
						val updateMessage: String = stringProvider.get(R.string.msgAppUpdateConfirm, versionCode, updateAppData.androidVersion)
						// Not cancelable, so the user must act on the update prompt.
						showMessageBox(title = title, message = updateMessage, isCancelable = false)
					}
				},
				{ error: Throwable -> logError(error.localizedMessage ?: "Error on checking upgrade") }
			))
	}
	
	private fun startListeningForFormatStorageEvent() {
		addDisposable(eventBus.getEvents(FormatStorage::class).subscribe(
			{ formatStorage -> isFormatDialogVisible.postValue(formatStorage.storageType) },
			{}
		))
	}
	
	private fun startObservingAppStarted() {
		// An AppStarted event posted before this subscription exists is handled here, so a start
		// that happened before the view model was created is not missed.
		if (eventBus.takeLastEvent(AppStarted::class) != null) {
			processAppStart()
		}
		addDisposable(eventBus.getEvents(AppStarted::class).subscribe(
			{
				// The return value is unused; the call takes the stored event so it is not handled
				// again by the check above.
				eventBus.takeLastEvent(AppStarted::class)
				// Runs for every AppStarted emission, after the stored event has been taken.
				processAppStart()
			},
			{}
		))
	}
	
}
