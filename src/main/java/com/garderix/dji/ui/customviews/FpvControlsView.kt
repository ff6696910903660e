/*
 * Inflates the FPV camera controls layout and exposes its binding, so hosts can configure the
 * widgets inside it.
 */
package com.garderix.dji.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.dji.databinding.ViewFpvControlsBinding

class FpvControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Public so callers can reach widgets such as cameraControlsWidget directly.
     */
    val binding = ViewFpvControlsBinding.inflate(LayoutInflater.from(context), this, true)
}
