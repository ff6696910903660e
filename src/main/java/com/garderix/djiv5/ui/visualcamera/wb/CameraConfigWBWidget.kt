/*
 * Shows the white balance of the selected camera and lens under the title "WB".
 */
package com.garderix.djiv5.ui.visualcamera.wb

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.visualcamera.CameraConfigInfoWidget
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode

/** Shows the camera's white balance: the colour temperature when set by hand, else the preset. */
class CameraConfigWBWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CameraConfigInfoWidget<CameraWhiteBalanceInfo>(context, attrs, defStyleAttr) {
    override val keyInfo: DJIKeyInfo<CameraWhiteBalanceInfo> get() = CameraKey.KeyWhiteBalance
    override val title: String get() = "WB"

    /**
     * Manual mode shows the colour temperature with a K, e.g. 5600 as "5600K"; any other mode
     * shows its enum name, and a null mode shows "N/A".
     */
    override fun format(value: CameraWhiteBalanceInfo): String =
        if (value.whiteBalanceMode == CameraWhiteBalanceMode.MANUAL) "${value.colorTemperature}K"
        else value.whiteBalanceMode?.name ?: "N/A"
}
