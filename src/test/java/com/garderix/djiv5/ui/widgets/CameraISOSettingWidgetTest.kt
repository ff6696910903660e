/*
 * Shows that a CameraISOSettingWidget switched to PROGRAM exposure before it is attached still
 * renders the camera's ISO. The exposure settings key is updated through KeyManager. The main
 * looper is then idled so the posted update reaches the view, and the auto_iso text is read back.
 */
package com.garderix.djiv5.ui.widgets

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.garderix.djiv5.R
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraExposureSettings
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.v5.manager.KeyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraISOSettingWidgetTest {
    @Test
    fun aWidgetAttachedOutsideManualExposureKeepsShowingTheCamerasIso() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The edit mode is set from the exposure mode before setContentView attaches the widget.
        // That order is what the test covers.
        val widget = CameraISOSettingWidget(activity).apply { updateEditModeByExposureMode(CameraExposureMode.PROGRAM) }
        activity.setContentView(widget)

        val settings = CameraExposureSettings().apply { iso = CameraISO.ISO_400 }
        // Only iso is set, and the key uses componentIndexType from the widgets' utils.
        KeyManager.getInstance().update(KeyTools.createKey(CameraKey.KeyExposureSettings, componentIndexType), settings)
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text is the enum constant's name, ISO_400.
        assertEquals("ISO_400", widget.findViewById<TextView>(R.id.auto_iso).text.toString())
    }
}
