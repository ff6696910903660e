/*
 * Zoom control for the selected camera: a plus button, the current zoom ratio and a minus button,
 * stacked vertically. Each button subscribes to a one-gear zoom call and keeps the subscription
 * until detach. The ratio is read and listened to on the zoom lens of the current camera index.
 * updateCameraSource stores the new source, recomputes visibility and listens again while
 * attached. Visibility combines the owner's choice with the lens type, and wide and thermal lenses
 * hide it.
 */
package com.garderix.djiv5.ui.visualcamera.zoom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale

/**
 * Zoom control of the zoom lens: the current zoom ratio between a zoom-in and a zoom-out button,
 * each moving one gear. It is shown only for lenses that zoom, and only while its owner lets it.
 */
class FocalZoomWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ICameraIndex {
    private val ratioText = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * Holds the zoom subscriptions so detaching can dispose any still running.
     */
    private val disposables = CompositeDisposable()
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_ZOOM
    /**
     * The owner's last choice, kept so a lens change can recompute visibility without losing it.
     */
    private var shownByOwner = true

    init {
        orientation = VERTICAL
        // The addView order puts plus on top, the ratio in the middle and minus below.
        addView(button("+") { CameraDroneActionApi.zoomInByGear() })
        addView(ratioText)
        addView(button("\u2212") { CameraDroneActionApi.zoomOutByGear() })
    }

    private fun button(label: String, zoom: () -> io.reactivex.rxjava3.core.Completable) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setOnClickListener {
            // Success does nothing and an error is only logged; each tap adds a new subscription.
            disposables.add(zoom().subscribe({}, { Logger.logError("Zoom failed: ${it.message}") }))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) listenToZoomRatio()
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        // clear disposes the subscriptions but, unlike dispose, keeps the container usable after
        // the view is attached again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /** Lets the owner hide the widget (e.g. while a menu covers it); shown again with true. */
    fun updateVisibility(visible: Boolean) {
        shownByOwner = visible
        // Only wide and thermal lenses hide the widget; any other lens, including the default zoom
        // lens, shows it when the owner allows.
        visibility = if (shownByOwner && lensType != CameraLensType.CAMERA_LENS_WIDE &&
            lensType != CameraLensType.CAMERA_LENS_THERMAL
        ) VISIBLE else GONE
    }

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        // Reapplies the stored owner choice with the new lens type.
        updateVisibility(shownByOwner)
        if (isAttachedToWindow) {
            // Drops the listener on the old camera before listening on the new one.
            KeyManager.getInstance().cancelListen(this)
            listenToZoomRatio()
        }
    }

    private fun listenToZoomRatio() {
        // The lens is always the zoom lens, whatever lensType holds.
        val key = KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatios, cameraIndex, CameraLensType.CAMERA_LENS_ZOOM)
        showRatio(KeyManager.getInstance().getValue(key))
        KeyManager.getInstance().listen(key, this) { _, ratio -> post { showRatio(ratio) } }
    }

    private fun showRatio(ratio: Double?) {
        // One decimal with a dot, e.g. 12.57 as "12.6x"; a missing ratio shows "-".
        ratioText.text = ratio?.let { String.format(Locale.US, "%.1fx", it) } ?: "-"
    }
}
