/*
 * Shows a countdown text with two buttons and forwards each button's click to a callback supplied
 * by the caller. Setting a callback again replaces the previous one for that button.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewReturnHomeTimerAlertBinding

class ReturnHomeTimerAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewReturnHomeTimerAlertBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnCancelRthClick(onClick: () -> Unit) {
        binding.btnCancelRth.setOnClickListener {
            onClick.invoke()
        }
    }

    fun setOnRthNowClick(onClick: () -> Unit) {
        binding.btnRthNow.setOnClickListener {
            onClick.invoke()
        }
    }

    /**
     * The text is shown as given, with no formatting applied here.
     */
    fun setCountdownTime(timeFormatted: String) {
        binding.tvCountdown.text = timeFormatted
    }
}
