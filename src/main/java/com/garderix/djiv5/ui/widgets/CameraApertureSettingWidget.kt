/*
 * Shows the camera aperture as a scrollable wheel, keeps it in step with the camera through
 * KeyManager, and writes the picked value back when a scroll ends. The init block fills the wheel
 * from a resource array. Attaching to the window, or changing lens, replaces that with the
 * camera's cached range and exposure settings and starts listening for changes. Range updates
 * rebuild the adapter and wheel, while aperture updates only move the selection. The scrolling
 * flag stops incoming values from moving the wheel under the user's finger, and a failed write
 * puts the wheel back on the previous aperture.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetApertureSettingBinding
import com.garderix.djiv5.ui.widgets.utils.getApertureDisplayName
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.views.wheelview.AbstractWheel
import com.garderix.djiv5.ui.widgets.views.wheelview.OnWheelChangedListener
import com.garderix.djiv5.ui.widgets.views.wheelview.OnWheelScrollListener
import com.garderix.djiv5.ui.widgets.views.wheelview.WheelItemAdapter

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraAperture
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraExposureSettings
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * Implements both wheel listener interfaces so it can register itself on binding.wheel.
 */
class CameraApertureSettingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), OnWheelChangedListener,
    OnWheelScrollListener {
    private val binding: WidgetApertureSettingBinding

    /**
     * Built for the default component index here and rebuilt with a lens in updateLensType.
     */
    private lateinit var apertureKey: DJIKey<CameraAperture?>
    private lateinit var apertureRangeKey: DJIKey<MutableList<CameraAperture>?>
    private lateinit var exposureSettingsKey: DJIKey<CameraExposureSettings?>
    /**
     * The wheel is enabled only when this is true and more than one aperture is listed.
     */
    private var editMode = true
    /**
     * True from onScrollingStarted to onScrollingFinished. While set, updateAperture leaves the
     * selection alone and onChanged follows the wheel.
     */
    private var wheelScrolling = false
    /**
     * The value restoreToPreviousAperture returns to when a write fails.
     */
    private var previousAperture = CameraAperture.UNKNOWN
    private var currentAperture = CameraAperture.UNKNOWN
    /**
     * Index into apertureValues of the selected item. It is carried into each new adapter.
     */
    private var curAperturePos: Int = 0

    private var apertureValues: List<CameraAperture> = emptyList()
    private var apertureNames: List<String> = emptyList()
    private lateinit var adapterAperture: WheelItemAdapter<String>

    init {
        this.binding = WidgetApertureSettingBinding.inflate(
            LayoutInflater.from(context),  // inflater
            this,  // root
            true // attachToRoot
        )

        apertureKey = KeyTools.createKey(CameraKey.KeyAperture, getComponentIndexType())
        exposureSettingsKey = KeyTools.createKey(
            CameraKey.KeyExposureSettings, getComponentIndexType()
        )
        apertureRangeKey = KeyTools.createKey(
            CameraKey.KeyCameraApertureRange, getComponentIndexType()
        )

        // Order matters. setDefaultApertureRange calls updateAperture with UNKNOWN, which returns
        // before touching adapterAperture. That call must come first, because the adapter is built
        // only in the next call and enableApertureWheel needs it.
        setDefaultApertureRange()
        updateApertureAdapter()
        updateApertureWheel()

        enableApertureWheel(editMode && isEnabledByElementsCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setCachedApertureAndStartListening()
    }

    override fun onDetachedFromWindow() {
        // Drops every listener registered with this widget as the holder.
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    private fun setDefaultApertureRange() {
        // Values for which CameraAperture.find returns null are dropped, so the names list stays
        // aligned with the values list.
        apertureValues = context.resources.getIntArray(R.array.camera_aperture_array).asList()
            .map { CameraAperture.find(it) }.filterNotNull()
        apertureNames = apertureValues.map { value: CameraAperture ->  getApertureDisplayName(value) }
        updateAperture(currentAperture)
    }

    private fun setCachedApertureAndStartListening() {
        // Cancels first, so repeated calls from attach and lens changes don't stack listeners on
        // old keys.
        KeyManager.getInstance().cancelListen(this)

        // A missing cached range becomes an empty list, which shrinks the wheel to the current
        // aperture alone.
        updateApertureRange(KeyManager.getInstance().getValue(apertureRangeKey) ?: listOf())

        KeyManager.getInstance().listen(apertureRangeKey, this) { oldValue: MutableList<CameraAperture>?, newValue: MutableList<CameraAperture>? -> updateApertureRange(newValue?: emptyList() )
        }

        // The current value is read from the exposure settings, not from apertureKey, which is
        // used only for writes.
        KeyManager.getInstance().getValue(exposureSettingsKey)?.aperture?.let { updateAperture(it)
        }

        KeyManager.getInstance().listen(
            exposureSettingsKey, this
        ) { oldValue: CameraExposureSettings?, newValue: CameraExposureSettings? ->
            newValue?.aperture?.let { updateAperture(it) }
        }
    }

    private fun updateApertureAdapter() {
        // A fresh adapter is built from apertureNames on every range change.
        adapterAperture = WheelItemAdapter(
            context,
            apertureNames.toTypedArray()
        )
        adapterAperture.itemResource = R.layout.wheel_item_camera_set_aperture
        adapterAperture.itemTextResource = R.id.camera_settings_wheel_text
        adapterAperture.curPos = curAperturePos
    }

    private fun updateApertureWheel() {
        // Removing before adding keeps exactly one registration of this widget, however often the
        // wheel is refreshed.
        binding.wheel.removeChangingListener(this)
        binding.wheel.addChangingListener(this)
        binding.wheel.removeScrollingListener(this)
        binding.wheel.addScrollingListener(this)
        binding.wheel.viewAdapter = adapterAperture
        binding.wheel.currentItem = curAperturePos

        enableApertureWheel(editMode && this.isEnabledByElementsCount)
    }

    private fun updateApertureRange(range: List<CameraAperture>) {
        // The index is looked up in the new list, after apertureValues is reassigned.
        if (range.isNotEmpty()) {
            apertureValues = range
            apertureNames = apertureValues.map { value: CameraAperture -> getApertureDisplayName(value) }
            // Example: with range [A, B, C] and currentAperture B, the position is 1. If the
            // current value is absent, the old position is clamped, so 5 becomes 2.
            curAperturePos = apertureValues.indexOf(currentAperture).takeIf { it != -1 }
                ?: curAperturePos.coerceIn(0, range.size - 1)
        } else {
            // An empty range leaves a single entry, which disables the wheel through
            // isEnabledByElementsCount.
            apertureValues = listOf(currentAperture)
            apertureNames = listOf(getApertureDisplayName(currentAperture))
            curAperturePos = 0
        }
        updateApertureRangeUI()
    }

    private fun updateApertureRangeUI() {
        updateApertureAdapter()
        updateApertureWheel()
    }

    fun updateEditModeByExposureMode(exposureMode: CameraExposureMode) {
        // The aperture is editable only in manual and aperture-priority exposure modes.
        editMode =
            (exposureMode == CameraExposureMode.MANUAL || exposureMode == CameraExposureMode.APERTURE_PRIORITY)
        enableApertureWheel(editMode && this.isEnabledByElementsCount)
    }

    fun updateLensType(lens: CameraLensType) {
        apertureKey = KeyTools.createCameraKey(
            CameraKey.KeyAperture,
            getComponentIndexType(), lens
        )
        exposureSettingsKey = KeyTools.createCameraKey(
            CameraKey.KeyExposureSettings,
            getComponentIndexType(), lens
        )
        apertureRangeKey = KeyTools.createCameraKey(
            CameraKey.KeyCameraApertureRange,
            getComponentIndexType(), lens
        )
        // Re-reads cached values and re-registers listeners on the new lens keys.
        setCachedApertureAndStartListening()
    }

    /**
     * A list of one value, or none, disables the wheel.
     */
    private val isEnabledByElementsCount: Boolean
        get() = (apertureValues.size > 1)

    private fun enableApertureWheel(enable: Boolean) {
        binding.wheel.isEnabled = enable
        adapterAperture.setEnable(enable)
        // When enabled, the position indicator is shown and seven rows are visible. When disabled,
        // the indicator is hidden and one row is visible.
        if (enable) {
            binding.wheelPosition.visibility = VISIBLE
            binding.wheel.visibleItems = ENABLE_ITEM_NUM
        } else {
            binding.wheelPosition.visibility = INVISIBLE
            binding.wheel.visibleItems = DISABLE_ITEM_NUM
        }
    }

    private fun getApertureIndex(aperture: CameraAperture): Int {
        return apertureValues.indexOf(aperture)
    }

    private fun handleApertureChanged(wheelValuePos: Int) {
        val keyManager = KeyManager.getInstance()
        // The bound check guards against a wheel index outside the current list.
        if (keyManager != null && (wheelValuePos < apertureValues.size)) {
            this.curAperturePos = wheelValuePos
            val finalAperture = apertureValues[wheelValuePos]
            // wheelScrolling is already false here, so this moves currentAperture to the pick and
            // records the pre-scroll value in previousAperture.
            updateAperture(finalAperture)
            keyManager.setValue(
                apertureKey,
                finalAperture,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        previousAperture = currentAperture
                        currentAperture = finalAperture
                    }

                    override fun onFailure(error: IDJIError) {
                        // post runs the restore on the view's message queue, so the wheel is
                        // changed from the UI thread.
                        post { restoreToPreviousAperture() }
                    }
                })
        }
    }

    private fun restoreToPreviousAperture() {
        // restore = true keeps updateAperture from overwriting previousAperture with the rejected
        // value.
        updateAperture(previousAperture, true)
    }

    private fun updateAperture(aperture: CameraAperture, restore: Boolean = false) {
        // An unknown aperture hides the wheel and shows the "not available" view instead.
        if (aperture == CameraAperture.UNKNOWN) {
            binding.wheelContainer.visibility = GONE
            binding.apertureNotAvailable.visibility = VISIBLE
            return
        }

        var pos = getApertureIndex(aperture)

        // An aperture missing from the list replaces the range with just that value. The lookup
        // then finds it at index 0, and the wheel becomes disabled.
        if (pos == -1) {
            updateApertureRange(
                listOf(
                    aperture
                )
            )
            pos = getApertureIndex(aperture)
        }

        // Visibility is still refreshed below even when a scroll blocks the selection change.
        if (!wheelScrolling && pos != -1) {
            if (!restore) {
                previousAperture = currentAperture
            }
            currentAperture = aperture
            this.curAperturePos = pos
            binding.wheel.currentItem = curAperturePos
            adapterAperture.curPos = curAperturePos
        }

        binding.apertureNotAvailable.visibility = GONE
        binding.wheelContainer.visibility = VISIBLE
    }

    override fun onScrollingStarted(wheel: AbstractWheel) {
        wheelScrolling = true
    }

    override fun onScrollingFinished(wheel: AbstractWheel) {
        wheelScrolling = false
        // The camera is written once, with the item the wheel settled on, not on each step.
        handleApertureChanged(wheel.currentItem)
    }

    override fun onChanged(wheel: AbstractWheel, oldValue: Int, newValue: Int) {
        // Only changes made during a scroll move the highlight. Changes made by setting
        // currentItem in code are ignored.
        if (wheelScrolling) {
            adapterAperture.curPos = newValue
            wheel.currentItem = newValue
        }
    }

    companion object {
        private const val DISABLE_ITEM_NUM = 1
        private const val ENABLE_ITEM_NUM = 7
    }
}
