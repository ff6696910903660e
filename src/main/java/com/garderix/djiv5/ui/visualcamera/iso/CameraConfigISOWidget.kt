/*
 * Shows the ISO of the selected camera and lens, turning the converter's integer into text.
 */
package com.garderix.djiv5.ui.visualcamera.iso

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.visualcamera.CameraConfigInfoWidget
import com.garderix.djiv5.ui.widgets.utils.convertIsoToInt
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.value.camera.CameraISO

/** Shows the camera's ISO, "AUTO" when the camera picks it. */
class CameraConfigISOWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CameraConfigInfoWidget<CameraISO>(context, attrs, defStyleAttr) {
    override val keyInfo: DJIKeyInfo<CameraISO> get() = CameraKey.KeyISO
    override val title: String get() = "ISO"

    /**
     * The converter's 0 shows "AUTO" and its -1 shows "N/A"; any other value is shown as the
     * number, e.g. 400 as "400".
     */
    override fun format(value: CameraISO): String = when (val iso = convertIsoToInt(value)) {
        0 -> "AUTO"
        -1 -> "N/A"
        else -> iso.toString()
    }
}
