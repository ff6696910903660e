/*
 * Shutter speed picker built on a scrolling wheel that shows and sets the camera's shutter speed
 * through KeyManager. It starts from a default list read from a resource array. It then swaps in
 * the range the camera reports and follows the camera's current value. When the user finishes
 * scrolling, the chosen value is written to the camera, and on failure the wheel is moved back to
 * the previous value. The parent retargets both keys through updateLensType and allows editing
 * through updateEditModeByExposureMode.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetShutterSettingBinding
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.djiv5.ui.widgets.utils.getShutterSpeedDisplayName
import com.garderix.djiv5.ui.widgets.views.wheelview.AbstractWheel
import com.garderix.djiv5.ui.widgets.views.wheelview.OnWheelChangedListener
import com.garderix.djiv5.ui.widgets.views.wheelview.OnWheelScrollListener
import com.garderix.djiv5.ui.widgets.views.wheelview.WheelItemAdapter

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraShutterSpeed
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class CameraShutterSettingWidget : FrameLayout, OnWheelScrollListener, OnWheelChangedListener {

    /**
     * Parallel to shutterNames: the same index gives the value and its display label.
     */
    private var shutterValues = listOf<CameraShutterSpeed>()
    private var shutterNames = listOf<String>()
    private lateinit var shutterKey: DJIKey<CameraShutterSpeed>
    private lateinit var shutterRangeKey: DJIKey<List<CameraShutterSpeed>>

    /**
     * Index into shutterValues of the row the wheel shows.
     */
    private var curShutterPos = 0
    private var currentShutter: CameraShutterSpeed? = null
    /**
     * Value the wheel returns to when writing a new speed fails.
     */
    private var previousShutter: CameraShutterSpeed? = null
    private lateinit var adapterShutter: WheelItemAdapter<String>

    /**
     * While true, values coming from the camera do not move the wheel under the user's finger.
     */
    private var wheelScrolling = false
    private var editMode = true
    private val binding: WidgetShutterSettingBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = WidgetShutterSettingBinding.inflate(LayoutInflater.from(context), this, true)
        editMode = true

        shutterKey = KeyTools.createKey(CameraKey.KeyShutterSpeed, componentIndexType)
        shutterRangeKey = KeyTools.createKey(CameraKey.KeyShutterSpeedRange, componentIndexType)

        setDefaultShutterRange()
        // Starts in the middle of the default list; for example, 20 entries give index 10.
        curShutterPos = shutterValues.size / 2
        currentShutter = shutterValues[curShutterPos]
        previousShutter = currentShutter
        updateShutterAdapter()
        updateShutterWheel()
        enableShutterWheel(editMode && isEnabledByElementsCount())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setCachedShutterAndStartListening()
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Rows shown while editable, whereas a disabled wheel shows only the current row.
         */
        private const val ENABLE_ITEM_NUM = 7
        private const val DISABLE_ITEM_NUM = 1
    }

    private fun setDefaultShutterRange() {
        val range = resources.getIntArray(R.array.camera_shutter_names)
            .toList().mapNotNull { CameraShutterSpeed.find(it) }
        shutterValues = range
        shutterNames = range.map { getShutterSpeedDisplayName(it) }
        // In the constructor currentShutter is still null, so nothing is selected here; on a later
        // fallback it reselects the current speed if the default list contains it.
        updateShutterSpeed(currentShutter)
    }

    private fun setCachedShutterAndStartListening() {
        // Clears the listeners on the old keys before subscribing, because updateLensType calls
        // this again with new keys.
        KeyManager.getInstance().cancelListen(this)
        (KeyManager.getInstance().getValue(shutterRangeKey))
            ?.let { updateShutterSpeedRange(it) }
        KeyManager.getInstance().listen(shutterRangeKey, this) { _: List<CameraShutterSpeed>?, newValue: List<CameraShutterSpeed>? ->
            newValue?.let {updateShutterSpeedRange(newValue) }
        }
        KeyManager.getInstance().getValue(shutterKey)
            ?.let { updateShutterSpeed(it) }
        KeyManager.getInstance().listen(shutterKey, this) { _: CameraShutterSpeed?, newValue: CameraShutterSpeed? ->
            newValue?.let{ updateShutterSpeed(newValue) }
        }
    }

    private fun updateShutterAdapter() {
        // The adapter is built from an array of the current names, so it is rebuilt whenever the
        // range changes.
        adapterShutter = WheelItemAdapter(context, shutterNames.toTypedArray())
        adapterShutter.setItemResource(R.layout.wheel_item_camera_set_shutter)
        adapterShutter.setItemTextResource(R.id.camera_settings_wheel_text)
        adapterShutter.setCurPos(curShutterPos)
    }

    private fun updateShutterWheel() {
        binding.wheel.run {
            removeChangingListener(this@CameraShutterSettingWidget)
            addChangingListener(this@CameraShutterSettingWidget)

            removeScrollingListener(this@CameraShutterSettingWidget)
            addScrollingListener(this@CameraShutterSettingWidget)
            setViewAdapter(adapterShutter)
            setCurrentItem(curShutterPos)
        }
        enableShutterWheel(editMode && isEnabledByElementsCount())
    }

    private fun updateShutterSpeedRange(range: List<CameraShutterSpeed>) {
        // An empty range falls back to the default list from resources.
        if (range.isNotEmpty()) {
            shutterValues = range
            shutterNames = range.map { getShutterSpeedDisplayName(it) }
            // Keeps the current speed's row if it is in the new range; for example, when it is
            // missing, an old position of 12 in a range of 8 becomes 7.
            curShutterPos = getShutterIndex(currentShutter).takeIf { it != -1 }
                ?: curShutterPos.coerceIn(0, range.size - 1)
        } else
            setDefaultShutterRange()
        updateShutterRangeUI()
    }

    private fun updateShutterRangeUI() {
        updateShutterAdapter()
        updateShutterWheel()
    }

    fun updateEditModeByExposureMode(exposureMode: CameraExposureMode) {
        // Any other mode, including UNKNOWN, turns editing off.
        editMode = exposureMode == CameraExposureMode.MANUAL
                || exposureMode == CameraExposureMode.SHUTTER_PRIORITY
        enableShutterWheel(editMode && isEnabledByElementsCount())
    }

    fun updateLensType(lens: CameraLensType) {
        shutterKey = KeyTools.createCameraKey(CameraKey.KeyShutterSpeed, componentIndexType, lens)
        shutterRangeKey =
            KeyTools.createCameraKey(CameraKey.KeyShutterSpeedRange, componentIndexType, lens)
        setCachedShutterAndStartListening()
    }

    /**
     * With zero or one value there is nothing to choose, so the wheel stays locked even in edit
     * mode.
     */
    private fun isEnabledByElementsCount() = shutterValues.size > 1

    private fun enableShutterWheel(enable: Boolean) {
        binding.wheel.isEnabled = enable
        adapterShutter.setEnable(enable)
        binding.run {
            if (enable) {
                wheelPosition.visibility = View.VISIBLE
                wheel.visibleItems = ENABLE_ITEM_NUM
            } else {
                wheelPosition.visibility = View.INVISIBLE
                wheel.visibleItems = DISABLE_ITEM_NUM
            }
        }
    }

    private fun getShutterIndex(shutter: CameraShutterSpeed?) =
        shutterValues.indexOf(shutter)

    private fun handleShutterChanged(shutterIndex: Int) {
        KeyManager.getInstance()?.let {
            // Guards against a wheel position left over from a longer list.
            if (shutterIndex < shutterValues.size) {
                curShutterPos = shutterIndex
                val shutterSpeed = shutterValues[shutterIndex]
                // The new speed is shown before the write completes, and the old one becomes
                // previousShutter so a failure can return to it.
                updateShutterSpeed(shutterSpeed)
                it.setValue(shutterKey, shutterSpeed, object :
                    CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        previousShutter = currentShutter
                        currentShutter = shutterSpeed
                    }
                    override fun onFailure(error: IDJIError) {
                        // post runs the restore on the view's UI thread, whichever thread delivers
                        // the failure.
                        post { restoreToPreviousShutter() }
                    }
                })
            }
        }
    }

    private fun restoreToPreviousShutter() {
        updateShutterSpeed(previousShutter, true)
    }

    // When restoring, the previous shutter is kept as it is
    private fun updateShutterSpeed(
        shutterSpeed: CameraShutterSpeed?,
        restore: Boolean = false
    ) {
        // Values not in the current range, and updates arriving mid-scroll, are ignored.
        val shutterIndex = getShutterIndex(shutterSpeed)
        if (!wheelScrolling && shutterIndex != -1) {
            if (!restore)
                previousShutter = currentShutter
            currentShutter = shutterSpeed
            curShutterPos = shutterIndex
            binding.wheel.setCurrentItem(curShutterPos)
            adapterShutter.setCurPos(curShutterPos)
        }
    }

    override fun onScrollingStarted(wheel: AbstractWheel) {
        wheelScrolling = true
    }

    override fun onScrollingFinished(wheel: AbstractWheel) {
        wheelScrolling = false
        // The camera is written only once scrolling stops, not for each row passed.
        handleShutterChanged(wheel.currentItem)
    }

    override fun onChanged(wheel: AbstractWheel, oldValue: Int, newValue: Int) {
        // During a user scroll only the highlighted row follows the wheel, and nothing is sent
        // yet.
        if (wheelScrolling) {
            adapterShutter.setCurPos(newValue)
            wheel.currentItem = newValue
        }
    }
}
