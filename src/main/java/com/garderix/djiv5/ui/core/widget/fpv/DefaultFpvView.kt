/*
 * Hosts a camera feed view, a switchable controls overlay, target markers, a range finder and
 * live-stream widgets, and exposes them through FpvComponent. While attached, it subscribes to
 * three WidgetsSettings flows whose camera-index events go through updateVideoSourceAndOverlay and
 * updateControlsOverlay, which tear the overlay down and rebuild it for the new camera type.
 * recreateDjiComponent replaces the feed view on size changes and on minimize or maximize, then
 * reapplies the z-order, interaction widget, grid, markers and stream icon from state held in
 * fields. Controls can only be built once djiView exists, so the show methods retry every second
 * until it does. controlsShown, cameraType, lastControlsMode and interactionWidget are shared by
 * all of these paths and must stay consistent with what is actually in the frames.
 */
package com.garderix.djiv5.ui.core.widget.fpv

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.updateLayoutParams

import com.garderix.core.common.entities.CameraType
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.fpv.FpvConfirmationDialogData
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.UxsdkViewDefaultFpvBinding
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.entities.fpvsettings.FpvSettings
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.djiv5.entities.fpvsettings.GridType
import com.garderix.djiv5.ui.cameracore.FPVInteractionWidget
import com.garderix.djiv5.ui.cameracore.payload.fpvinteraction.PayloadFPVInteractionWidget
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.DefaultFPVInteractionWidget
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.core.communication.DefaultGlobalPreferences
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesManager
import com.garderix.djiv5.ui.core.widget.fpv.defaultfpvcontrols.DefaultFpvControlsView
import com.garderix.djiv5.ui.widgets.livestream.LiveStreamSettingsWidget
import com.garderix.djiv5.ui.widgets.livestream.LiveStreamWidget
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.djiv5.utils.isDefaultCamera
import com.garderix.djiv5.utils.isFPV
import com.garderix.djiv5.utils.isPayloadCamera

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.math.roundToInt

class DefaultFpvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), FpvComponent {

    /**
     * Inflated with attachToParent set to true, so the layout's children are added to this view
     * during construction.
     */
    private val binding: UxsdkViewDefaultFpvBinding = UxsdkViewDefaultFpvBinding.inflate(LayoutInflater.from(context), this, true)
    private val preferencesManager: PreferencesManager = PreferencesManager(context)

    /**
     * Null until recreateDjiComponent first runs; both show methods wait for it and retry until it
     * is set.
     */
    private var djiView: FPVWidgetSample? = null
    /**
     * Replaced by each setupFPVInteractionWidget call; it is null for the FPV camera type and
     * after hideControls.
     */
    private var interactionWidget: FPVInteractionWidget? = null
    /**
     * Plain object used only as the owner key for KeyManager listens registered by controls views,
     * so a single cancelListen(controlsObject) removes all of them.
     */
    private var controlsObject: Any = Any()
    /**
     * Replaced rather than reused after dispose, because RxJava's CompositeDisposable disposes
     * anything added to it once it has been disposed.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Null means the z-order was never set; otherwise recreateDjiComponent reapplies it to each
     * new feed view.
     */
    private var forceSetZMediaOverlay: Boolean? = null
    /**
     * Guards the show methods against building twice and hideControls against tearing down twice;
     * it is mirrored into djiView through setControlsShown.
     */
    private var controlsShown = false
    /**
     * Derived from the feed's current camera index; it chooses both the controls view and the
     * interaction widget.
     */
    private var cameraType: CameraType = CameraType.PAYLOAD
    private var scaleToVideo = true
    /**
     * Replayed by recreateDjiComponent so the stream icon on a rebuilt layout matches the stream
     * state.
     */
    private var isLiveStreamInProgress: Boolean = false

    /**
     * Records which overlay was last requested, so layout changes, retries and camera switches
     * rebuild the same kind.
     */
    enum class ControlsMode {
        REGULAR,
        CALIBRATION
    }

    private var lastControlsMode = ControlsMode.REGULAR

