/*
 * Shows the shutter speed of the selected camera and lens under the title "SHUTTER", with the base
 * class handling listening, source changes and the missing-value text.
 */
package com.garderix.djiv5.ui.visualcamera.shutter

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.visualcamera.CameraConfigInfoWidget
import com.garderix.djiv5.ui.widgets.utils.getShutterSpeedDisplayName
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.value.camera.CameraShutterSpeed

/** Shows the camera's shutter speed. */
class CameraConfigShutterWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CameraConfigInfoWidget<CameraShutterSpeed>(context, attrs, defStyleAttr) {
    override val keyInfo: DJIKeyInfo<CameraShutterSpeed> get() = CameraKey.KeyShutterSpeed
    override val title: String get() = "SHUTTER"

    /**
     * The display-name helper receives only non-null values from the base.
     */
    override fun format(value: CameraShutterSpeed): String = getShutterSpeedDisplayName(value)
}
