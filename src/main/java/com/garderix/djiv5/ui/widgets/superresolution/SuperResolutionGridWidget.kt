/*
 * Draws the super resolution capture area as a rectangle split into rows and columns of shots, and
 * lets the user drag a new one. On attach it reads and then listens to the camera mode, which
 * shows the view only in super resolution photo mode. It does the same for the super resolution
 * info, which supplies the area and the shot counts. A drag keeps the area as fractions of the
 * view and redraws on every move; on release it saves the area to the preferences and sends it to
 * the camera. The last saved area is drawn until the camera reports one.
 */
package com.garderix.djiv5.ui.widgets.superresolution

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.entities.SuperResolutionGrid
import com.garderix.djiv5.entities.toDoubleRect4Sides
import com.garderix.djiv5.entities.toSuperResolutionGrid
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.SuperResolutionInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * In super resolution mode, shows the area the camera will capture, split into its rows and
 * columns of shots, and lets the user drag a new area; the new area goes to the camera and is
 * kept in the preferences. Areas are fractions (0 to 1) of the live view.
 */
class SuperResolutionGridWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val preferencesManager = PreferencesManager(context)
    /**
     * All three keys use the default component index, fixed at construction.
     */
    private val cameraModeKey = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
    private val infoKey = KeyTools.createKey(CameraKey.KeySuperResolutionInfo, getComponentIndexType())
    private val captureAreaKey = KeyTools.createKey(CameraKey.KeySuperResolutionCaptureArea, getComponentIndexType())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        // One density-scaled pixel, about one dp wide.
        strokeWidth = resources.displayMetrics.density
    }
    /**
     * Null when nothing was saved; onDraw then draws nothing.
     */
    private var grid: SuperResolutionGrid? = preferencesManager.getLatestSuperResolutionGrid()
    /**
     * Shot counts across and down, kept at least 1, so without data the grid is a single cell.
     */
    private var rows = 1
    private var columns = 1
    /**
     * Start corner of the current drag, as fractions of the view.
     */
    private var dragStartX = 0f
    private var dragStartY = 0f

    init {
        // Hidden until the camera reports super resolution mode.
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        // Reading the current values first sets visibility and the grid before the first change is
        // reported.
        onCameraMode(KeyManager.getInstance().getValue(cameraModeKey))
        onInfo(KeyManager.getInstance().getValue(infoKey))
        KeyManager.getInstance().listen(cameraModeKey, this) { _, mode -> post { onCameraMode(mode) } }
        KeyManager.getInstance().listen(infoKey, this) { _, info -> post { onInfo(info) } }
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    private fun onCameraMode(mode: CameraMode?) {
        visibility = if (mode == CameraMode.PHOTO_SUPER_RESOLUTION) VISIBLE else GONE
    }

    private fun onInfo(info: SuperResolutionInfo?) {
        // A null info keeps the current grid and counts.
        info ?: return
        // A missing area keeps the saved or dragged one.
        info.captureArea?.let { grid = it.toSuperResolutionGrid() }
        // Zero, negative or missing counts become 1.
        rows = info.captureRowCount?.coerceAtLeast(1) ?: 1
        columns = info.captureColumnCount?.coerceAtLeast(1) ?: 1
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Guards the division below before the view is laid out.
        if (width == 0 || height == 0) return false
        // Touches outside the view clamp to its edges, so the area stays within 0 to 1.
        val x = (event.x / width).coerceIn(0f, 1f)
        val y = (event.y / height).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartX = x
                dragStartY = y
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // A drag with no width or no height is ignored, so no zero-size area is drawn or
                // sent; the touch is still consumed.
                if (x == dragStartX || y == dragStartY) return true
                // min and max make the area the same whichever way the drag runs, e.g. from (0.6,
                // 0.7) to (0.2, 0.3) gives left 0.2, top 0.3, right 0.6 and bottom 0.7.
                grid = SuperResolutionGrid(
                    minOf(dragStartX, x).toDouble(), minOf(dragStartY, y).toDouble(),
                    maxOf(dragStartX, x).toDouble(), maxOf(dragStartY, y).toDouble(),
                )
                invalidate()
                // Only the release sends and saves, so a drag sends one value instead of one per
                // move.
                if (event.actionMasked == MotionEvent.ACTION_UP) grid?.let { sendCaptureArea(it) }
            }
        }
        return true
    }

    private fun sendCaptureArea(area: SuperResolutionGrid) {
        // Saved before sending, so the area is kept even when the camera rejects it; a failure is
        // only logged.
        preferencesManager.saveSuperResolutionGrid(area)
        KeyManager.getInstance().setValue(captureAreaKey, area.toDoubleRect4Sides(), object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {}

            override fun onFailure(error: IDJIError) {
                Logger.logError("Failed to set the super resolution area $area: ${error.description()}")
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val area = grid ?: return
        // Fractions scale to pixels, e.g. left 0.2 and right 0.6 in a 1000 px wide view give 200
        // and 600.
        val left = (area.left * width).toFloat()
        val top = (area.top * height).toFloat()
        val right = (area.right * width).toFloat()
        val bottom = (area.bottom * height).toFloat()
        canvas.drawRect(left, top, right, bottom, paint)
        // Draws the inner lines only; e.g. 4 columns over 200 to 600 px draw lines at 300, 400 and
        // 500.
        for (column in 1 until columns) {
            val x = left + (right - left) * column / columns
            canvas.drawLine(x, top, x, bottom, paint)
        }
        // Splits the height the same way for the rows.
        for (row in 1 until rows) {
            val y = top + (bottom - top) * row / rows
            canvas.drawLine(left, y, right, y, paint)
        }
    }
}