    init {
        // Modify this library global preferences to prepare it for internal use
        GlobalPreferencesManager.initialize(
            DefaultGlobalPreferences(context)
        )

        // Fires on every layout pass, but rebuilds the feed only when the size differs, for
        // example 1280x720 becoming 640x360. Moves that keep the size are ignored, and settings
        // are restored only in REGULAR mode.
        addOnLayoutChangeListener { view, _, _, _, _, oldLeft, oldTop, oldRight, oldBottom ->
            if (view.width != (oldRight - oldLeft) || view.height != (oldBottom - oldTop)) {
                recreateDjiComponent(lastControlsMode == ControlsMode.REGULAR)
            }
        }

        // A raised Z draws the controls frame above its siblings, including the feed container.
        binding.controlsFrame.setZ(600f)
    }

    //region android lifecycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any earlier subscriptions first, so re-attaching never leaves duplicate
        // listeners.
        dispose()
        startListeningToUpdateControlsOverlayCameraIndexChange()
        startListeningToSetComponentIndexType()
        startListeningToToggleCameraFeedType()
    }

    override fun onDetachedFromWindow() {
        // Stops flow events from touching views after detach.
        dispose()
        super.onDetachedFromWindow()
    }

    //endregion

    //region "global preferences" implementation

    override fun applyTopOffset(value: Int) {
        // Assumes topLevel sits in a RelativeLayout, otherwise the cast throws; assigning
        // layoutParams again triggers a relayout.
        binding.topLevel.layoutParams = (binding.topLevel.layoutParams as RelativeLayout.LayoutParams)
            .apply { topMargin = value }
    }

    override fun setLiveStreamStartedIcon() {
        isLiveStreamInProgress = true
        // The lookup is null-safe because the live-stream widget may not be in the current layout;
        // the stream state is still recorded and saved.
        binding.root.findViewById<LiveStreamWidget>(R.id.live_stream_widget_fpv)?.switchWidgetIconOnStreamStarted()
        preferencesManager.saveStreamState(true)
    }

    override fun setLiveStreamStopIcon() {
        isLiveStreamInProgress = false
        binding.root.findViewById<LiveStreamWidget>(R.id.live_stream_widget_fpv)?.switchWidgetIconOnStreamStopped()
        preferencesManager.saveStreamState(false)
    }

    override fun setStreamSettingsStopButton() {
        binding.root.findViewById<LiveStreamSettingsWidget>(R.id.liveStreamSettings)?.setIsStreaming(true)
    }

    override fun setStreamSettingsStartButton() {
        binding.root.findViewById<LiveStreamSettingsWidget>(R.id.liveStreamSettings)?.setIsStreaming(false)
    }

    override fun getFpvConfirmationDialogDataFlow(): Flowable<SingleValue<FpvConfirmationDialogData>> {
        // Unwraps the dialog state's data; an empty state becomes a SingleValue holding null.
        return WidgetsSettings.getFpvConfirmationDialogStateFlow().map {
            SingleValue(it.value?.data)
        }
    }

    //endregion

    //region fpv part

    override fun showControls() {
        // The mode is set before the delay check, so a retry or a later layout change replays
        // regular controls.
        lastControlsMode = ControlsMode.REGULAR
        // Returns early when the feed is missing, where a retry is already scheduled, or when
        // controls are already shown.
        if (shouldDelayControlsSetup()) return

        setupFPVInteraction()
        enableOverlayInteraction()
        setupControlsLayout(createControlsView(cameraType))
    }

    private fun startListeningToSetComponentIndexType() {
        disposables.add(
            WidgetsSettings.getSetComponentIndexTypeFlow()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each emitted index switches the feed and rebuilds the overlay, unless the
                    // feed already shows that index.
                    updateVideoSourceAndOverlay(it)
                }, {})

        )
    }

    private fun startListeningToToggleCameraFeedType() {
        disposables.add(
            WidgetsSettings.getToggleCameraFeedTypeFlow()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Events that arrive before a feed view exists are dropped.
                    djiView?.let { view ->
                        val currentIndex = view.currentCameraIndex
                        // Trace: if the feed shows the index from getComponentIndexType, the
                        // target is FPV when that feed is supported, otherwise VISION_ASSIST,
                        // otherwise the same index. If the feed shows anything else, the target is
                        // getComponentIndexType, so repeated toggles alternate between the two.
                        val allowedTypes = getComponentIndexType().let { it:ComponentIndexType ->
                            return@let if (currentIndex == it) {
                                if (FpvDroneDataApi.isFpvFeedSupported()) {
                                    ComponentIndexType.FPV
                                } else if (FpvDroneDataApi.isVisionAssistSupported()){
                                    ComponentIndexType.VISION_ASSIST
                                } else {
                                    it //stays same
                                }
                            } else it
                        }
                        // if FPV and vision assist are off, the allowedTypes can be same
                        // element as the current one, but then no cycling happens either way.
                        // also if both controller camera and allowed types are same, then
                        // allowed types will default to one other, and cycling will happen
                        if (currentIndex != allowedTypes) {
                            updateVideoSourceAndOverlay(allowedTypes)
                        }
                    }
                }, {})
        )
    }

    private fun startListeningToUpdateControlsOverlayCameraIndexChange() {
        disposables.add(
            WidgetsSettings.getUpdateControlsOverlayCameraIndexChangeFlow()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateControlsOverlay(it)
                }, {})
        )
    }

    /**
     * True tells the caller to stop. That happens either because there is no feed yet, in which
     * case a retry is scheduled, or because controls are already shown. On false it has already
     * refreshed cameraType and set controlsShown.
     */
    private fun shouldDelayControlsSetup(): Boolean {
        return if (djiView == null) {
            startTryingToShowControls(true)
            true
        } else {
            updateCameraType()

            if (controlsShown) {
                true
            } else {
                controlsShown = true
                djiView?.setControlsShown(true)
                false
            }
        }
    }

    private fun setupFPVInteraction() {
        val fpv = djiView ?: return
        setupFPVInteractionWidget(fpv, cameraType)
    }

    /**
     * The when is exhaustive over CameraType, so adding a type forces a new branch here.
     */
    private fun createControlsView(cameraType: CameraType) : View {
        return when (cameraType) {
            CameraType.DEFAULT -> createDefaultControlsView()
            CameraType.PAYLOAD -> createPayloadControlsView()
            CameraType.FPV -> createFpvControlsView()
        }
    }

    /**
     * checkNotNull throws if djiView is null; showControls reaches this only after
     * shouldDelayControlsSetup has confirmed the view exists.
     */
    private fun createDefaultControlsView(): DefaultFpvControlsView {
        return DefaultFpvControlsView(
            context,
            checkNotNull(djiView).currentCameraIndex,
            applySettingsOnFpvView = { applySettingsOnFpvView(it) }).apply {
                // Only the DEFAULT controls view follows lens changes reported by the drone.
                listenForCameraSourceUpdates(this)

                // The camera switch in the controls routes through the same path as the flow
                // events, so a switch rebuilds this controls view.
                binding.cameraSwitchSettingsView.setSwitchCameraAction {
                    updateVideoSourceAndOverlay(it)
                }
            }
    }

    /**
     * Unlike the DEFAULT view, this one registers no stream-source listener.
     */
    private fun createPayloadControlsView() : PayloadFpvControlsView {
        return PayloadFpvControlsView(
            context,
            checkNotNull(djiView).currentCameraIndex,
            applySettingsOnFpv = { applySettingsOnFpvView(it) }).apply {
                binding.cameraSwitchSettingsView.setSwitchCameraAction {
                    updateVideoSourceAndOverlay(it)
                }

        }
    }

    private fun createFpvControlsView(): SimpleFpvControlsView {
        // The FPV camera gets the simple controls with zoom hidden.
        return SimpleFpvControlsView(context, checkNotNull(djiView).currentCameraIndex, CameraType.FPV).apply {
            hideZoom()
            binding.cameraSwitchSettingsView.setSwitchCameraAction {
                updateVideoSourceAndOverlay(it)
            }
        }
    }

    /**
     * The key is built from getComponentIndexType when the listen is registered, but the callback
     * reads it again for each update. The listen is owned by controlsObject, so hideControls
     * cancels it.
     */
    private fun listenForCameraSourceUpdates(controlsView: DefaultFpvControlsView) {
        KeyManager.getInstance().listen(
            KeyTools.createKey(
                CameraKey.KeyCameraVideoStreamSource,
                getComponentIndexType()
            ),
            controlsObject
        ) { _, newValue ->
            newValue?.let {
                controlsView.updateCameraSource(getComponentIndexType(), it.toCameraLensType())
            }
        }
    }

    /**
     * The frame is cleared first so only one controls view is ever present.
     */
    private fun setupControlsLayout(controlsView: View) {
        val layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        controlsView.layoutParams = layoutParams
        binding.controlsFrame.removeAllViews()
        binding.controlsFrame.addView(controlsView)
    }

    override fun hideControls() {
        // Makes repeated calls harmless; state is reset only once.
        if (!controlsShown) {
            return
        }
        controlsShown = false
        djiView?.setControlsShown(false)
        disableOverlayInteraction()
        // Cancels the listens owned by the widget before detaching it from the feed, so no
        // callback reaches a removed widget.
        interactionWidget?.run {
            KeyManager.getInstance().cancelListen(this)
            djiView?.removeView(this)
        }
        interactionWidget = null
        // Drops the lens listens registered by the controls views.
        KeyManager.getInstance().cancelListen(controlsObject)
        binding.controlsFrame.removeAllViews()
        // Clears the grid and hides the range finder; reticle visibility is left unchanged.
        removeSettingsFromFpvView()
    }

    //region temporary calibration API

    override fun showCalibrationOverlay() {
        // Mirrors showControls inline, but the overlay disables gesture interaction and keeps only
        // touch focus.
        lastControlsMode = ControlsMode.CALIBRATION
        if (djiView == null) {
            startTryingToShowControls(false)
            return
        }
        updateCameraType()

        // No rebuild while controls are already shown; updateControlsOverlay hides them first for
        // exactly this reason.
        if (controlsShown) return

        controlsShown = true
        djiView?.setControlsShown(true)

        val layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        djiView?.run { setupFPVInteractionWidget(this, cameraType) }
        enableOverlayInteractionForCalibration()
        val calibrationView =
            SimpleFpvControlsView(context, checkNotNull(djiView).currentCameraIndex, cameraType)
        // Only DEFAULT cameras get lens updates, registered under controlsObject like the regular
        // controls; other types hide zoom.
        if (cameraType == CameraType.DEFAULT) {
            KeyManager.getInstance().listen(
                KeyTools.createKey(
                    CameraKey.KeyCameraVideoStreamSource,
                    getComponentIndexType()
                ),
                controlsObject
            ) { _, newValue ->
                newValue?.let {
                    calibrationView.updateCameraSource(getComponentIndexType(), it.toCameraLensType())
                }
            }
        } else {
            calibrationView.hideZoom()
        }
        calibrationView.binding.cameraSwitchSettingsView.setSwitchCameraAction {
            updateVideoSourceAndOverlay(it)
        }

        calibrationView.layoutParams = layoutParams
        binding.controlsFrame.removeAllViews()
        binding.controlsFrame.addView(calibrationView)
    }

    //endregion

    private fun setCameraTypeByStreamSource(cameraIndex: ComponentIndexType) {
        // Only writes the field; callers rebuild the overlay afterwards if needed.
        this.cameraType = getCameraTypeByStreamSource(cameraIndex)
    }

    /**
     * FPV is checked before payload, and every other index falls back to DEFAULT.
     */
    private fun getCameraTypeByStreamSource(cameraIndex: ComponentIndexType): CameraType {
        return when {
            cameraIndex.isFPV() -> CameraType.FPV
            cameraIndex.isPayloadCamera() -> CameraType.PAYLOAD
            else -> CameraType.DEFAULT
        }
    }

    /**
     * Unlike getCameraTypeByStreamSource, this returns null when there is no feed or when the
     * index matches none of the three checks.
     */
    override fun getCurrentCameraType(): CameraType? {
        return djiView?.let {
            when {
                it.currentCameraIndex.isFPV() -> CameraType.FPV
                it.currentCameraIndex.isPayloadCamera() -> CameraType.PAYLOAD
                it.currentCameraIndex.isDefaultCamera() -> CameraType.DEFAULT
                else -> null
            }
        }
    }

    /**
     * The feed is rebuilt without restoring settings. If controls were shown, the rebuild first
     * attaches an interaction widget, and hideControls then removes it.
     */
    override fun setupForMinimized() {
        scaleToVideo = false
        recreateDjiComponent(false)
        hideControls()
    }

    override fun setupForMaximized() {
        // Do nothing
    }

    /**
     * Settings are restored only for regular controls; the calibration overlay starts without
     * reticle or range-finder restore.
     */
    override fun setupForMaximized(isCalibration: Boolean) {
        scaleToVideo = true
        recreateDjiComponent(!isCalibration)
        if (isCalibration) {
            showCalibrationOverlay()
        } else {
            showControls()
        }
    }

    private fun recreateDjiComponent(restoreSettings: Boolean) {
        // Sets controlsShown on the view before it is attached, so the new feed starts in the
        // right overlay state.
        val fpv = FPVWidgetSample(context).apply {
            setControlsShown(controlsShown)
        }.also {
            djiView = it
        }

        val rvLayoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        rvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        djiView?.layoutParams = rvLayoutParams
        // Each call swaps out the previous feed view, so at most one feed is in the container.
        binding.fpvContainer.removeAllViews()
        binding.fpvContainer.addView(fpv)
        // Reapplies the z-order most recently passed to setZOrderMediaOverlay to the new surface.
        forceSetZMediaOverlay?.let {
            djiView?.setSurfaceViewZOrderOnTop(it)
        }
        if (controlsShown) {
            setupFPVInteractionWidget(fpv, cameraType)
            enableOverlayInteraction()
            // The grid comes from preferences only when controls are visible; otherwise the new
            // view keeps its default.
            fpv.setGridType(preferencesManager.getFpvGridSettings())
        } else {
            disableOverlayInteraction()
        }
        if (restoreSettings) {
            restoreSettingsIfNeeded()
        }

        // Uses this view's current height, so before the first layout the width is 0. Example:
        // height 720 and desiredRatio 16/9 give 1280.
        val desiredWidth = height * fpv.desiredRatio

        binding.target.layoutParams.width = desiredWidth.roundToInt()
        binding.horizontalCenter.layoutParams.width = desiredWidth.roundToInt()
        binding.reticle.layoutParams.width = desiredWidth.roundToInt()

        // Replays the icon on the rebuilt layout, which also saves the same stream state again.
        if(isLiveStreamInProgress) setLiveStreamStartedIcon() else setLiveStreamStopIcon()
        // Forces the new feed view to bind to the video stream immediately.
        fpv.forceRebindStream()
    }

    /**
     * Grid settings go to the feed; boolean settings toggle the range finder or the reticle, and
     * any other key is ignored.
     */
    private fun applySettingsOnFpvView(fpvSettings: FpvSettings) {
        when (fpvSettings) {
            is FpvSettings.GridSettings -> djiView?.setGridType(fpvSettings.grid)
            is FpvSettings.BooleanSettings -> {
                when (fpvSettings.key) {
                    FpvSettingsKey.RANGE_FINDER_KEY -> {
                        switchRangeFinderVisibility(fpvSettings.value)
                    }
                    FpvSettingsKey.RETICLE_KEY -> {
                        switchReticleVisibility(fpvSettings.value)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun removeSettingsFromFpvView() {
        djiView?.setGridType(GridType.NONE)
        switchRangeFinderVisibility(false)
    }

    private fun updateCameraType() {
        djiView?.run {
            setCameraTypeByStreamSource(currentCameraIndex)
        }
    }

    /**
     * Posts to the main looper, so the retry runs on the UI thread one second later.
     */
    private fun startTryingToShowControls(showFullControls: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val retryScheduled = djiView == null
                if (showFullControls) {
                    showControls()
                } else {
                    showCalibrationOverlay()
                }
                // While djiView is missing, the show call above has already scheduled the next
                // attempt. Otherwise retry only while nothing has been shown yet and the view is
                // still visible.
                if (!retryScheduled && !controlsShown && isShown) {
                    startTryingToShowControls(showFullControls)
                }
            }, 1000L
        )
    }

    /**
     * Removes the old widget and its listens before creating a new one, so only one interaction
     * widget is ever listening.
     */
    private fun setupFPVInteractionWidget(fpv: FPVWidgetSample, cameraType: CameraType) {
        interactionWidget?.run {
            KeyManager.getInstance().cancelListen(this)
            fpv.removeInteractionWidget(this)
        }
        interactionWidget = null

        interactionWidget = when (cameraType) {
            CameraType.DEFAULT -> DefaultFPVInteractionWidget(
                context
            )
            CameraType.PAYLOAD -> PayloadFPVInteractionWidget(
                context
            )
            // The FPV camera has no interaction widget, so the enable and disable calls later do
            // nothing.
            CameraType.FPV -> null
        }

        // The cast assumes both widget classes implement ICameraIndex. The listen is owned by the
        // widget, so it is cancelled together with the widget.
        interactionWidget?.let { widget ->
            KeyManager.getInstance().listen(
                KeyTools.createKey(
                    CameraKey.KeyCameraVideoStreamSource,
                    getComponentIndexType()
                ),
                widget
            ) { _, newValue ->
                newValue?.let {
                    (widget as ICameraIndex).updateCameraSource(getComponentIndexType(), it.toCameraLensType())
                }
            }
            fpv.addInteractionWidget(widget)
        }
    }

    private fun updateVideoSourceAndOverlay(cameraIndex: ComponentIndexType) {
        djiView?.run {
            // Same-index requests are ignored, which avoids a needless teardown and rebuild.
            if (currentCameraIndex == cameraIndex) return@run
            updateVideoSource(cameraIndex)
            updateControlsOverlay(cameraIndex)
        }
    }

    /**
     * controlsShown is saved before hideControls clears it. The reset flag then lets the show
     * methods rebuild for the new camera type instead of returning early.
     */
    private fun updateControlsOverlay(cameraIndex: ComponentIndexType) {
        setCameraTypeByStreamSource(cameraIndex)
        val shouldShowControls = controlsShown
        hideControls()
        if (shouldShowControls) {
            when (lastControlsMode) {
                ControlsMode.REGULAR -> showControls()
                ControlsMode.CALIBRATION -> showCalibrationOverlay()
            }
        }
    }

    /**
     * Calibration variant: gestures are off, only touch focus is on.
     */
    private fun enableOverlayInteractionForCalibration() {
        interactionWidget?.apply {
            setInteractionEnabled(false)
            setTouchFocusEnabled(true)
            setSpotMeteringEnabled(false)
            setVisibility(View.VISIBLE)
        }
    }

    private fun restoreSettingsIfNeeded() {
        // Reticle visibility always follows the saved preference.
        switchReticleVisibility(preferencesManager.isFpvSettingsSelected(FpvSettingsKey.RETICLE_KEY))
        switchRangeFinderVisibility(
            if (controlsShown && cameraType != CameraType.FPV) {
                preferencesManager.isFpvSettingsSelected(FpvSettingsKey.RANGE_FINDER_KEY)
            } else {
                false
            }
        )
    }

    //endregion

    //region fpv part interface

    override fun enableOverlayInteraction() {
        // No effect while interactionWidget is null, which is the case for the FPV type and before
        // controls are shown.
        interactionWidget?.apply {
            setInteractionEnabled(true)
            setTouchFocusEnabled(true)
            setSpotMeteringEnabled(false)
            setVisibility(View.VISIBLE)
        }
    }

    override fun disableOverlayInteraction() {
        // Hides the widget completely (GONE) and turns off every kind of touch handling.
        interactionWidget?.apply {
            setInteractionEnabled(false)
            setTouchFocusEnabled(false)
            setSpotMeteringEnabled(false)
            setVisibility(View.GONE)
        }
    }

    override fun setFpvAlignment(alignment: FpvComponent.Alignment) {
        binding.fpvFrame.updateLayoutParams<RelativeLayout.LayoutParams> {
            // Remove all rules.
            removeRule(RelativeLayout.ALIGN_PARENT_START)
            removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            removeRule(RelativeLayout.ALIGN_PARENT_END)
            removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            removeRule(RelativeLayout.CENTER_IN_PARENT)
            removeRule(RelativeLayout.CENTER_VERTICAL)
            removeRule(RelativeLayout.CENTER_HORIZONTAL)
            when (alignment) {
                FpvComponent.Alignment.CENTER -> {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                FpvComponent.Alignment.TOP -> {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                FpvComponent.Alignment.LEFT -> {
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }
        }
    }

    override fun showTarget(type: FpvComponent.TargetType) {
        // Exactly one marker is visible after each branch.
        when (type) {
            FpvComponent.TargetType.CENTER -> {
                binding.horizontalCenter.visibility = View.GONE
                binding.reticle.visibility = View.GONE
                binding.target.visibility = View.VISIBLE
            }
            FpvComponent.TargetType.HORIZONTAL_LEVEL -> {
                binding.horizontalCenter.visibility = View.VISIBLE
                binding.target.visibility = View.GONE
                binding.reticle.visibility = View.GONE
            }
            FpvComponent.TargetType.RETICLE -> {
                binding.horizontalCenter.visibility = View.GONE
                binding.target.visibility = View.GONE
                binding.reticle.visibility = View.VISIBLE
            }
        }
    }

    override fun hideTarget() {
        binding.horizontalCenter.visibility = View.GONE
        binding.target.visibility = View.GONE
        binding.reticle.visibility = View.GONE
    }

    override fun setZOrderMediaOverlay(onTop: Boolean) {
        // Stored so that feed views created later get the same z-order.
        forceSetZMediaOverlay = onTop
        djiView?.setSurfaceViewZOrderOnTop(onTop)
    }

    //endregion

    //region reticle part interface

    private fun switchReticleVisibility(isVisible: Boolean) {
        // Showing the reticle hides the other markers; hiding it hides all three.
        if (isVisible) {
            showTarget(FpvComponent.TargetType.RETICLE)
        } else {
            hideTarget()
        }
    }

    //endregion

    //region range finder part interface
    private fun switchRangeFinderVisibility(isVisible: Boolean) {
        binding.rangeFinder.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //endregion

    override fun setIsLiveStreamingSupported(isSupported: Boolean) {
        // Only forwards the flag to WidgetsSettings; this view keeps no copy of it.
        WidgetsSettings.setIsLiveStreamingSupported(isSupported)
    }

    override fun getMediaGalleryWidgetClickFlow(): Flowable<Unit> {
        // The click flows below come straight from WidgetsSettings, with no transformation here.
        return WidgetsSettings.getMediaGalleryWidgetClickFlow()
    }

    override fun getLiveStreamWidgetClickFlow(): Flowable<Unit> {
        return WidgetsSettings.getLiveStreamWidgetClickFlow()
    }

    override fun getSetupRtmpUrlClickFlow(): Flowable<String> {
        return WidgetsSettings.getSetupRtmpUrlClickFlow()
    }

    override fun getStartStreamClickFlow(): Flowable<Unit> {
        return WidgetsSettings.getStartStreamClickFlow()
    }

    override fun getStopStreamClickFlow(): Flowable<Unit> {
        return WidgetsSettings.getStopStreamClickFlow()
    }

    override fun getSetupNewResolutionClickFlow(): Flowable<LiveStreamResolutionType> {
        return WidgetsSettings.getSetupNewResolutionClickFlow()
    }

    /**
     * Disposes every current subscription and installs a fresh container for the next attach.
     */
    private fun dispose() {
        disposables.dispose()
        disposables = CompositeDisposable()
    }
}
