/*
 * A frame layout that inflates its own binding and shows either an active or an inactive face on
 * its settings view, driven by the isActive property. init passes the inactive drawable id to
 * showWord but leaves the background untouched until isActive is first assigned.
 */
package com.garderix.djiv5.ui.widgets.fpvsettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.FpvSettingsToolWidgetBinding
import com.garderix.planner.customui.showWord

class FpvSettingsToolWidget : FrameLayout {

    private val binding: FpvSettingsToolWidgetBinding =
        FpvSettingsToolWidgetBinding
            .inflate(LayoutInflater.from(context), this, true)

    var isActive: Boolean = false
        set(value) {
            field = value
            // The flag is stored before the face is chosen: true picks the active drawable, false
            // the inactive one. The same id then becomes the background and goes to showWord, and
            // assigning an unchanged value still reapplies both.
            val face = if (value) R.drawable.fpv_settings_widget_active else R.drawable.fpv_settings_widget_inactive
            binding.settings.background = ContextCompat.getDrawable(context, face)
            binding.settings.showWord(face)
        }

    init {
        binding.settings.showWord(R.drawable.fpv_settings_widget_inactive)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
