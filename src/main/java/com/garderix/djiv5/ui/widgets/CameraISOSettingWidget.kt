/*
 * Shows a camera's ISO as a seek bar in manual exposure, or as read-only text in other modes, and
 * writes the ISO the user picks back to the camera. The seek bar works on indexes into isoRange,
 * the list of fixed ISO values with ISO_AUTO removed. The widget starts with a range read from
 * resources and then replaces it with the camera's reported range. enableSeekbar switches between
 * two listening sets: the ISO and ISO-range keys in manual mode, or only the exposure-settings key
 * otherwise. Each switch first cancels every listener held by this widget. A value is sent to the
 * camera only when a drag ends, and a failed write puts the seek bar back.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetIsoEiSettingBinding
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.djiv5.ui.widgets.utils.convertIsoToInt
import com.garderix.djiv5.ui.widgets.views.SeekBar

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraExposureSettings
import dji.sdk.keyvalue.value.camera.CameraISO
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * Reports seek bar events to itself, so the seek bar's progress is always an index into isoRange.
 */
class CameraISOSettingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private val binding = WidgetIsoEiSettingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as true so the seek bar is enabled until updateEditModeByExposureMode reports a mode
     * other than MANUAL.
     */
    private var editMode = true // MANUAL exposure mode means edit mode active
    private var isSeekBarTracking = false

    /**
     * Holds the ISO currently chosen on the seek bar; it changes on drags, on camera updates that
     * match the range, and on rollback.
     */
    private var iso = CameraISO.ISO_AUTO

    /**
     * Position i of this list is seek bar progress i, so it is always kept free of ISO_AUTO.
     */
    private var isoRange = listOf<CameraISO>()

    /**
     * These keys start on the default lens and are rebuilt by updateLensType, so the three are
     * reassigned together.
     */
    private var isoKey = KeyTools.createKey(CameraKey.KeyISO, componentIndexType)
    private var isoRangeKey = KeyTools.createKey(CameraKey.KeyISORange, componentIndexType)
    private var exposureSettingsKey = KeyTools.createKey(CameraKey.KeyExposureSettings, componentIndexType)

    /**
     * The seek bar is set up before the default range because that range sets the seek bar's max
     * and initial progress.
     */
    init {
        initIsoSeekbar()
        initDefaultIsoRange()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sets visibility and registers the listeners for the current mode each time the widget is
        // attached.
        enableSeekbar(editMode)
        if (editMode) setCachedValuesAndStartListeningKeys()
    }

    override fun onDetachedFromWindow() {
        // Drops every KeyManager listener held by this widget before detaching, so callbacks stop
        // reaching a view that is off screen.
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    private fun setCachedValuesAndStartListeningKeys() {
        // Cancels first so repeated calls replace the listeners instead of adding more, and so the
        // exposure-settings listener from auto mode is dropped.
        KeyManager.getInstance().cancelListen(this)

        // The range is applied before the ISO because updateISOValue finds the index by searching
        // isoRange.
        KeyManager.getInstance().getValue(isoRangeKey)?.let { updateISORangeValue(it) }
        KeyManager.getInstance().listen(isoRangeKey, this) { _, newValue -> newValue?.let { updateISORangeValue(it) } }

        KeyManager.getInstance().getValue(isoKey)?.let { updateISOValue(it) }
        KeyManager.getInstance().listen(isoKey, this) { _, newValue -> newValue?.let { updateISOValue(it) } }

    }

    private fun setCachedExposureSettingsAndStartListening() {
        // Leaves only the exposure-settings listener, so ISO and range updates no longer move the
        // hidden seek bar.
        KeyManager.getInstance().cancelListen(this)

        KeyManager.getInstance().getValue(exposureSettingsKey)?.let { updateISOByExposureSettings(it) }
        KeyManager.getInstance().listen(exposureSettingsKey, this) { _, newValue -> newValue?.let { updateISOByExposureSettings(it) } }
    }

    private fun initDefaultIsoRange() {
        // mapNotNull drops any resource integer that CameraISO.find cannot match to an ISO value.
        val isoValues = context.resources.getIntArray(R.array.iso_values).asList().mapNotNull { CameraISO.find(it) }
        updateISORangeValue(isoValues)
        updateISOValue(isoRange[0])
    }

    private fun initIsoSeekbar() {
        binding.seekbarIso.setProgress(0)
        binding.seekbarIso.enable(true)
        binding.seekbarIso.setOnSeekBarChangeListener(this)

        binding.seekbarIso.setBaselineVisibility(false)
        binding.seekbarIso.setMinValueVisibility(true)
        binding.seekbarIso.setMaxValueVisibility(true)

        binding.seekbarIso.setMinusVisibility(false)
        binding.seekbarIso.setPlusVisibility(false)
    }

    /**
     * Returns -1 when the value is not in the current range, for example ISO_AUTO.
     */
    private fun getISOIndex(iso: CameraISO): Int = isoRange.indexOf(iso)

    private fun updateISORangeValue(values: List<CameraISO>) {
        isoRange = values.filter { it != CameraISO.ISO_AUTO }
        updateISORangeUI()
    }

    /**
     * With five values the max becomes 4, so progress 0 to 4 covers every index, and the labels
     * show the first and last values converted to ints. An empty range leaves the previous labels
     * and max as they were.
     */
    private fun updateISORangeUI() {
        if (isoRange.isNotEmpty()) {
            val minISO = convertIsoToInt(isoRange.first())
            val maxISO = convertIsoToInt(isoRange.last())

            binding.seekbarIso.setLeftBoundaryText(minISO.toString())
            binding.seekbarIso.setRightBoundaryText(maxISO.toString())
            binding.seekbarIso.setMax(isoRange.size - 1)
        }
    }

    /**
     * Values outside the range are ignored, so neither iso nor the seek bar's position changes.
     */
    private fun updateISOValue(iso: CameraISO) {
        getISOIndex(iso).takeIf { it != -1 }?.let { index ->
            this.iso = iso
            binding.seekbarIso.setProgress(index)
        }
    }

    private fun updateISOByExposureSettings(exposureSettings: CameraExposureSettings) {
        // Shows the ISO from the exposure settings in the text shown outside manual mode.
        binding.autoIso.text = exposureSettings.iso.toString()
    }

    private fun restoreToPreviousIso() {
        binding.seekbarIso.restorePreviousProgress()
        // Guards the index so that a restored progress past the end of a range that has since
        // shrunk does not throw.
        if (binding.seekbarIso.progress < isoRange.size) {
            iso = isoRange[binding.seekbarIso.progress]
        }
    }

    private fun updateISOToCamera(iso: CameraISO) {
        // The write completes asynchronously; on failure the seek bar returns to its previous
        // progress so it matches the camera.
        KeyManager.getInstance()?.setValue(isoKey, iso, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {}
            override fun onFailure(error: IDJIError) {
                restoreToPreviousIso()
            }
        })
    }

    fun updateEditModeByExposureMode(exposureMode: CameraExposureMode) {
        // Only MANUAL exposure allows editing; every other mode shows the read-only ISO text
        // instead.
        editMode = exposureMode == CameraExposureMode.MANUAL
        enableSeekbar(editMode)
    }

    fun updateLensType(lens: CameraLensType) {
        isoKey = KeyTools.createCameraKey(CameraKey.KeyISO, componentIndexType, lens)
        isoRangeKey = KeyTools.createCameraKey(CameraKey.KeyISORange, componentIndexType, lens)
        exposureSettingsKey = KeyTools.createCameraKey(CameraKey.KeyExposureSettings, componentIndexType, lens)

        // Listens again on the new lens keys, using the set that matches the current mode.
        if (editMode) {
            setCachedValuesAndStartListeningKeys()
        } else {
            setCachedExposureSettingsAndStartListening()
        }
    }

    private fun enableSeekbar(enable: Boolean) {
        binding.seekbarIso.enable(enable)

        if (enable) {
            binding.seekbarIso.visibility = View.VISIBLE
            binding.autoIsoLayout.visibility = View.INVISIBLE

            setCachedValuesAndStartListeningKeys()
        } else {
            binding.seekbarIso.visibility = View.INVISIBLE
            binding.autoIsoLayout.visibility = View.VISIBLE

            setCachedExposureSettingsAndStartListening()
        }
    }

    /**
     * Only updates the label while dragging; the camera is written once, when the drag ends.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int) {
        if (editMode && isoRange.isNotEmpty()) {
            iso = isoRange[progress]
            seekBar.setText(convertIsoToInt(iso).toString())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar, progress: Int) {
        isSeekBarTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar, progress: Int) {
        isSeekBarTracking = false
        if (isoRange.isNotEmpty()) {
            // Sends the value at the release position, which is an index into the current range.
            updateISOToCamera(isoRange[progress])
        }
    }

    /**
     * These are left empty because the minus and plus buttons are hidden in initIsoSeekbar.
     */
    override fun onMinusClicked(seekBar: SeekBar) {}
    override fun onPlusClicked(seekBar: SeekBar) {}
}
