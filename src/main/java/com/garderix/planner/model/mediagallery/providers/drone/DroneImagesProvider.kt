/*
 * Acts as the drone gallery source, reporting Connected only while the camera API is connected and
 * the latest mission execution state allows gallery work. Construction subscribes to the camera
 * and mission API flowables and evaluates their current values once, which seeds the gallery
 * availability flag. The combined connection flow caches each state it emits in
 * currentConnectionStateSubject. Opening the gallery reads that cache to decide whether to force
 * the camera into media gallery mode, and closing the gallery turns that mode off on an IO thread.
 * Mission subscriptions and media operation resources sit in per-connection disposables, which are
 * replaced on disconnect.
 */
package com.garderix.planner.model.mediagallery.providers.drone

import android.content.Context
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.camera.CameraApi
import com.garderix.core.endpoints.api.drone.mission.MissionApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.filepreview.MediaFilePreviewManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.mediagallery.helpers.gallerystatemanager.GalleryStateManager
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.model.mediagallery.providers.ImagesProvider
import com.garderix.planner.model.mediagallery.providers.ImagesProviderMediaOperations
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository
import com.garderix.planner.utils.supportsWorkingWithGallery
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DroneImagesProvider(
    @ApplicationContext private val context: Context,
    private val coreApi: CoreApi,
    private val downloadedFilesRepository: DownloadedFilesRepository,
    private val previewRepository: PreviewRepository,
    private val thumbnailRepository: ThumbnailRepository,
    private val fileUploadManager: FileUploadManager,
    private val mediaFilePreviewManager: MediaFilePreviewManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val galleryStateManager: GalleryStateManager,
) : ImagesProvider {

    /**
     * Written only by the doOnEach in connectionFlow, so it stays empty until something subscribes
     * to that flow.
     */
    private val currentConnectionStateSubject = StateFlowable<ProviderConnectionState>()
    /**
     * Fed from both the camera and the mission callbacks, so either source changing re-triggers
     * the combined flow.
     */
    private val isGalleryAvailableForExecutionState = StateFlowable<Boolean>()
    private val commonDisposables = CompositeDisposable()
    /**
     * Reassigned rather than reused: a disposed CompositeDisposable disposes anything added to it
     * afterwards.
     */
    private var cameraDisposables = CompositeDisposable()
    private var missionDisposables = CompositeDisposable()

    /**
     * Declared before the init block, so the flow is built before any observer callback can push
     * into the subjects it combines.
     */
    private val connectionFlow: Flowable<ProviderConnectionState> = createConnectionFlow()

    /**
     * Cached so a camera state change can re-evaluate availability without waiting for a new
     * mission emission; null until a connected mission API emits.
     */
    private var lastMissionExecutionState: MissionExecutionState? = null

    init {
        startObservingCameraApi()
        startObservingMissionApi()
    }

    /**
     * Falls back to Disconnected while nothing is cached, for example before connectionFlow has
     * its first subscriber.
     */
    override fun getCurrentConnectionState(): ProviderConnectionState =
        currentConnectionStateSubject.value ?: ProviderConnectionState.Disconnected

    override fun getConnectionStateFlow(): Flowable<ProviderConnectionState> =
        connectionFlow

    override fun onProviderOpen() {
        reinitProvider()
    }

    override fun onProviderClose(): Completable {
        return if (isInGallery) {
            disableMediaProvidingMode().subscribeOn(Schedulers.io())
        } else {
            Completable.complete()
        }
    }

    override fun getType(): GalleryProviderType =
        GalleryProviderType.DRONE

    /**
     * The name follows the supportsDrones setting, not the current connection.
     */
    override fun getName(): String =
        if (coreApi.droneProviderSettings.supportsDrones) {
            DRONE_PROVIDER_NAME
        } else {
            DEVICE_PROVIDER_NAME
        }

    private fun createConnectionFlow(): Flowable<ProviderConnectionState> {
        // The startWithItem seeds are read here, during construction, so each side has a value and
        // combineLatest can emit at once. Example: camera Connected with availability true maps to
        // Connected, and availability false maps to Disconnected whatever the camera state.
        return Flowable.combineLatest(
            coreApi
                .cameraApi
                .flowable
                .startWithItem(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected)),
            isGalleryAvailableForExecutionState
                .flowable
                .startWithItem(isGalleryAvailableForExecutionState.value ?: false)
        ) { cameraState, isGalleryAvailable -> cameraState to isGalleryAvailable }
            .distinctUntilChanged()
            .map { (cameraApiState, isGalleryAvailable) ->
                if (cameraApiState is CameraApiConnectionState.Connected && isGalleryAvailable) {
                    ProviderConnectionState.Connected(
                        provider = this,
                        providerMediaOperations = makeProviderMediaOperations(cameraApiState.api)
                    )
                } else {
                    ProviderConnectionState.Disconnected
                }
            }
            .doOnEach { notification ->
                val value = notification.value
                // Only onNext notifications carry a value, so completion and error are not written
                // to the cache.
                if (value != null) {
                    currentConnectionStateSubject.onNext(value)
                }
            }
            .onErrorReturn { ProviderConnectionState.Disconnected }
            .replay(1)
            .autoConnect()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * An error from the camera flowable ends this subscription and releases the camera resources.
     */
    private fun startObservingCameraApi() {
        commonDisposables.add(
            coreApi.cameraApi.flowable
                .subscribe(
                    { connectionState -> onCameraApiGot(connectionState) },
                    { onCameraDisconnected() }
                )
        )
        // Evaluates the current camera state once without waiting for the flowable to emit.
        onCameraApiGot(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
    }

    private fun startObservingMissionApi() {
        commonDisposables.add(
            coreApi.missionApi.flowable
                .subscribe(
                    { connectionState -> onMissionApiGot(connectionState) },
                    { onMissionDisconnected() }
                )
        )
        onMissionApiGot(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
    }

    /**
     * Each camera state change re-pushes availability from the cached mission state, which lets
     * combineLatest pair it with the new camera state.
     */
    private fun onCameraApiGot(connectionState: CameraApiConnectionState) {
        updateIsGalleryAvailableForExecutionState(lastMissionExecutionState)
        // Disposing here also releases the resources of media operations built for the previous
        // camera, because they share cameraDisposables.
        if (connectionState is CameraApiConnectionState.Disconnected) {
            onCameraDisconnected()
        }
    }

    private fun onMissionApiGot(connectionState: MissionApiConnectionState) {
        when (connectionState) {
            is MissionApiConnectionState.Connected -> handleConnectedMissionApi(connectionState.api)
            is MissionApiConnectionState.Disconnected -> onMissionDisconnected()
        }
    }

    /**
     * The subscription goes into missionDisposables, so a mission disconnect stops it. Only
     * newState from each transition is used.
     */
    private fun handleConnectedMissionApi(api: MissionApi) {
        missionDisposables.add(
            api.dataApi.missionExecutionState
                .flowable
                .map { executionState -> executionState.newState }
                .subscribe(
                    { executionState: MissionExecutionState ->
                        lastMissionExecutionState = executionState
                        // Example: a state where supportsWorkingWithGallery returns false makes
                        // the provider Disconnected even with the camera connected.
                        updateIsGalleryAvailableForExecutionState(executionState)
                    },
                    { error: Throwable ->
                        Logger.logInfo("Failed to subscribe on ${error.localizedMessage}")
                    }
                )
        )
    }

    /**
     * After dispose, the field gets a fresh composite so later additions are not disposed on
     * arrival.
     */
    private fun onCameraDisconnected() {
        cameraDisposables.dispose()
        cameraDisposables.clear()
        cameraDisposables = CompositeDisposable()
    }

    private fun onMissionDisconnected() {
        missionDisposables.dispose()
        missionDisposables.clear()
        missionDisposables = CompositeDisposable()
    }

    /**
     * A null state occurs before any mission state has arrived; the extension function decides
     * what null means.
     */
    private fun updateIsGalleryAvailableForExecutionState(state: MissionExecutionState?) {
        isGalleryAvailableForExecutionState.onNext(state.supportsWorkingWithGallery())
    }

    /**
     * Both checks are needed: gallery mode is forced only when the gallery is visible and the
     * cached state is Connected.
     */
    private fun reinitProvider() {
        val isConnected = currentConnectionStateSubject.value is ProviderConnectionState.Connected
        if (isInGallery && isConnected) {
            enableMediaProvidingModeForDrone()
        }
    }

    /**
     * The request is kept in commonDisposables, so a camera disconnect does not cancel it;
     * failures are only logged.
     */
    private fun enableMediaProvidingModeForDrone() {
        coreApi.connectedCameraApi?.let { cameraApi: CameraApi ->
            commonDisposables.add(
                cameraApi.actionApi.forceEnableMediaGalleryMode()
                    .subscribe({}, { error: Throwable ->
                        Logger.logInfo("Failed to enable media gallery mode: ${error.localizedMessage}")
                    })
            )
        }
    }

    /**
     * Completes at once when no camera is connected, so closing never fails for lack of a camera.
     */
    private fun disableMediaProvidingMode(): Completable =
        coreApi.connectedCameraApi
            ?.actionApi
            ?.forceDisableMediaGalleryMode()
            ?: Completable.complete()

    /**
     * A missing visibility value counts as not visible.
     */
    private val isInGallery: Boolean
        get() = galleryStateManager.isGalleryVisible().value ?: false

    /**
     * Reads the cameraDisposables instance current at call time; that instance is disposed and
     * replaced at the next camera disconnect.
     */
    private fun makeProviderMediaOperations(cameraApi: CameraApi): ImagesProviderMediaOperations =
        DroneImagesProviderMediaOperations(
            context = context,
            cameraApi = cameraApi,
            coreApi = coreApi,
            downloadedFilesRepository = downloadedFilesRepository,
            previewRepository = previewRepository,
            thumbnailRepository = thumbnailRepository,
            fileUploadManager = fileUploadManager,
            mediaFilePreviewManager = mediaFilePreviewManager,
            mediaFileDownloadManager = mediaFileDownloadManager,
            commonDisposables = cameraDisposables
        )

    /**
     * Labels returned by getName.
     */
    companion object {
        private const val DEVICE_PROVIDER_NAME = "Internal"
        private const val DRONE_PROVIDER_NAME = "Drone"
    }
}
