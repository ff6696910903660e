package com.garderix.djiv5.ui.core.widget.hsi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.djiv5.databinding.UxsdkLiveviewPfdAttitudeDisplayWidgetBinding
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager

/** Shows the aircraft's pitch and roll on an artificial horizon while attached. */
class AttitudeDisplayWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = UxsdkLiveviewPfdAttitudeDisplayWidgetBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        KeyManager.getInstance().listen(KeyTools.createKey(FlightControllerKey.KeyAircraftAttitude), this) { _, attitude ->
            attitude ?: return@listen
            post { binding.pfdAttitudeDashBoard.setAttitude(attitude.pitch ?: 0.0, attitude.roll ?: 0.0) }
        }
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }
}
