/*
 * Base for widgets that show one camera setting as a title and a value. A subclass names the key,
 * the title and the formatter. reactToModelChanges sets the title and starts listening, and
 * listenToValue shows the key's current value at once, then each reported change on the UI thread.
 * The key is built for the stored camera index and lens, so updateCameraSource drops the listeners
 * and listens again for the new source while attached. Detaching cancels every listener this view
 * holds.
 */
package com.garderix.djiv5.ui.visualcamera

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.garderix.djiv5.R
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.core.base.widget.ConstraintLayoutWidget
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager

/**
 * Base of the exposure telemetry widgets: a title and the current value of one camera setting of
 * the selected camera and lens, "N/A" while the camera has not reported it.
 */
abstract class CameraConfigInfoWidget<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayoutWidget<Any>(context, attrs, defStyleAttr), ICameraIndex {
    private lateinit var titleView: TextView
    private lateinit var valueView: TextView
    /**
     * Starts at the default index from getComponentIndexType until updateCameraSource gives one.
     */
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_DEFAULT

    protected abstract val keyInfo: DJIKeyInfo<T>

    protected abstract val title: String

    /**
     * Gets non-null values only; showValue turns null into "N/A".
     */
    protected abstract fun format(value: T): String

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.uxsdk_widget_base_camera_info, this)
        titleView = findViewById(R.id.textview_title)!!
        valueView = findViewById(R.id.textview_value)!!
    }

    override fun reactToModelChanges() {
        titleView.text = title
        listenToValue()
    }

    override fun onDetachedFromWindow() {
        // Cancelling by holder removes every listener registered with this view, including any a
        // subclass added.
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    override fun getIdealDimensionRatioString(): String = resources.getString(R.string.uxsdk_widget_base_camera_info_ratio)

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        // While detached only the source is stored; the next listenToValue call uses it.
        if (isAttachedToWindow) {
            // Cancelling first keeps the listener on the old camera or lens from overwriting the
            // new value.
            KeyManager.getInstance().cancelListen(this)
            listenToValue()
        }
    }

    protected open fun listenToValue() {
        val key = KeyTools.createCameraKey(keyInfo, cameraIndex, lensType)
        // Reading the cached value first fills the view before the first change arrives; null
        // shows "N/A".
        showValue(KeyManager.getInstance().getValue(key))
        // The callback may come off the UI thread, so the view update is posted.
        KeyManager.getInstance().listen(key, this) { _, value -> post { showValue(value) } }
    }

    private fun showValue(value: T?) {
        valueView.text = value?.let { format(it) } ?: "N/A"
    }
}
