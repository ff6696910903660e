package com.garderix.planner.model.clipboard

import android.content.ClipData
import android.content.Context
import android.os.Handler
import android.os.Looper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Puts text on the system clipboard. The clipboard service is used from the main thread, so calls
 * from other threads are posted there.
 */
@Singleton
class ClipboardManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ClipboardManager {

    override fun copy(text: String) {
        val copyText = {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(CLIP_LABEL, text))
        }
        if (Looper.myLooper() == Looper.getMainLooper()) copyText() else Handler(Looper.getMainLooper()).post(copyText)
    }

    private companion object {
        const val CLIP_LABEL = "text"
    }
}
