/*
 * Lists every multispectral display mode as a tappable row and highlights the mode the camera
 * reports. A tap only sends the chosen mode to the camera; the highlight follows when the listened
 * key reports the change. Listening starts on attach and is cancelled on detach.
 */
package com.garderix.djiv5.ui.visualcamera.ndvi

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.MultiSpectralDisplayMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/** Picks what the multispectral camera streams (NDVI alone or with the visual picture). */
class NDVIStreamSelectionPanelWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The key is fixed to the default component index at construction.
     */
    private val displayModeKey = KeyTools.createKey(CameraKey.KeyMultiSpectralDisplayMode, getComponentIndexType())
    /**
     * associateWith keeps the enum order, so there is one row per mode, in declaration order.
     */
    private val options = MultiSpectralDisplayMode.values().associateWith { mode ->
        TextView(context).apply {
            text = mode.name
            setOnClickListener { select(mode) }
        }
    }

    init {
        orientation = VERTICAL
        options.values.forEach { addView(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips the SDK in the layout preview.
        if (isInEditMode) return
        // A null current mode leaves every row unselected.
        show(KeyManager.getInstance().getValue(displayModeKey))
        KeyManager.getInstance().listen(displayModeKey, this) { _, mode -> post { show(mode) } }
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    private fun show(current: MultiSpectralDisplayMode?) {
        // At most one row is selected, and none for null.
        options.forEach { (mode, view) -> view.isSelected = mode == current }
    }

    private fun select(mode: MultiSpectralDisplayMode) {
        // On success nothing happens here; the key listener updates the highlight. On failure only
        // a log entry is written and the highlight stays on the old mode.
        KeyManager.getInstance().setValue(displayModeKey, mode, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {}

            override fun onFailure(error: IDJIError) {
                Logger.logError("Failed to set the NDVI stream: ${error.description()}")
            }
        })
    }
}
