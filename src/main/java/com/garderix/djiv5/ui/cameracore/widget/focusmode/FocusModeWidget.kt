/*
 * Shows one camera lens's focus mode and toggles it on a tap. While the widget is attached, it
 * reads the focus mode key and then listens to it, posting each value to showFocusMode.
 * showFocusMode sets the "MF"/"AF" label. When the shared "ControlMode" value is not SPOT_METER,
 * it also writes MANUAL_FOCUS or AUTO_FOCUS to both the keyed store and the preferences, which
 * keeps FocusExposureSwitchWidget in step. A tap subscribes to
 * CameraDroneActionApi.toggleFocusMode, and the result reaches the label only through the
 * listener.
 */
package com.garderix.djiv5.ui.cameracore.widget.focusmode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.databinding.UxsdkWidgetFocusModeSwitchBinding
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesManager
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import com.garderix.djiv5.ui.core.communication.UXKeys
import com.garderix.djiv5.ui.core.util.SettingDefinitions
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shows the camera's focus mode ("MF" or "AF") and toggles it on a tap. While the live view taps
 * focus (not metering), the tap control follows the focus mode, so the manual focus ring shows in
 * MF.
 */
open class FocusModeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ICameraIndex {
    private val binding = UxsdkWidgetFocusModeSwitchBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This holds the toggle subscriptions so that detaching can cancel any that are still running.
     */
    private val disposables = CompositeDisposable()
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_DEFAULT

    init {
        // A null mode shows "AF" and leaves the control mode alone.
        showFocusMode(null)
        setOnClickListener {
            disposables.add(CameraDroneActionApi.toggleFocusMode().subscribe({}, {
                Logger.logError("Failed to toggle the focus mode: ${it.message}")
            }))
        }
    }

    private fun focusModeKey() = KeyTools.createCameraKey(CameraKey.KeyCameraFocusMode, cameraIndex, lensType)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) listenToFocusMode()
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        // clear, unlike dispose, leaves the container usable, so taps after the widget is attached
        // again can still add to it.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun listenToFocusMode() {
        // The current value is shown first, and the listener then reports later changes.
        showFocusMode(KeyManager.getInstance().getValue(focusModeKey()))
        KeyManager.getInstance().listen(focusModeKey(), this) { _, mode -> post { showFocusMode(mode) } }
    }

    private fun showFocusMode(mode: CameraFocusMode?) {
        val manual = mode == CameraFocusMode.MANUAL
        // Any mode other than MANUAL, including null, shows "AF".
        binding.textViewCameraControlAf.text = if (manual) "MF" else "AF"
        val store = ObservableInMemoryKeyedStore.getInstance()
        // The key has the same name as the one FocusExposureSwitchWidget observes.
        val controlModeKey = UXKeys.create("ControlMode")
        // The store value comes first, and the preferences are only a fallback when the store has
        // no value yet.
        val currentControlMode = store.getValue(controlModeKey) ?: GlobalPreferencesManager.getInstance()?.getControlMode()
        // The focus mode is copied into the control mode only when it is known and metering is not
        // selected. For example, if the store holds MANUAL_FOCUS and the camera reports AUTO,
        // AUTO_FOCUS is written. If the store holds SPOT_METER, nothing is written. If neither the
        // store nor the preferences has a value, the check passes and the mode is written.
        if (mode != null && currentControlMode != SettingDefinitions.ControlMode.SPOT_METER) {
            val controlMode = if (manual) SettingDefinitions.ControlMode.MANUAL_FOCUS else SettingDefinitions.ControlMode.AUTO_FOCUS
            store.setValue(controlModeKey, controlMode)
            GlobalPreferencesManager.getInstance()?.setControlMode(controlMode)
        }
    }

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        // The old listener is cancelled before the new key is listened to. A detached widget
        // listens with the new key on its next attach.
        if (isAttachedToWindow) {
            KeyManager.getInstance().cancelListen(this)
            listenToFocusMode()
        }
    }
}
