/*
 * Switches what a tap on the live view does, between SPOT_METER and a focus mode. The start value
 * comes from the preferences, or SPOT_METER if there are none. While the widget is attached, it
 * observes the shared "ControlMode" key in the keyed store, so changes made elsewhere also land in
 * showControlMode. A tap works out the next mode, saves it to the preferences, publishes it to the
 * store and shows it. The icon shape is drawn in onDraw from `controlMode`: a circle for metering
 * and a square for focus.
 */
package com.garderix.djiv5.ui.cameracore.widget.focusexposureswitch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.UxsdkWidgetFocusExposureSwitchBinding
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesManager
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import com.garderix.djiv5.ui.core.communication.UXKeys
import com.garderix.djiv5.ui.core.util.SettingDefinitions
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.planner.customui.showWord
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Switches what a tap on the live view does: meter exposure there (circle icon) or focus there
 * (square icon; manual focus when the camera is in MF). The choice is shared through the keyed
 * store and kept in the preferences.
 */
class FocusExposureSwitchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ICameraIndex {
    private val binding = UxsdkWidgetFocusExposureSwitchBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This builds the key from the same name that FocusModeWidget uses, which gives both widgets
     * one shared value.
     */
    private val controlModeKey = UXKeys.create("ControlMode")
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_DEFAULT
    /**
     * If GlobalPreferencesManager has no instance, the widget starts in SPOT_METER.
     */
    private var controlMode = GlobalPreferencesManager.getInstance()?.getControlMode() ?: SettingDefinitions.ControlMode.SPOT_METER
    private var disposable: Disposable? = null

    init {
        // A FrameLayout skips onDraw unless this flag is cleared, and without it the circle or
        // square would never be drawn.
        setWillNotDraw(false)
        showControlMode(controlMode)
        setOnClickListener { switchControlMode() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every value published under the key is cast to ControlMode and shown on the view's
        // thread. The subscription is disposed on detach.
        disposable = ObservableInMemoryKeyedStore.getInstance().addObserver(controlModeKey)
            .subscribe { mode -> post { showControlMode(mode as SettingDefinitions.ControlMode) } }
    }

    override fun onDetachedFromWindow() {
        disposable?.dispose()
        super.onDetachedFromWindow()
    }

    private fun switchControlMode() {
        // From SPOT_METER, the camera's current focus mode picks the next mode: MANUAL gives
        // MANUAL_FOCUS, while AUTO, any other value or null gives AUTO_FOCUS. From either focus
        // mode, a tap goes back to SPOT_METER.
        val newMode = if (controlMode == SettingDefinitions.ControlMode.SPOT_METER) {
            // The focus mode is read only at tap time, so the camera index and lens only need to
            // be current when the tap happens.
            val focusMode = KeyManager.getInstance().getValue(KeyTools.createCameraKey(CameraKey.KeyCameraFocusMode, cameraIndex, lensType))
            if (focusMode == CameraFocusMode.MANUAL) SettingDefinitions.ControlMode.MANUAL_FOCUS else SettingDefinitions.ControlMode.AUTO_FOCUS
        } else {
            SettingDefinitions.ControlMode.SPOT_METER
        }
        GlobalPreferencesManager.getInstance()?.setControlMode(newMode)
        ObservableInMemoryKeyedStore.getInstance().setValue(controlModeKey, newMode)
        // The new mode is shown at once without waiting for the store observer, which works even
        // while the widget is detached.
        showControlMode(newMode)
    }

    private fun showControlMode(mode: SettingDefinitions.ControlMode) {
        controlMode = mode
        binding.focusExposureSwitchImageView.contentDescription = mode.name
        // The label choice uses the same test as onDraw: exposure text with the circle, focus text
        // with the square.
        binding.focusExposureSwitchImageView.showWord(R.drawable.ic_target, if (mode == SettingDefinitions.ControlMode.SPOT_METER) R.string.fpv_settings_exposure else R.string.focus)
        // This redraws the icon, because its shape depends on `controlMode`.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is a third of the shorter side. For example, a 48×36 px view gives r = 12, so
        // the circle or square is 24 px across and centred.
        val r = minOf(width, height) / 3f
        if (controlMode == SettingDefinitions.ControlMode.SPOT_METER) {
            canvas.drawCircle(width / 2f, height / 2f, r, iconPaint)
        } else {
            canvas.drawRect(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, iconPaint)
        }
    }

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    /**
     * Nothing needs to re-listen here, because the camera key is built anew at each tap.
     */
    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
    }
}
