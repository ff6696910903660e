/*
 * Speed display that keeps SpeedDisplayWidget's behaviour but uses a different layout.
 */
package com.garderix.djiv5.ui.core.widget.hsi

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.garderix.djiv5.R

class SpeedDisplayFpvWidget @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SpeedDisplayWidget(ctx, attrs, defStyleAttr) {

    /**
     * Inflates the FPV speed display layout into this view.
     */
    override fun loadLayout(context: Context) {
        View.inflate(context, R.layout.uxsdk_fpv_pfd_speed_display_widget, this)
    }
}
