package com.garderix.djiv5.ui.core.util

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import kotlin.concurrent.thread

object AudioUtil {
    /** Plays a raw sound resource off the calling thread and frees the player when it is done. */
    @JvmStatic
    fun playSoundInBackground(context: Context, @RawRes soundResId: Int) {
        thread(name = "AudioUtil") {
            val player = MediaPlayer.create(context, soundResId) ?: return@thread
            player.setOnCompletionListener { it.release() }
            player.start()
        }
    }
}
