/*
 * A switch that turns the aircraft's RTK module on or off through RTKCenter and mirrors the
 * module's reported state. While attached it listens for RTK system state and sets the check from
 * isRTKEnabled. A pressed toggle sends the new value; if that call fails, the failure is logged
 * and the switch flips back.
 */
package com.garderix.djiv5.ui.accessory

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.garderix.core.common.utils.logger.Logger
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKSystemStateListener

/** Switches the aircraft's RTK module on and off, and follows its state. */
class RTKEnabledWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle,
) : SwitchCompat(context, attrs, defStyleAttr) {
    /**
     * Listener callbacks are posted to the view so isChecked changes run on the UI thread.
     */
    private val stateListener = RTKSystemStateListener { state -> post { showEnabled(state.isRTKEnabled) } }

    init {
        text = "RTK"
        setOnCheckedChangeListener { button, checked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            RTKCenter.getInstance().setAircraftRTKModuleEnabled(checked, object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {}

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to switch RTK: ${error.description()}")
                    // Restores the opposite of the value that failed to apply.
                    post { showEnabled(!checked) }
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) RTKCenter.getInstance().addRTKSystemStateListener(stateListener)
    }

    override fun onDetachedFromWindow() {
        RTKCenter.getInstance().removeRTKSystemStateListener(stateListener)
        super.onDetachedFromWindow()
    }

    private fun showEnabled(enabled: Boolean) {
        isChecked = enabled
    }
}
