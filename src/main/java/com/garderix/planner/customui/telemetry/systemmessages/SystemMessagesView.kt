/*
 * Hosts the system message list in a FrameLayout and decides when the panel shows itself and when
 * an alert sound plays. postMessages passes each update to the adapter. Only when the update has
 * new messages does it play a sound and possibly auto-open the panel; otherwise it may close a
 * panel that it opened itself. visibilityType records whether the panel is hidden, opened
 * automatically, or opened by the user, and its setter keeps the view's visibility in step. Sounds
 * play only after setSoundManager has been called; until then, alerts are skipped without error.
 */
package com.garderix.planner.customui.telemetry.systemmessages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.entities.systemmessages.DisplayableSystemStatusUpdate
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.planner.databinding.SystemMessagesViewBinding
import com.garderix.planner.model.sound.SoundManager

class SystemMessagesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SystemMessagesViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = SystemMessagesAdapter()

    private var visibilityType = Visibility.HIDDEN
        set(value) {
            // AUTO_VISIBLE and OPENED_VISIBLE both show the view; HIDDEN uses GONE, which removes
            // the view from layout rather than leaving empty space.
            visibility = when (value) {
                Visibility.AUTO_VISIBLE, Visibility.OPENED_VISIBLE -> View.VISIBLE
                else -> View.GONE
            }
            field = value
        }
    private var soundManager: SoundManager? = null

    init {
        binding.systemMessagesList.adapter = adapter
    }

    fun postMessages(update: DisplayableSystemStatusUpdate) {
        // The list is replaced before any visibility decision, so a hidden panel already holds the
        // current messages when it is opened.
        adapter.submitList(update.statusUpdate.messages)

        if (!update.hasNewMessages) {
            hideMessagesIfAutoOpenedAndNoAutoDisplay(update)
        } else {
            playSoundFromUpdate(update)
            displayMessagesIfEnabledFromUpdate(update)
        }
    }

    fun setSoundManager(soundManager: SoundManager) {
        this.soundManager = soundManager
    }

    fun setWidgetVisibility(isVisible: Boolean) {
        // A user choice is recorded as OPENED_VISIBLE, which
        // hideMessagesIfAutoOpenedAndNoAutoDisplay never closes.
        visibilityType = if (isVisible) {
            Visibility.OPENED_VISIBLE
        } else {
            Visibility.HIDDEN
        }
    }

    fun toggleWidgetVisibility() {
        // Only HIDDEN opens the panel, so toggling from either AUTO_VISIBLE or OPENED_VISIBLE
        // hides it.
        visibilityType = if (visibilityType == Visibility.HIDDEN) {
            Visibility.OPENED_VISIBLE
        } else {
            Visibility.HIDDEN
        }
    }

    fun isWidgetVisible(): Boolean = visibilityType.isVisible()

    private fun playSoundFromUpdate(update: DisplayableSystemStatusUpdate) {
        // Both conditions must hold: an update received outside flight, or one whose display
        // options suppress sound, plays nothing.
        if (update.statusUpdate.receivedDuringFlight && !update.displayOptions.suppressSound) {
            playSoundForUpdate(update.statusUpdate)
        }
    }

    private fun displayMessagesIfEnabledFromUpdate(update: DisplayableSystemStatusUpdate) {
        // This also turns OPENED_VISIBLE into AUTO_VISIBLE. For example, if the user opened the
        // panel and an update with displayMessages arrives, a later update without auto-display
        // messages will then close it.
        if (update.displayMessages) {
            visibilityType = Visibility.AUTO_VISIBLE
        } else {
            hideMessagesIfAutoOpenedAndNoAutoDisplay(update)
        }
    }

    private fun hideMessagesIfAutoOpenedAndNoAutoDisplay(update: DisplayableSystemStatusUpdate) {
        // Example: the panel is AUTO_VISIBLE and an update has hasMessagesForAutoDisplay false, so
        // the state becomes HIDDEN. With OPENED_VISIBLE, the same update leaves the panel open.
        if (visibilityType == Visibility.AUTO_VISIBLE && !update.hasMessagesForAutoDisplay) {
            visibilityType = Visibility.HIDDEN
        }
    }

    private fun playSoundForUpdate(statusUpdate: SystemStatusUpdate) {
        // The sound depends only on the last message's level; an empty list, a NORMAL level or a
        // missing sound manager plays nothing.
        statusUpdate.messages.lastOrNull()?.let {
            when (it.warningLevel) {
                WarningLevel.DANGER -> soundManager?.playDangerSound()
                WarningLevel.WARNING -> soundManager?.playWarningSound()
                WarningLevel.NORMAL -> {}
            }
        }
    }

    enum class Visibility {
        AUTO_VISIBLE,
        OPENED_VISIBLE,
        HIDDEN;

        fun isVisible(): Boolean {
            return this == AUTO_VISIBLE || this == OPENED_VISIBLE
        }

    }
}
