/*
 * Registers KeyManager listeners for the camera's photo file format and the range of supported
 * formats while the widget is attached. Both keys are built once from componentIndexType, and the
 * format and range fields start as UNKNOWN and an empty list. Attaching cancels this widget's
 * listeners before registering new ones, and detaching cancels them again.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.djiv5.databinding.UxsdkWidgetBaseCameraInfoBinding
import com.garderix.djiv5.ui.widgets.utils.componentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.PhotoFileFormat
import dji.v5.manager.KeyManager

class CameraPhotoFileFormatWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = UxsdkWidgetBaseCameraInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built once when the widget is created, so it always refers to the component from
     * componentIndexType.
     */
    private val photoFileFormatKey: DJIKey<PhotoFileFormat?> = KeyTools.createKey(CameraKey.KeyPhotoFileFormat, componentIndexType)
    private var photoFileFormat = PhotoFileFormat.UNKNOWN

    private val photoFileFormatsRangeKey: DJIKey<List<PhotoFileFormat>?> = KeyTools.createKey(CameraKey.KeyPhotoFileFormatRange, componentIndexType)
    private var photoFileFormatRange = listOf<PhotoFileFormat>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels before registering so attaching again does not leave two listeners on each key.
        dispose()
        startListeningToPhotoFileFormat()
        startListeningToPhotoFileFormatRange()
    }

    override fun onDetachedFromWindow() {
        // Cancels before super so no key callback reaches the widget after it leaves the window.
        dispose()
        super.onDetachedFromWindow()
    }

    private fun startListeningToPhotoFileFormat() {
        KeyManager.getInstance().listen(photoFileFormatKey, this) { _, _ -> }
    }

    private fun startListeningToPhotoFileFormatRange() {
        KeyManager.getInstance().listen(photoFileFormatsRangeKey, this) { _, _ -> }
    }

    private fun dispose() {
        KeyManager.getInstance().cancelListen(this)
    }
}
