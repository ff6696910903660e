/*
 * Inflates the exposure and focus toolbar, which holds two parallel sets of three widgets. It
 * shows one set and hides the other based on the connected DJI product. The choice is made once,
 * in init, from the SDK state at construction time. A product that connects later does not switch
 * the set.
 */
package com.garderix.dji.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.dji.databinding.ViewFpvExposureFocusToolbarBinding
import dji.sdk.sdkmanager.DJISDKManager

class FpvControlsExposureFocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the toolbar layout and attaches it to this frame.
     */
    val binding = ViewFpvExposureFocusToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The branches toggle the same six widgets in opposite directions, so exactly one set is
     * visible after init.
     */
    init {
        if (isLensCamera()) {
            showNewWidgets()
        } else {
            showOldWidgets()
        }
    }

    /**
     * Returns true only when the first camera of the current product reports a non-empty lens
     * list. A missing SDK instance, a missing product, an empty camera list, or null lenses all
     * give false, which selects the old widgets.
     */
    private fun isLensCamera(): Boolean {
        val cameras = DJISDKManager.getInstance()?.product?.cameras
        if (cameras.isNullOrEmpty()) {
            return false
        }
        // Only the first camera is checked, even when a product has several.
        val lenses = cameras[0]?.lenses
        if (lenses.isNullOrEmpty()) {
            return false
        }
        return true
    }

    private fun showOldWidgets() {
        binding.oldWidgetFocusExposureWidget.visibility = View.VISIBLE
        binding.oldWidgetFocusMode.visibility = View.VISIBLE
        binding.oldWidgetExposureLock.visibility = View.VISIBLE
        //hide new widgets
        binding.newWidgetFocusExposureWidget.visibility = View.GONE
        binding.newWidgetFocusMode.visibility = View.GONE
        binding.newWidgetExposureLock.visibility = View.GONE
    }

    private fun showNewWidgets() {
        //show new widgets
        binding.newWidgetFocusExposureWidget.visibility = View.VISIBLE
        binding.newWidgetFocusMode.visibility = View.VISIBLE
        binding.newWidgetExposureLock.visibility = View.VISIBLE
        //hide old widgets
        binding.oldWidgetFocusExposureWidget.visibility = View.GONE
        binding.oldWidgetFocusMode.visibility = View.GONE
        binding.oldWidgetExposureLock.visibility = View.GONE
    }
}
