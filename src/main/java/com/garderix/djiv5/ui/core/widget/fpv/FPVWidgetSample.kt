/*
 * Shows one camera's live video by handing a SurfaceView's surface to the SDK camera stream
 * manager, and keeps the camera name, grid, centre point and touch layers around it. The
 * SurfaceHolder callbacks drive the binding: each surfaceChanged removes the previous registration
 * and puts the surface again with the new size, and surfaceDestroyed removes it. updateVideoSource
 * switches the camera index and rebinds at once if the surface is already valid. A surfaceBound
 * flag shared by bindStream and unbindStream means a surface is only removed after it was put.
 */
package com.garderix.djiv5.ui.core.widget.fpv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderix.djiv5.databinding.UxsdkWidgetFpvBinding
import com.garderix.djiv5.entities.fpvsettings.GridType
import com.garderix.djiv5.ui.cameracore.FPVInteractionWidget
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.interfaces.ICameraStreamManager

private const val TAG = "FPVWidget"
private const val INTERACTION_WIDGET_TAG: String = "INTERACTION_WIDGET_TAG"
private const val LANDSCAPE_ROTATION_ANGLE = 0
private const val ORIGINAL_SCALE = 1F

/** Width over height of the camera stream. */
private const val VIDEO_RATIO = 16f / 9f

/**
 * The live video of one camera: a surface the SDK draws the camera's stream into, with the
 * camera's name (while controls are shown), the grid, the centre point and the zoom frame over it,
 * and the touch layer for the camera on top.
 */
class FPVWidgetSample @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), SurfaceHolder.Callback {
    private val binding = UxsdkWidgetFpvBinding.inflate(LayoutInflater.from(context), this)
    /**
     * True from a put until the next remove; unbindStream checks it so removeCameraStreamSurface
     * is only called for a surface that was registered.
     */
    private var surfaceBound = false

    /**
     * Only updateVideoSource changes this, so each bind and the name label use the same camera.
     */
    var currentCameraIndex: ComponentIndexType = getComponentIndexType()
        private set

    /** The overlays over the video are sized to this width over height. */
    val desiredRatio: Float = VIDEO_RATIO

    /**
     * Registering the callback first lets the surface lifecycle drive binding; controls start
     * hidden and the name is read once for the starting camera.
     */
    init {
        binding.surfaceViewFpv.holder.addCallback(this)
        setControlsShown(false)
        updateCameraName()
    }

    fun setControlsShown(shown: Boolean) {
        binding.textviewCameraName.visibility = if (shown) VISIBLE else GONE
        binding.viewCenterPoint.visibility = if (shown) VISIBLE else GONE
    }

    /**
     * Passes through to setZOrderMediaOverlay, which Android only applies if called before the
     * surface view's window is attached.
     */
    fun setSurfaceViewZOrderOnTop(onTop: Boolean) {
        binding.surfaceViewFpv.setZOrderMediaOverlay(onTop)
    }

    fun setGridType(gridType: GridType) {
        binding.viewGridLine.gridType = gridType
    }

    /**
     * The index is set first so both the name lookup and the rebind use the new camera.
     */
    fun updateVideoSource(cameraIndex: ComponentIndexType) {
        currentCameraIndex = cameraIndex
        updateCameraName()
        forceRebindStream()
    }

    /** Hands the surface to the current camera's stream again (a no-op until the surface exists). */
    fun forceRebindStream() {
        val holder = binding.surfaceViewFpv.holder
        // Before the surface exists or after it is destroyed, nothing is bound here; the next
        // surfaceChanged binds with the index set by then.
        if (holder.surface?.isValid != true) return
        unbindStream(holder)
        bindStream(holder, binding.surfaceViewFpv.width, binding.surfaceViewFpv.height)
    }

    fun addInteractionWidget(widget: FPVInteractionWidget) {
        // Added after the surface and overlays and stretched to full size, so it draws on top and
        // gets touches before them.
        widget.tag = INTERACTION_WIDGET_TAG
        addView(widget, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun removeInteractionWidget(widget: FPVInteractionWidget) {
        removeView(widget)
    }

    /**
     * Nothing is done here; the first bind waits for surfaceChanged, which supplies the width and
     * height.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Removing first means a resize replaces the earlier registration rather than adding a
        // second one for the same surface.
        unbindStream(holder)
        bindStream(holder, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        unbindStream(holder)
    }

    /**
     * CENTER_INSIDE asks the SDK to fit the whole frame inside width by height, so a 16:9 stream
     * in a square surface is shown with empty bands rather than cropped.
     */
    private fun bindStream(holder: SurfaceHolder, width: Int, height: Int) {
        MediaDataCenter.getInstance().cameraStreamManager.putCameraStreamSurface(
            currentCameraIndex, holder.surface, width, height, ICameraStreamManager.ScaleType.CENTER_INSIDE,
        )
        surfaceBound = true
    }

    private fun unbindStream(holder: SurfaceHolder) {
        if (!surfaceBound) return
        MediaDataCenter.getInstance().cameraStreamManager.removeCameraStreamSurface(holder.surface)
        surfaceBound = false
    }

    private fun updateCameraName() {
        // The value is read once, not observed; when it is null the index's own name, such as
        // LEFT_OR_MAIN, is shown instead.
        val cameraType = KeyManager.getInstance().getValue(KeyTools.createKey(CameraKey.KeyCameraType, currentCameraIndex))
        binding.textviewCameraName.text = cameraType?.name ?: currentCameraIndex.name
    }
}
