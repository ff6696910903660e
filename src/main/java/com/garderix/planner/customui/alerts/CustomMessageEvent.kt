package com.garderix.planner.customui.alerts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.MessageEventBinding
import com.garderix.planner.utils.AnimUtils

/**
 * Shows one message at a time over the screen: it fades in, stays a few seconds and fades out. A
 * new message replaces the one on screen and restarts the timer.
 */
class CustomMessageEvent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = MessageEventBinding.inflate(LayoutInflater.from(context), this, true)

    private val hideRunnable = Runnable { AnimUtils.fadeOut(binding.messageEventEntity) }

    init {
        binding.messageEventEntity.visibility = GONE
        binding.messageEventEntity.setOnClickListener { hide() }
    }

    fun show(message: String) {
        removeCallbacks(hideRunnable)
        binding.messageText.text = message
        AnimUtils.fadeIn(binding.messageEventEntity)
        postDelayed(hideRunnable, SHOW_MILLIS)
    }

    private fun hide() {
        removeCallbacks(hideRunnable)
        hideRunnable.run()
    }

    private companion object {
        const val SHOW_MILLIS = 3000L
    }
}
