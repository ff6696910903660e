/*
 * Drives the default FPV controls layout from saved preferences and user taps. It shows or hides
 * child widgets from stored selections, pushes reticle, range finder and grid settings through the
 * optional callback, and wires handlers so opening one panel closes the panels it overlaps. Call
 * initialize once with a camera index to do this setup. initializeWhenActive starts Rx
 * subscriptions to orbit inspection and dual control state, held in one CompositeDisposable that
 * dispose releases. updateCameraSource forwards each lens change to every camera-aware child
 * widget.
 */
package com.garderix.djiv5.ui.core.widget.fpv.defaultfpvcontrols

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewFpvControlsBinding
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import com.garderix.djiv5.entities.fpvsettings.FpvSettings
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.APERTURE_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.COMPASS_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.DRONE_ORIENTATION_COMPASS
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.EV_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.EXPOSURE_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.ISO_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.OBSTACLE_RADAR_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.PHOTO_FILE_FORMAT_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.RANGE_FINDER_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.RETICLE_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.SHUTTER_KEY
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey.WHITE_BALANCE_KEY
import com.garderix.djiv5.utils.shouldShowCameraControl
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.roundToInt

/**
 * applySettingsOnFpv may be null, in which case reticle, range finder and grid settings are simply
 * not pushed. resourcesProvider is a function, so resources are fetched each time a margin is
 * computed.
 */
