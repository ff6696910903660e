/*
 * Hosts six camera exposure telemetry widgets and an exposure settings control in one FrameLayout,
 * gives all of them one shared camera source and toggles each one's visibility. Each visibility
 * property reads its state from the stored FPV settings selection through PreferencesManager, but
 * its setter writes only the child view's visibility. Each switch function inverts that stored
 * state onto the view and returns the new state. Callers supply the exposure settings control's
 * drawable state and click action, and nothing in this class writes the stored selection.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ExposureTelemetryWidgetBinding
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.planner.customui.showWord

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

class ExposureTelemetryWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this FrameLayout, so
     * every child widget used below sits inside it from construction on.
     */
    private val binding = ExposureTelemetryWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created for each widget from the view's context and used only by the visibility getters,
     * each of which reads the stored selection for one settings key.
     */
    private val preferencesManager = PreferencesManager(context)

    fun setExposureSettingsWidgetActive(active: Boolean) {
        // One drawable resource id is chosen and then used twice below: as the background and as
        // the argument to showWord.
        val face = if (active) R.drawable.exposure_settings_widget_active else R.drawable.exposure_settings_widget_inactive
        binding.exposureSettings.background = ContextCompat.getDrawable(context, face)
        binding.exposureSettings.showWord(face)
    }

    fun updateExposureSettingsVisibility(visible: Boolean) {
        binding.exposureSettings.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnExposureSettingsClickListener(action: (() -> Unit)?) {
        // A listener is installed even when action is null. It then does nothing on click, and
        // setting any listener leaves the view clickable.
        binding.exposureSettings.setOnClickListener {
            action?.invoke()
        }
    }

    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        // Every child gets the same camera index and lens type, so all six readouts follow one
        // camera.
        binding.isoWidgetTelemetry.updateCameraSource(cameraIndex, lensType)
        binding.shutterWidgetTelemetry.updateCameraSource(cameraIndex, lensType)
        binding.apertureWidgetTelemetry.updateCameraSource(cameraIndex, lensType)
        binding.evWidgetTelemetry.updateCameraSource(cameraIndex, lensType)
        binding.wbWidgetTelemetry.updateCameraSource(cameraIndex, lensType)
        binding.formatWidgetTelemetry.updateCameraSource(cameraIndex, lensType)
    }

    // Switches ISO widget visibility and returns true if it is visible after the switch
    fun switchIsoWidgetVisibility(): Boolean {
        // The current state comes from the stored selection, not from the view, so when the two
        // disagree the view follows the stored value. For example, if the stored value is true and
        // the view is already GONE, the view stays GONE and false is returned. Nothing here writes
        // the selection, so two calls in a row give the same result.
        val isoVisibility = isoWidgetVisibility
        binding.isoWidgetTelemetry.visibility = if (isoVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return !isoVisibility
    }

    var isoWidgetVisibility: Boolean
        get() = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.ISO_KEY)
        set(isVisible) {
            // The setter changes only the view. Reading the property afterwards still returns the
            // stored selection, which can differ from what was just set.
            binding.isoWidgetTelemetry.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    // Switches shutter widget visibility and returns true if it is visible after the switch
    fun switchShutterWidgetVisibility(): Boolean {
        // The stored shutter selection decides the new view state, not the widget's current
        // visibility.
        val shutterVisibility = shutterWidgetVisibility
        binding.shutterWidgetTelemetry.visibility = if (shutterVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return !shutterVisibility
    }

    var shutterWidgetVisibility: Boolean
        get() = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.SHUTTER_KEY)
        set(isVisible) {
            binding.shutterWidgetTelemetry.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    // Switches aperture widget visibility and returns true if it is visible after the switch
    fun switchApertureWidgetVisibility(): Boolean {
        val apertureVisibility = apertureWidgetVisibility
        binding.apertureWidgetTelemetry.visibility = if (apertureVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return !apertureVisibility
    }

    var apertureWidgetVisibility: Boolean
        get() = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.APERTURE_KEY)
        set(isVisible) {
            binding.apertureWidgetTelemetry.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    // Switches EV widget visibility and returns true if it is visible after the switch
    fun switchEvWidgetVisibility(): Boolean {
        val evVisibility = evWidgetVisibility
        binding.evWidgetTelemetry.visibility = if (evVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Only the EV widget also gets shouldWidgetBeShown. Here it receives the state after the
        // switch, the same one that is returned.
        binding.evWidgetTelemetry.shouldWidgetBeShown(!evVisibility)
        return !evVisibility
    }

    var evWidgetVisibility: Boolean
        get() = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.EV_KEY)
        set(isVisible) {
            // The requested state goes to shouldWidgetBeShown before visibility changes, in the
            // same way that switchEvWidgetVisibility passes its new state.
            binding.evWidgetTelemetry.shouldWidgetBeShown(isVisible)
            binding.evWidgetTelemetry.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    // Switches WB widget visibility and returns true if it is visible after the switch
    fun switchWbWidgetVisibility(): Boolean {
        val wbVisibility = wbWidgetVisibility
        binding.wbWidgetTelemetry.visibility = if (wbVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return !wbVisibility
    }

    var wbWidgetVisibility: Boolean
        get() = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.WHITE_BALANCE_KEY)
        set(isVisible) {
            binding.wbWidgetTelemetry.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    // Switches photo file format widget visibility and returns true if it is visible after the switch
    fun switchPhotoFileFormatWidgetVisibility(): Boolean {
        // The format widget gets the opposite of photoFileFormatWidgetVisibility as it is read
        // here, whatever the widget currently shows.
        val formatVisibility = photoFileFormatWidgetVisibility
        binding.formatWidgetTelemetry.visibility = if (formatVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return !formatVisibility
    }

    var photoFileFormatWidgetVisibility: Boolean
        get() = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.PHOTO_FILE_FORMAT_KEY)
        set(isVisible) {
            binding.formatWidgetTelemetry.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

}
