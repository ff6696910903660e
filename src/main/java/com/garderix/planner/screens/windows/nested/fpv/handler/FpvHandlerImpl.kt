/*
 * Decides what the FPV window presents from two inputs: whether an FPV provider is connected, and
 * the FPV window's mode. It publishes the result as a presenting mode and a target type through
 * LiveData. setupHandler subscribes to the FPV API connection flow and to windowsState. Every
 * connection change or window change ends in processBeforeNewWindowsState, which turns the FPV
 * window mode into EMPTY, minimized or detailed WithFpv. A target from showTarget is remembered
 * and shown only while the window is maximized. Streaming calls go to the live streaming manager,
 * and gallery navigation is gated on mission and camera state.
 */
package com.garderix.planner.screens.windows.nested.fpv.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.connection.api.FpvApiConnectionState
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.fpv.data.FpvDataApi
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.planner.R
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.entities.eventbus.events.BeforeWindowsStateChange
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MediaGallery
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.livestreaming.LiveStreamingManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.supportsWorkingWithGallery

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class FpvHandlerImpl(
	private val coreApi: CoreApi,
	private val windowsState: VolatileMutableLiveData<WindowsState>,
	private val eventBus: DhEventBus,
	private val soundManager: SoundManager,
	private val navigationManager: NavigationManager,
	private val userDataRepository: UserDataRepository,
	private val liveStreamingManager: LiveStreamingManager,
	private val appSetupManager: AppSetupManager,
	override val isCalibration: Boolean,
) : RootHandler(eventBus), FpvHandler {

	private var fpvProvider: FpvComponentProvider? = null
	/**
	 * Guards setupHandler against subscribing twice. It is cleared at the end of dispose, so the
	 * handler can be set up again afterwards.
	 */
	private var isSetup = false

	/**
	 * Last target asked for through showTarget. It is kept while the window is not maximized, so
	 * postDetailed can restore it when the window is maximized later.
	 */
	private var savedTargetType: FpvComponent.TargetType? = null

	/**
	 * Target currently published to observers; null means no target is drawn.
	 */
	private val targetType = VolatileMutableLiveData<FpvComponent.TargetType?>(null)

	private val mode = MutableLiveData<FpvHandler.PresentingMode>(FpvHandler.PresentingMode.EMPTY)

	override fun setupHandler() {
		if (!isSetup) {
			isSetup = true

			startListeningForFpvApiFlow()

			// Each window-state change re-evaluates the presenting mode against the current
			// provider.
			observeWhileNotCleared(windowsState.asLiveData()) { windowsState ->
				processBeforeNewWindowsState(windowsState.state)
			}
		}
	}

	override fun dispose() {
		fpvProvider = null
		savedTargetType = null
		targetType.postValue(null)

		postNone()

		super.dispose()

		isSetup = false
	}

	override fun notifyAfterWindowsStateChange() {
	}

	override fun getMode(): MutableLiveData<FpvHandler.PresentingMode> = mode

	override fun getTargetType(): LiveData<FpvComponent.TargetType?> = targetType.asLiveData()

	override fun isWindowAtFront(): LiveData<Boolean> {
		// Yields true when the FPV window has no entry or no position, and false for any position
		// other than FRONT.
		return windowsState.asLiveData().map { it.state[WindowType.FPV]?.position?.let { it == WindowPosition.FRONT } ?: true }
	}

	override fun setupRtmpUrl(url: String) {
		userDataRepository.saveRtmpUrlPreference(url)
	}

	override fun startStreaming(): Completable {
		val rtmpUrlPreference = userDataRepository.getRtmpUrlPreference()
		// With no saved RTMP URL nothing is started: a message is posted and the returned
		// Completable fails with the same text.
		return if (rtmpUrlPreference != null) {
			liveStreamingManager.startStream(rtmpUrlPreference)
		} else {
			val errorText =
				AndroidUtils.formatString(R.string.failed_to_start_streaming_due_to_incorrect_rtmp)
			eventBus.postEvent(MessageEvent(errorText))
			Completable.error(RuntimeException(errorText))
		}
	}

	override fun stopStreaming(): Completable {
		return liveStreamingManager.stopStream()
	}

	override fun setNewLiveStreamResolution(streamQuality: LiveStreamResolutionType) {
		liveStreamingManager.setNewLiveStreamResolution(streamQuality)
	}

	override fun isStreaming(): Boolean {
		return liveStreamingManager.isStreaming()
	}

	override fun isStreamingFlow(): Flowable<Boolean> {
		return liveStreamingManager.isStreamingFlow()
	}

	override fun isLiveStreamingSupported(): Boolean {
		return appSetupManager.isEnabled(AppFunctionality.USE_LIVESTREAMING)
	}

	override fun showTarget(type: FpvComponent.TargetType) {
		savedTargetType = type

		// The target is published only in MAXIMIZED mode; in any other mode it waits in
		// savedTargetType.
		if (windowsState.requireValue().state[WindowType.FPV]?.mode == WindowMode.MAXIMIZED) {
			targetType.postIfHasChanged(type)
		}
	}

	override fun hideTarget() {
		savedTargetType = null
		targetType.postValue(null)
	}

	override fun navigateToMediaGallery() {

		// The DRONE gallery also needs an idle camera and no gallery mode being enabled or
		// processed. Any other gallery type only checks the mission execution state.
		if(userDataRepository.getGalleryTypePreference() == "DRONE") {

			if (!isGalleryAvailable()) {
				sendMessageToShow(R.string.mission_execution_alert)
				return
			}
			if (isTakingPhotoOrVideo()) {
				sendMessageToShow(R.string.camera_busy_alert)
				return
			}

			if (isCameraModeProcessing()) {
				sendMessageToShow(R.string.camera_busy_alert)
				return
			}

			navigationManager.navigate(MediaGallery)
		}
		else{

			if (!isGalleryAvailable()) {
				sendMessageToShow(R.string.mission_execution_alert)
				return
			}
			navigationManager.navigate(MediaGallery)


		}
	}

	private fun isCameraModeProcessing(): Boolean {
		val galleryModeState = coreApi.connectedCameraApi?.dataApi?.galleryModeState?.value
		return (galleryModeState == GalleryModeState.Enabled  || galleryModeState == GalleryModeState.Processing)
	}

	private fun isTakingPhotoOrVideo(): Boolean {
		val recordingState = coreApi.connectedCameraApi?.dataApi?.cameraRecordingState?.value
		// Interval shooting counts as busy even when the recording state is IDLE. With no
		// connected camera, the recording state is null, which is not IDLE, so the camera also
		// counts as busy.
		val isShootingInterval = coreApi.connectedCameraApi?.dataApi?.isShootingInterval ?: false
		if (isShootingInterval) {
			return true
		}
		return recordingState != CameraRecordingState.IDLE
	}

	private fun isGalleryAvailable(): Boolean {
		val status = coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState
		return status.supportsWorkingWithGallery()
	}

	private fun processBeforeNewWindowsState(newState: Map<WindowType, WindowState>?) {
		// Without an FPV provider nothing can be presented
		if (fpvProvider == null) {
			postNone()
			return
		}
		// COLLAPSED clears the presentation like a missing window. The shutter sound is resumed
		// for the three known modes, but not when the FPV window has no entry.
		when (newState?.get(WindowType.FPV)?.mode) {
			WindowMode.MAXIMIZED -> {
				postDetailed(fpvProvider)
				soundManager.resumeShutterSoundProducing()
			}
			WindowMode.MINIMIZED -> {
				postMinimized(fpvProvider)
				soundManager.resumeShutterSoundProducing()
			}
			WindowMode.COLLAPSED -> {
				postNone()
				soundManager.resumeShutterSoundProducing()
			}
			null -> {
				postNone()
			}
		}
	}

	private fun postNone() {
		// Compares against mode.value, which LiveData updates only once a posted value is
		// dispatched on the main thread, so an EMPTY still pending is not seen here.
		if (mode.value !is FpvHandler.PresentingMode.EMPTY) {
			mode.postValue(FpvHandler.PresentingMode.EMPTY)
		}
	}

	private fun postMinimized(fpvProvider: FpvComponentProvider?) {
		// Minimized presentation never shows a target, but savedTargetType is left intact for a
		// later maximize.
		targetType.postIfHasChanged(null)

		if (fpvProvider == null) {
			postNone()
			return
		}

		// Posts only on a change. For example, a current WithFpv(detailed = true) becomes
		// WithFpv(provider, false), while a current WithFpv(detailed = false) is left as is, even
		// if the provider differs.
		if (mode.value.let { it !is FpvHandler.PresentingMode.WithFpv || it.detailed }) {
			mode.postValue(FpvHandler.PresentingMode.WithFpv(fpvProvider, false))
		}
	}

	private fun postDetailed(fpvProvider: FpvComponentProvider?) {
		// Restores the target remembered from showTarget, or clears it if none was saved.
		targetType.postIfHasChanged(savedTargetType)

		if (fpvProvider == null) {
			postNone()
			return
		}

		// Mirrors postMinimized: a post happens only if the current value is not already a
		// detailed WithFpv.
		if (mode.value.let { it !is FpvHandler.PresentingMode.WithFpv || !it.detailed }) {
			mode.postValue(
				FpvHandler.PresentingMode.WithFpv(
					fpvProvider,
					true
				)
			)
		}
	}

	private fun startListeningForFpvApiFlow() {
		// An error in the connection flow is handled as a drone disconnection.
		disposables.add(coreApi.fpvApi.flowable.subscribe({
			onFpvApiGot(it)
		}, {
			onDroneDisconnected()
		}))

		// The current connection state is handled at once, defaulting to Disconnected, rather than
		// waiting for the next emission.
		onFpvApiGot(coreApi.fpvApi.getValueOrDefault(FpvApiConnectionState.Disconnected))
	}

	private fun onFpvApiGot(fpvApiConnectionState: FpvApiConnectionState) {
		if (fpvApiConnectionState is FpvApiConnectionState.Connected) {
			fpvProvider = fpvApiConnectionState.provider

			startObservingShutterButtonErrors(fpvApiConnectionState.api.dataApi)
		} else {
			fpvProvider = null

			postNone()

			// Only the reusable disposables under "CAMERA" are reset here, while
			// onDroneDisconnected resets them without a key.
			resetReusableDisposables("CAMERA")
		}

		// Re-applies the last window state, so a new or lost provider is reflected without waiting
		// for a window change. With no such event, the mode is null and the result is EMPTY.
		processBeforeNewWindowsState(eventBus.getLastEvent(BeforeWindowsStateChange::class)?.newState)
	}

	// Shutter button errors arrive as items and are shown as messages
	private fun startObservingShutterButtonErrors(api: FpvDataApi) {
		addDisposable(api.shutterButtonErrorFlow.flowable
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe({
				// A null localized message is posted as an empty string.
				eventBus.postEvent(MessageEvent(it.getLocalizedMessage() ?: ""))
			}, {
			}))
	}

	private fun onDroneDisconnected() {
		// Reached from the connection flow's error callback; it clears the provider and the
		// presentation as a disconnection would.
		fpvProvider = null
		postNone()
		resetReusableDisposables()
	}
}
