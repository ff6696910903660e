/*
 * Declares a first-person video view component with two sides. One side emits user clicks on the
 * stream, gallery, RTMP URL and resolution controls as Flowables. The other side takes setter
 * calls that change the view's overlay interaction, stream icons and buttons, controls visibility,
 * size, alignment and target marker. A host subscribes to the click flows and drives the view
 * through the setters. Confirmation dialog data arrives as its own flow of SingleValue wrappers.
 */
package com.garderix.core.endpoints.spi.drone.fpv

import com.garderix.core.common.entities.CameraType
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.fpv.FpvConfirmationDialogData
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType

import io.reactivex.rxjava3.core.Flowable

import kotlin.Unit

interface FpvComponent {
    fun getSetupNewResolutionClickFlow(): Flowable<LiveStreamResolutionType>
    fun getLiveStreamWidgetClickFlow(): Flowable<Unit>
    fun getMediaGalleryWidgetClickFlow(): Flowable<Unit>
    fun getSetupRtmpUrlClickFlow(): Flowable<String>
    fun getStartStreamClickFlow(): Flowable<Unit>
    fun getStopStreamClickFlow(): Flowable<Unit>
    fun getFpvConfirmationDialogDataFlow(): Flowable<SingleValue<FpvConfirmationDialogData>>
    /**
     * Nullable, so callers must handle the case where no CameraType is returned.
     */
    fun getCurrentCameraType(): CameraType?

    fun disableOverlayInteraction()
    fun enableOverlayInteraction()
    fun applyTopOffset(topOffset: Int)
    fun setIsLiveStreamingSupported(isSupported: Boolean)
    fun setLiveStreamStopIcon()
    fun setLiveStreamStartedIcon()
    fun setStreamSettingsStartButton()
    fun setStreamSettingsStopButton()

    fun setZOrderMediaOverlay(onTop: Boolean)
    fun hideControls()
    fun showControls()
    fun setupForMaximized()
    /**
     * Kotlin resolves a bare setupForMaximized() call to the overload with no parameters. This one
     * is reached only when isCalibration is passed.
     */
    fun setupForMaximized(isCalibration: Boolean = false)
    fun setupForMinimized()
    fun showCalibrationOverlay()
    fun setFpvAlignment(alignment: Alignment)

    fun hideTarget()
    fun showTarget(targetType: TargetType)

    /**
     * Positions accepted by setFpvAlignment.
     */
    enum class Alignment {
        TOP,
        LEFT,
        CENTER
    }

    /**
     * Marker kinds accepted by showTarget; hideTarget removes the marker and takes no kind.
     */
    enum class TargetType {
        CENTER,
        HORIZONTAL_LEVEL,
        RETICLE
    }
}