class DefaultFpvControlsWidgetManager(
    private val binding: ViewFpvControlsBinding,
    private val preferencesManager: PreferencesManager,
    private val applySettingsOnFpv: ((FpvSettings) -> Unit)?,
    private val rebuildListener: OnFpvSettingsRebuildListener,
    private val resourcesProvider: () -> Resources,
) {

    /**
     * Non-null only between initializeWhenActive and dispose; the ?.add calls rely on this.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Creates no subscriptions, so nothing here needs dispose; preference-based visibility is
     * applied before the handlers are attached.
     */
    fun initialize(cameraIndex: ComponentIndexType) {
        initFpvSettingsItemsVisibility()
        setupCameraSwitchWidget(cameraIndex)
        setupExposureTelemetry()
        setupFpvSettings()
        setupCameraModeWidget()
        setupManualFocusWidget()
        setupLiveStream()
        setupZLevels()
    }

    /**
     * Disposing first stops subscriptions from an earlier call. A fresh container is needed
     * because RxJava disposes anything added to an already disposed CompositeDisposable.
     */
    fun initializeWhenActive() {
        dispose()
        compositeDisposable = CompositeDisposable()
        startListeningToOrbitInspectionState()
        startListeningToDualControlState()
    }

    /**
     * A second call does nothing because the field is already null.
     */
    fun dispose() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    /**
     * Visibility is adjusted for thermal versus other lenses before the same index and lens pair
     * reach each child widget.
     */
    fun updateCameraSource(
        cameraIndex: ComponentIndexType,
        lensType: CameraLensType
    ) {
        updateVisibilityByCameraLensType(lensType)
        binding.superResInfoWidget.updateCameraSource(cameraIndex, lensType)
        binding.cameraCaptureWidget.updateCameraSource(cameraIndex, lensType)
        binding.focalZoomWidget.updateCameraSource(cameraIndex, lensType)
        binding.exposureFocusControls.updateCameraSource(cameraIndex, lensType)
        binding.manualFocusWidget.updateCameraSource(cameraIndex, lensType)
        binding.exposureTelemetry.updateCameraSource(cameraIndex, lensType)
        binding.sbs.updateCameraSource(cameraIndex, lensType)
    }

    private fun startListeningToDualControlState() {
        // Applies the current value at once, so the layout is correct before the first emission; a
        // missing value counts as Inactive.
        val dualControlState = RcDroneDataApi.dualControlState.value ?: DualControlState.Inactive

        switchCameraControlVisibility(dualControlState)

        compositeDisposable?.add(
            RcDroneDataApi.dualControlState.flowable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    switchCameraControlVisibility(it)
                }, {
                    // On a stream error the layout falls back to the Inactive state, and the
                    // subscription ends.
                    switchCameraControlVisibility(DualControlState.Inactive)
                })
        )
    }

    /**
     * The second left layout gets a different start margin depending on whether camera controls
     * are shown. Dimensions are float pixels rounded to int, for example 12.5 becomes 13.
     */
    private fun switchCameraControlVisibility(state: DualControlState) {
        val shouldShowCameraControlWidget = shouldShowCameraControl(state)
        binding.cameraControlsLayout.visibility = if (shouldShowCameraControlWidget) View.VISIBLE else View.GONE

        binding.layoutInterferingCameraSwitch2.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = if (shouldShowCameraControlWidget) {
                resourcesProvider().getDimension(R.dimen.default_fpv_second_left_layout_margin_start_with_camera_control).roundToInt()
            } else {
                resourcesProvider().getDimension(R.dimen.default_fpv_second_left_layout_margin_start_without_camera_control).roundToInt()
            }
        }
    }

    /**
     * If no orbit inspection state source is returned, nothing is subscribed.
     */
    private fun startListeningToOrbitInspectionState() {
        FpvDroneDataApi.getOrbitInspectionState()?.flowable
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // Only the Calibration substate sets the flag; any other state clears it.
                val isInOrbitInspectionCalibration = (it is OrbitInspectionState.InOrbitInspection.Calibration)
                preferencesManager.saveIsReticleVisibleForOrbitInspectionCalibration(isInOrbitInspectionCalibration)
                // false means the saved reticle selection is used as is, combined with the
                // calibration flag.
                setReticleVisibility(false)
            }, {
                preferencesManager.saveIsReticleVisibleForOrbitInspectionCalibration(false)
                setReticleVisibility(false)
            })
            ?.apply { compositeDisposable?.add(this) }
    }

    private fun setReticleVisibility(isFpvSettingsTool: Boolean = true) {
        val isReticleSelected = preferencesManager.isFpvSettingsSelected(RETICLE_KEY)
        val isReticleVisibleForOrbitInspectionCalibration = preferencesManager.isReticleVisibleForOrbitInspectionCalibration()
        // With isFpvSettingsTool true the saved selection is inverted. For example, selected true
        // and calibration false gives false. With isFpvSettingsTool false, selected false and
        // calibration true gives true, because calibration forces the reticle on.
        val isReticleVisible = (if (isFpvSettingsTool) !isReticleSelected else isReticleSelected) || isReticleVisibleForOrbitInspectionCalibration
        applySettingsOnFpv?.invoke(FpvSettings.BooleanSettings(RETICLE_KEY, isReticleVisible))
    }

    private fun initFpvSettingsItemsVisibility() {
        // Drone orientation
        val droneOrientationSelected = preferencesManager.isFpvSettingsSelected(DRONE_ORIENTATION_COMPASS)
        binding.orientationCompassWidget.visibility = if (droneOrientationSelected) View.VISIBLE else View.GONE

        val compassSelected = preferencesManager.isFpvSettingsSelected(COMPASS_KEY)
        binding.hsiCompass.visibility = if (compassSelected) View.VISIBLE else View.GONE

        val isReticleVisible = preferencesManager.isFpvSettingsSelected(RETICLE_KEY)
        applySettingsOnFpv?.invoke(FpvSettings.BooleanSettings(RETICLE_KEY, isReticleVisible))

        // Range finder
        val isRangeFinderVisible = preferencesManager.isFpvSettingsSelected(RANGE_FINDER_KEY)
        applySettingsOnFpv?.invoke(FpvSettings.BooleanSettings(RANGE_FINDER_KEY, isRangeFinderVisible))

        // Radar
        val isObstacleRadarVisible = preferencesManager.isFpvSettingsSelected(OBSTACLE_RADAR_KEY)
        binding.obstacleRadar.visibility = if (isObstacleRadarVisible) View.VISIBLE else View.GONE

        // Telemetry
        val isTelemetryVisible = preferencesManager.isFpvSettingsSelected(EXPOSURE_KEY)
        binding.exposureTelemetry.visibility = if (isTelemetryVisible) View.VISIBLE else View.GONE

        // The whole grid configuration is pushed as a single settings object.
        val gridSettings = preferencesManager.getFpvGridSettings()
        applySettingsOnFpv?.invoke(FpvSettings.GridSettings(gridSettings))

        // Each telemetry item follows its own key, separately from EXPOSURE_KEY, which hides or
        // shows the whole widget.
        binding.exposureTelemetry.isoWidgetVisibility = preferencesManager.isFpvSettingsSelected(ISO_KEY)
        binding.exposureTelemetry.shutterWidgetVisibility = preferencesManager.isFpvSettingsSelected(SHUTTER_KEY)
        binding.exposureTelemetry.apertureWidgetVisibility = preferencesManager.isFpvSettingsSelected(APERTURE_KEY)
        binding.exposureTelemetry.evWidgetVisibility = preferencesManager.isFpvSettingsSelected(EV_KEY)
        binding.exposureTelemetry.wbWidgetVisibility = preferencesManager.isFpvSettingsSelected(WHITE_BALANCE_KEY)
        binding.exposureTelemetry.photoFileFormatWidgetVisibility = preferencesManager.isFpvSettingsSelected(PHOTO_FILE_FORMAT_KEY)
    }

    private fun setupZLevels() {
        // Raising these panels above siblings at default elevation makes them draw over other
        // controls when shown.
        binding.exposurePanel.z = 2f
        binding.fpvSettingsPanel.z = 2f
    }

    private fun setupCameraSwitchWidget(cameraIndex: ComponentIndexType) {
        binding.cameraSwitchSettingsView.updateCurrent(cameraIndex)
        // Expanding the camera switch closes both panels and hides the layouts that overlap it.
        // Collapsing restores only those layouts, not the panels.
        binding.cameraSwitchSettingsView.setExpandAction {
            setExposurePanelVisibility(false)
            setFpvSettingsPanelVisibility(false)
            setVisibilityForWidgetsInterferingCameraSwitching(false)
        }
        binding.cameraSwitchSettingsView.setCollapseAction {
            setVisibilityForWidgetsInterferingCameraSwitching(true)
        }
    }

    private fun setupExposureTelemetry() {
        binding.exposureTelemetry.setOnExposureSettingsClickListener {
            // Toggles the panel. If it was closed, the settings panel is closed and the camera
            // switch collapsed before opening it; true.xor(active) is just !active.
            val isExposureSettingsWidgetActive = binding.exposurePanel.visibility == View.VISIBLE
            if (isExposureSettingsWidgetActive.not()) {
                setFpvSettingsPanelVisibility(false)
                binding.cameraSwitchSettingsView.setCollapsed()
            }
            setExposurePanelVisibility(true.xor(isExposureSettingsWidgetActive))
        }
    }

    private fun setupFpvSettings() {
        binding.fpvSettingsTool.setOnClickListener {
            // isActive tracks panel visibility because setFpvSettingsPanelVisibility sets both
            // together.
            val isFpvSettingsToolActive = binding.fpvSettingsTool.isActive
            if (isFpvSettingsToolActive) {
                setFpvSettingsPanelVisibility(false)
            } else {
                // The listener runs before the panel is shown, so its content is rebuilt on every
                // open.
                rebuildListener.onRebuildFpvSettings()
                setFpvSettingsPanelVisibility(true)
                setExposurePanelVisibility(false)
                binding.cameraSwitchSettingsView.setCollapsed()
            }
        }
    }

    private fun setupCameraModeWidget() {
        // While camera mode is expanded the focal zoom widget is hidden, and it returns on
        // collapse.
        binding.cameraModeWidget.setExpandAction() {
            setExposurePanelVisibility(false)
            setFpvSettingsPanelVisibility(false)
            binding.focalZoomWidget.updateVisibility(false)
        }
        binding.cameraModeWidget.setCollapseAction() {
            binding.focalZoomWidget.updateVisibility(true)
        }
    }

    private fun setupManualFocusWidget() {
        binding.manualFocusWidget.setOnVisibilityChangeListener {
            // The second left layout is shown exactly when manual focus is not.
            binding.secondLeftLayout.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    private fun setupLiveStream() {
        binding.liveStreamWidgetFpv.setOnClickListener {
            if (binding.liveStreamSettings.visibility == View.VISIBLE) {
                binding.liveStreamSettings.visibility = View.GONE
            } else {
                binding.liveStreamSettings.visibility = View.VISIBLE
                // Each time the page opens it is refilled from the stored streaming flag and RTMP
                // URL.
                binding.liveStreamSettings.setupPageOnInit(
                    preferencesManager.getIsStreaming(),
                    preferencesManager.getRtmpUrlPreference(),
                )
            }
        }

        // The close button is looked up from the root; if it is not found, no listener is set.
        binding.root.findViewById<ImageView>(R.id.closeRtmpSettingsButton)?.setOnClickListener {
            toggleVisibility(binding.liveStreamSettings)
        }

        // Streaming state is read once here at setup; later changes arrive through
        // setupPageOnInit.
        binding.liveStreamSettings.setIsStreaming(preferencesManager.getIsStreaming())
    }

    private fun setVisibilityForWidgetsInterferingCameraSwitching(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.layoutInterferingCameraSwitch1.visibility = visibility
        binding.layoutInterferingCameraSwitch2.visibility = visibility
    }

    /**
     * The tool's active state and the panel are kept in step. Closing resets the panel menu to
     * home, so the next open starts at the top.
     */
    private fun setFpvSettingsPanelVisibility(isVisible: Boolean) {
        binding.fpvSettingsTool.isActive = isVisible
        binding.fpvSettingsPanel.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible.not()) {
            binding.fpvSettingsPanel.goHomeSettingsMenu()
        }
    }

    /**
     * The telemetry button's active look follows the panel's visibility.
     */
    private fun setExposurePanelVisibility(isVisible: Boolean) {
        binding.exposureTelemetry.setExposureSettingsWidgetActive(isVisible)
        binding.exposurePanel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun toggleVisibility(view: View) {
        val visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        view.visibility = visibility
    }

    private fun updateVisibilityByCameraLensType(lensType: CameraLensType) {
        // A thermal lens hides telemetry even if it is selected. For any other lens, for example a
        // wide lens with EXPOSURE_KEY off, telemetry still stays hidden, while the focus controls
        // stay visible.
        val isNoneThermalCameraType = lensType != CameraLensType.CAMERA_LENS_THERMAL
        val isTelemetryVisible = preferencesManager.isFpvSettingsSelected(EXPOSURE_KEY)
        binding.exposureTelemetry.visibility =
            if (isNoneThermalCameraType && isTelemetryVisible) View.VISIBLE else View.GONE
        binding.exposureFocusControls.visibility =
            if (isNoneThermalCameraType) View.VISIBLE else View.GONE
        binding.manualFocusWidget.updateVisibility(isNoneThermalCameraType)
        binding.exposureTelemetry.updateExposureSettingsVisibility(isNoneThermalCameraType)
    }
}
