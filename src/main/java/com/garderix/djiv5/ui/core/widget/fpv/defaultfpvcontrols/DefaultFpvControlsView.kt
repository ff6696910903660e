package com.garderix.djiv5.ui.core.widget.fpv.defaultfpvcontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.databinding.ViewFpvControlsBinding
import com.garderix.djiv5.entities.fpvsettings.FpvSettings
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

/**
 * The controls over the aircraft's own camera: the widget manager lays out and wires the widgets,
 * the menus builder fills the settings and live stream menus. Both listen to the aircraft only
 * while the view is attached.
 */
class DefaultFpvControlsView @JvmOverloads constructor(
    context: Context,
    cameraIndex: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    applySettingsOnFpvView: ((FpvSettings) -> Unit)? = null,
) : FrameLayout(context, attrs, defStyleAttr), OnFpvSettingsRebuildListener {
    val binding = ViewFpvControlsBinding.inflate(LayoutInflater.from(context), this, true)

    private val preferencesManager = PreferencesManager(context)
    private val menusBuilder = DefaultFpvControlsMenusBuilder(context, binding, preferencesManager, applySettingsOnFpvView)
    private val widgetManager = DefaultFpvControlsWidgetManager(binding, preferencesManager, applySettingsOnFpvView, this) { resources }

    init {
        // The manager's settings tool handler replaces the builder's, and rebuilds through this
        // listener before opening the panel.
        menusBuilder.initialize()
        widgetManager.initialize(cameraIndex)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        widgetManager.initializeWhenActive()
        menusBuilder.initializeWhenActive()
    }

    override fun onDetachedFromWindow() {
        widgetManager.dispose()
        menusBuilder.dispose()
        super.onDetachedFromWindow()
    }

    override fun onRebuildFpvSettings() {
        menusBuilder.rebuildFpvSettingsItems()
    }

    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        widgetManager.updateCameraSource(cameraIndex, lensType)
    }
}
