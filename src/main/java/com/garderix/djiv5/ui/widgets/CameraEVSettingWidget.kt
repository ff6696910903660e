/*
 * Shows a camera's exposure compensation (EV) value and, in edit mode, lets the user step it with
 * minus and plus buttons or reset it to the middle of the list. The allowed values start from a
 * resource array and are replaced by the range the camera reports. The current value comes from
 * either the EV key or the exposure settings key, depending on the mode. All subscriptions go
 * through KeyManager with this widget as holder, and each resubscription first cancels all of
 * them, so only one key set is watched at a time. A user change is shown at once, then written to
 * the camera, and rolled back if the write fails.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetEvSettingBinding
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.getEvDisplayName

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraExposureSettings
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class CameraEVSettingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetEvSettingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * evNames holds one display label per entry of evValues at the same index, because updateEvUI
     * looks names up by the index found in evValues; the two lists are always replaced together.
     */
    private var evNames: List<String> = emptyList()
    private var evValues: List<CameraExposureCompensation> = emptyList()

    /**
     * Keys start without a lens; updateLensType rebuilds all three for a given lens.
     */
    private var evKey =
        KeyTools.createKey<CameraExposureCompensation>(CameraKey.KeyExposureCompensation, getComponentIndexType())

    private var evRangeKey =
        KeyTools.createKey<List<CameraExposureCompensation>>(CameraKey.KeyExposureCompensationRange, getComponentIndexType())

    private var exposureSettingsKey =
        KeyTools.createKey<CameraExposureSettings>(CameraKey.KeyExposureSettings, getComponentIndexType())

    /**
     * True in every exposure mode except MANUAL; it picks which keys are listened to, which layout
     * shows and whether the buttons act.
     */
    private var editMode: Boolean = false

    /**
     * Stepping position into evValues that the minus, plus and value taps move.
     */
    private var currentEvPos = 0
    private lateinit var currentEv: CameraExposureCompensation
    /**
     * Value shown before the latest change, which restoreToPreviousEv returns to when a write
     * fails.
     */
    private lateinit var previousEv: CameraExposureCompensation

    init {
        setDefaultEvRange()
        // Starts at the middle entry, the same index updateEvRangeUI uses as the stripe's zero
        // mark; with 21 values both are 10. The resource array must yield at least one known value
        // for the lookup on the next line.
        currentEvPos = evValues.size / 2
        currentEv = evValues[currentEvPos]
        previousEv = currentEv
        updateEvRangeUI()
        updateEvUI(currentEvPos)
        binding.title.setText(R.string.camera_exposure_ev_title)
        initClickListener()
        // default is disabled mode
        enableEditable(editMode)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes on attach because onDetachedFromWindow cancels every listener this widget
        // holds.
        if (editMode) setCachedEvAndStartListening() else setCachedExposureSettingsAndStartListening()
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    private fun setDefaultEvRange() {
        val evValuesArray: IntArray = context.resources.getIntArray(R.array.camera_ev_value_array)
        // Entries that find cannot map are dropped, so evValues can be shorter than the resource
        // array.
        evValues = evValuesArray.map { CameraExposureCompensation.find(it) }.filterNotNull()
        evNames = evValues.map { getEvDisplayName(it) }
    }

    private fun setCachedEvAndStartListening() {
        KeyManager.getInstance().cancelListen(this)
        // The cached range is applied before the cached value so that the value is looked up in
        // the new list, and both fill the UI before any change event arrives.
        KeyManager.getInstance().getValue(evRangeKey)?.let { updateEvRange(it) }
        KeyManager.getInstance().listen(evRangeKey, this) { _, value ->
            value?.let { updateEvRange(it) }
        }

        KeyManager.getInstance().getValue(evKey)?.let { updateEv(it) }
        KeyManager.getInstance().listen(evKey, this) { _, value ->
            value?.let { updateEv(it) }
        }
    }

    private fun setCachedExposureSettingsAndStartListening() {
        KeyManager.getInstance().cancelListen(this)
        // Outside edit mode only the exposureCompensation part of the full settings is used.
        KeyManager.getInstance().getValue(exposureSettingsKey)?.let { updateEv(it.exposureCompensation) }
        KeyManager.getInstance().listen(exposureSettingsKey, this) { _, value ->
            value?.let { updateEv(it.exposureCompensation) }
        }
    }

    private fun updateEvRangeUI() {
        // The zero mark sits at the middle index, e.g. 3 for 7 values and 0 for one value.
        binding.stripe.zeroPosition = evValues.size / 2
    }

    private fun updateEvUI(newEvPos: Int) {
        binding.statusValue.setText(evNames[newEvPos])
        binding.value.setText(evNames[newEvPos])
        binding.stripe.selectedPosition = newEvPos
    }

    /**
     * An empty range falls back to the resource array; currentEvPos and the stripe's selected
     * position are left unchanged here.
     */
    private fun updateEvRange(range: List<CameraExposureCompensation>) {
        if (range.isNotEmpty()) {
            evValues = range
            evNames = evValues.map { getEvDisplayName(it) }
        } else {
            setDefaultEvRange()
        }
        updateEvRangeUI()
    }

    fun updateEditModeByExposureMode(exposureMode: CameraExposureMode) {
        editMode = exposureMode != CameraExposureMode.MANUAL
        enableEditable(editMode)
    }

    fun updateLensType(lens: CameraLensType) {
        evKey = KeyTools.createCameraKey(CameraKey.KeyExposureCompensation, getComponentIndexType(), lens)
        evRangeKey = KeyTools.createCameraKey(CameraKey.KeyExposureCompensationRange, getComponentIndexType(), lens)
        exposureSettingsKey = KeyTools.createCameraKey(CameraKey.KeyExposureSettings, getComponentIndexType(), lens)

        // Resubscribes under the current mode so the old lens's listeners are cancelled and the
        // new keys' cached values are shown.
        if (editMode) setCachedEvAndStartListening() else setCachedExposureSettingsAndStartListening()
    }

    /**
     * Enable widget editable
     */
    private fun enableEditable(enable: Boolean) {
        // Only one of the two layouts is visible at a time: the edit layout follows the EV key and
        // its range, the view layout follows the exposure settings key.
        if (enable) {
            binding.editLayout.visibility = View.VISIBLE
            binding.viewLayout.visibility = View.INVISIBLE
            setCachedEvAndStartListening()
        } else {
            binding.editLayout.visibility = View.INVISIBLE
            binding.viewLayout.visibility = View.VISIBLE
            setCachedExposureSettingsAndStartListening()
        }
    }

    private fun getEvIndex(ev: CameraExposureCompensation): Int {
        return evValues.indexOf(ev)
    }

    /**
     * Init button click listener
     */
    private fun initClickListener() {
        binding.minus.setOnClickListener {
            // currentEvPos changes before handleEvChanged runs; at index 0 minus does nothing and
            // at the last index plus does nothing.
            if (editMode && currentEvPos > 0) {
                handleEvChanged(--currentEvPos)
            }
        }
        binding.plus.setOnClickListener {
            if (editMode && currentEvPos < evNames.size - 1) {
                handleEvChanged(++currentEvPos)
            }
        }
        binding.value.setOnClickListener {
            // Tapping the value jumps to the middle index; nothing is sent if it is already there.
            if (editMode && currentEvPos != evValues.size / 2) {
                currentEvPos = evValues.size / 2
                handleEvChanged(currentEvPos)
            }
        }
    }

    /**
     * Handle button operation
     */
    private fun handleEvChanged(evIndex: Int) {
        val keyManager = KeyManager.getInstance()
        keyManager?.let {
            // The UI is updated before the write, and updateEv moves the old value into previousEv
            // so a failure can return to it.
            if (evIndex < evValues.size) {
                currentEvPos = evIndex
                val ev = evValues[evIndex]
                updateEv(ev)
                it.setValue(evKey, ev, object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        previousEv = currentEv
                        currentEv = ev
                    }

                    override fun onFailure(djiError: IDJIError) {
                        // post runs the rollback on the thread that owns the view.
                        post { this@CameraEVSettingWidget.restoreToPreviousEv() }
                    }
                })
            }
        }
    }

    private fun restoreToPreviousEv() {
        // restore = true leaves previousEv untouched, so the rollback does not overwrite the value
        // it returns to.
        updateEv(previousEv, true)
    }

    private fun updateEv(ev: CameraExposureCompensation, restore: Boolean = false) {
        var evIndex = getEvIndex(ev)
        // Outside edit mode an unknown value becomes the whole list: the range is set to [ev], its
        // index is 0 and the zero mark moves to 0. In edit mode an unknown value is ignored and
        // the display stays as it was.
        if (evIndex == -1 && !editMode) {
            updateEvRange(listOf(ev))
            evIndex = getEvIndex(ev)
        }
        if (evIndex != -1) {
            if (!restore) {
                previousEv = currentEv
            }
            currentEv = ev
            currentEvPos = evIndex
            updateEvUI(evIndex)
        }
    }
}
