/*
 * Shows the aperture of the selected camera and lens under the title "F", using the base class's
 * listening and the shared display-name helper for the text.
 */
package com.garderix.djiv5.ui.visualcamera.aperture

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.visualcamera.CameraConfigInfoWidget
import com.garderix.djiv5.ui.widgets.utils.getApertureDisplayName
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.value.camera.CameraAperture

/** Shows the camera's aperture. */
class CameraConfigApertureWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CameraConfigInfoWidget<CameraAperture>(context, attrs, defStyleAttr) {
    override val keyInfo: DJIKeyInfo<CameraAperture> get() = CameraKey.KeyAperture
    override val title: String get() = "F"

    /**
     * The "N/A" case for a missing value is handled by the base before this is called.
     */
    override fun format(value: CameraAperture): String = getApertureDisplayName(value)
}
