/*
 * Renders a single button that switches a camera's thermal or multispectral view between
 * side-by-side picture-in-picture and a single-image mode, reading and writing the camera's
 * settings through KeyManager. Construction reads the current video stream source to pick a lens
 * type, wires the click handler and then syncs the button with the camera's current display mode.
 * A click reads that mode again and writes the opposite one, and the background changes only once
 * the write is confirmed. The widget keeps two pieces of state, cameraIndex and lensType, and
 * every camera key is rebuilt from cameraIndex each time it is read, so updateCameraSource can
 * retarget all later calls.
 */
package com.garderix.djiv5.ui.widgets.splitscreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewSplitScreenBinding
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.MultiSpectralDisplayMode
import dji.sdk.keyvalue.value.camera.ThermalDisplayMode
import dji.sdk.keyvalue.value.camera.ThermalPIPPosition
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SplitScreenWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attach set to true makes the layout a child of this FrameLayout; its root is
     * the clickable area whose background shows the on or off state.
     */
    private val binding = ViewSplitScreenBinding.inflate(LayoutInflater.from(context), this, true)

    private val sbs = binding.root

    /**
     * The camera keys are built on each access, with the current cameraIndex.
     */
    private val thermalDisplayMode get() = KeyTools.createCameraKey(
        CameraKey.KeyThermalDisplayMode,
        cameraIndex,
        CameraLensType.CAMERA_LENS_THERMAL
    )

    private val multiSpectralDisplayMode get() = KeyTools.createCameraKey(
        CameraKey.KeyMultiSpectralDisplayMode,
        cameraIndex,
        CameraLensType.CAMERA_LENS_MS_NDVI
    )

    private val cameraZoomRatiosKey get() = KeyTools.createCameraKey(
        CameraKey.KeyCameraZoomRatios,
        cameraIndex,
        CameraLensType.CAMERA_LENS_ZOOM
    )

    private val thermalZoomRatiosKey get() = KeyTools.createCameraKey(
        CameraKey.KeyThermalZoomRatios,
        cameraIndex,
        CameraLensType.CAMERA_LENS_THERMAL
    )

    /**
     * Also read by setupSbsState, which writes SIDE_BY_SIDE when the thermal view is already in
     * PIP.
     */
    internal val thermalPiPPosition get() = KeyTools.createCameraKey(
        CameraKey.KeyThermalPIPPosition,
        cameraIndex,
        CameraLensType.CAMERA_LENS_THERMAL
    )

    /**
     * Both fields must be declared above the init block, because Kotlin runs initializers in
     * source order and setupSbsState reads lensType and cameraIndex.
     */
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = initCameraLensType()

    init {
        setupClickListener()
        setupSbsState()
    }

    /**
     * Both fields are assigned before setupSbsState runs, so the keys it builds and the lens
     * branch it takes match the new source.
     */
    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        setupSbsState()
    }

    /**
     * Flips the current mode instead of keeping a local flag, so it stays correct if the mode was
     * changed elsewhere; if reading the mode fails, nothing happens and the UI is left as it was.
     */
    private fun onWidgetClick() {
        when (lensType) {
            CameraLensType.CAMERA_LENS_THERMAL -> {
                KeyManager.getInstance().getValue(thermalDisplayMode, object : CommonCallbacks.CompletionCallbackWithParam<ThermalDisplayMode> {
                    override fun onSuccess(mode: ThermalDisplayMode) {
                        if (mode == ThermalDisplayMode.PIP) {
                            // Example: the camera reports PIP, so this writes THERMAL_ONLY, and
                            // only after that write succeeds does the background switch to
                            // inactive.
                            setThermalSplitScreen(false, { setSbsBackground(false) })
                        } else {
                            setThermalSplitScreen(true, { setSbsBackground(true) })
                        }
                    }
                    override fun onFailure(error: IDJIError) {}
                })
            }
            CameraLensType.CAMERA_LENS_MS_NDVI -> {
                KeyManager.getInstance().getValue(multiSpectralDisplayMode, object : CommonCallbacks.CompletionCallbackWithParam<MultiSpectralDisplayMode> {
                    override fun onSuccess(mode: MultiSpectralDisplayMode) {
                        if (mode == MultiSpectralDisplayMode.PIP) {
                            setMultiSpectralSplitScreen(false, { setSbsBackground(false) })
                        } else {
                            setMultiSpectralSplitScreen(true,{ setSbsBackground(true) })
                        }
                    }
                    override fun onFailure(error: IDJIError) {}
                })
            }
            else -> {
                // Any lens other than thermal or NDVI hides the whole widget, not only the button.
                setSbsVisibility(false)
                setSbsBackground(false)
            }
        }
    }

    private fun setupClickListener() {
        binding.root.setOnClickListener {
            onWidgetClick()
        }
    }

    /**
     * Syncs the button with the camera when the widget is built or retargeted; it sets visibility
     * at once, and the background follows when the asynchronous read returns.
     */
    private fun setupSbsState() {
        when (lensType) {
            CameraLensType.CAMERA_LENS_THERMAL -> {
                setSbsVisibility(true)
                KeyManager.getInstance().getValue(thermalDisplayMode, object : CommonCallbacks.CompletionCallbackWithParam<ThermalDisplayMode> {
                    override fun onSuccess(mode: ThermalDisplayMode) {
                        // When PIP is already on, the layout is forced to side by side with no
                        // callback, so a failed write goes unnoticed.
                        if (mode == ThermalDisplayMode.PIP) {
                            setSbsBackground(true)
                            KeyManager.getInstance().setValue(
                                thermalPiPPosition, ThermalPIPPosition.SIDE_BY_SIDE,
                                null
                            )
                        } else {
                            setSbsBackground(false)
                            // Any mode other than PIP is replaced with THERMAL_ONLY, so opening
                            // the widget can change the camera's display.
                            setThermalSplitScreen(false)
                        }
                    }
                    // A failed read leaves the button visible but shown as inactive.
                    override fun onFailure(error: IDJIError) {
                        setSbsBackground(false)
                    }
                })
            }
            CameraLensType.CAMERA_LENS_MS_NDVI -> {
                setSbsVisibility(true)
                KeyManager.getInstance().getValue(multiSpectralDisplayMode, object : CommonCallbacks.CompletionCallbackWithParam<MultiSpectralDisplayMode> {
                    override fun onSuccess(mode: MultiSpectralDisplayMode) {
                        if (mode == MultiSpectralDisplayMode.PIP) {
                            setSbsBackground(true)
                        } else {
                            setSbsBackground(false)
                            setMultiSpectralSplitScreen(false)
                        }
                    }
                    override fun onFailure(error: IDJIError) {
                        setSbsBackground(false)
                    }
                })
            }
            else -> {
                setSbsVisibility(false)
                setSbsBackground(false)
            }
        }
    }

    /**
     * onSuccess runs after the display mode write succeeds; when turning PIP on, it waits for the
     * position write too, whatever that write's result, while onFailure runs only if the mode
     * write fails.
     */
    private fun setThermalSplitScreen(isSplitScreen: Boolean, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        val mode = if (isSplitScreen) ThermalDisplayMode.PIP else ThermalDisplayMode.THERMAL_ONLY
        KeyManager.getInstance().setValue(thermalDisplayMode, mode, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                if (isSplitScreen) {
                    // Started but not awaited: the zoom copy runs alongside the position write,
                    // and its result never reaches the callbacks.
                    equalizeZoomLevels()
                    KeyManager.getInstance().setValue(
                        thermalPiPPosition, ThermalPIPPosition.SIDE_BY_SIDE,
                        object : CommonCallbacks.CompletionCallback {
                            override fun onSuccess() {
                                onSuccess?.invoke()
                            }
                            override fun onFailure(error: IDJIError) {
                                // The position write's failure still reports success, because the
                                // display mode itself was set and the button should match it.
                                onSuccess?.invoke()
                            }
                        }
                    )
                } else {
                    onSuccess?.invoke()
                }
            }

            override fun onFailure(error: IDJIError) {
                onFailure?.invoke()
            }
        })
    }

    /**
     * Unlike the thermal path, this neither sets a PIP position nor matches zoom levels; it only
     * swaps PIP and NDVI_ONLY.
     */
    private fun setMultiSpectralSplitScreen(isSplitScreen: Boolean, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        val mode = if (isSplitScreen) MultiSpectralDisplayMode.PIP else MultiSpectralDisplayMode.NDVI_ONLY
        KeyManager.getInstance().setValue(multiSpectralDisplayMode, mode, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                onSuccess?.invoke()
            }

            override fun onFailure(error: IDJIError) {
                onFailure?.invoke()
            }
        })
    }

    /**
     * Copies the thermal lens zoom ratio onto the zoom lens so both halves of the split view show
     * the same framing, e.g. a thermal ratio of 4.0 is written as 4.0 to the zoom lens; a null
     * value or any failure is only logged.
     */
    internal fun equalizeZoomLevels() {
        KeyManager.getInstance().getValue(thermalZoomRatiosKey, object : CommonCallbacks.CompletionCallbackWithParam<Double> {
            override fun onSuccess(zoomLevel: Double?) {
                if (zoomLevel != null) {
                    KeyManager.getInstance().setValue(cameraZoomRatiosKey, zoomLevel, object : CommonCallbacks.CompletionCallback {
                        override fun onSuccess() {
                            // No need to do anything on success
                        }

                        override fun onFailure(error: IDJIError) {
                            Logger.logError("Failed to set camera zoom level to equalize zoom levels: ${error.description()}, ${error.errorCode()}")
                        }
                    })
                } else {
                    Logger.logError("Thermal zoom level is null. Not equalizing zoom levels")
                }
            }

            override fun onFailure(error: IDJIError) {
                Logger.logError("Failed to get thermal zoom level to equalize zoom levels: ${error.description()}, ${error.errorCode()}")
            }
        })
    }

    /**
     * Sets the visibility of the whole widget; GONE also removes it from layout.
     */
    private fun setSbsVisibility(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Active and inactive states differ only in the background drawable of the root view.
     */
    private fun setSbsBackground(isActive: Boolean) {
        sbs.setBackgroundResource(
            if (isActive) R.drawable.sbs_button_bg_active else R.drawable.sbs_button_bg
        )
    }

    /**
     * Uses the blocking getValue, so the lens type is known before init runs; it calls
     * getComponentIndexType directly because cameraIndex may not be assigned yet when this runs.
     */
    private fun initCameraLensType(): CameraLensType {
        val cameraVideoStreamSourceKey = KeyTools.createKey(
            CameraKey.KeyCameraVideoStreamSource,
            getComponentIndexType()
        )
        // A null result from the key ends up as CAMERA_LENS_DEFAULT.
        val value = KeyManager.getInstance().getValue(cameraVideoStreamSourceKey) as CameraVideoStreamSourceType? ?: return CameraLensType.CAMERA_LENS_DEFAULT
        return value.toCameraLensType()
    }
}
