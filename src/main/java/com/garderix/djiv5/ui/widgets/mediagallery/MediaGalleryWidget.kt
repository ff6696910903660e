/*
 * Shows a tappable media gallery tile. It inflates its layout into this frame, applies the gallery
 * drawable to the root through showWord, and passes every click to
 * WidgetsSettings.triggerMediaGalleryWidgetClick.
 */
package com.garderix.djiv5.ui.widgets.mediagallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.MediaGalleryWidgetBinding
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.planner.customui.showWord

class MediaGalleryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding = MediaGalleryWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The frame is its own listener, so a tap anywhere on it reaches onClick.
        setOnClickListener(this)
        binding.root.showWord(R.drawable.ic_media_gallery)
    }

    override fun onClick(v: View?) = WidgetsSettings.triggerMediaGalleryWidgetClick()
}
