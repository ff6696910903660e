/*
 * Hosts the DJI live video widget and implements FpvComponent, so the host screen can position the
 * feed, show camera controls, toggle the centre target, and route taps. The video widget is
 * rebuilt whenever this view's size changes. A transparent click layer sends touch-down points to
 * CameraDroneDataApi and can also forward events to an interaction widget. Subscriptions are tied
 * to window attachment.
 */
package com.garderix.dji.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.uiComponentProviders.FpvComponent
import com.garderix.dji.databinding.ViewDefaultFpvBinding
import com.garderix.dji.droneapi.camera.CameraDroneDataApi
import com.garderix.dji.ui.customviews.customfpv.DHFPVWidget
import dji.sdk.sdkmanager.DJISDKManager
import io.reactivex.disposables.CompositeDisposable

class LensDefaultFpvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), FpvComponent {

    private val binding = ViewDefaultFpvBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Replaced on each size change, so it holds the latest widget placed in fpvContainer.
     */
    private var djiView: DHFPVWidget? = null
    /**
     * Reassigned on detach, because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Filled by setData.
     */
    private var logger: Logger? = null
    private var cameraProfile: ProfileCamera? = null

    /**
     * Controls only whether touches are forwarded to interactionWidget. Touch-down reports are
     * sent either way.
     */
    private var overlayInteractionEnabled = true

    init {
        // Fires after every layout. For example, the first layout from 0x0 to 1080x720 creates the
        // video widget, while a relayout at the same size does not.
        addOnLayoutChangeListener { _, _, _, _, _, oldLeft, oldTop, oldRight, oldBottom ->
            val oldWidth = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop
            if (width != oldWidth || height != oldHeight) {
                recreateDjiComponent()
            }
        }
        startReportingTouchEvents()
    }

    private fun startReportingTouchEvents() {
        // Returns true, so the click layer consumes every event and views beneath it never receive
        // them.
        binding.clickLayer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Coordinates are relative to the click layer, not the screen.
                CameraDroneDataApi.reportFpvTouch(Point(event.x, event.y))
            }
            if (overlayInteractionEnabled) {
                binding.interactionWidget.dispatchTouchEvent(event)
                binding.interactionWidget.performClick()
            }
            true
        }
    }

    /**
     * If the camera reports lenses, the result is true when any lens supports an adjustable focal
     * point. Otherwise the camera-level flag decides. With no camera, the result is false.
     */
    private fun isAdjustableFocusCamera(): Boolean {
        when (val cameraInstance = DJISDKManager.getInstance()?.product?.camera) {
            null -> return false
            else -> return when {
                cameraInstance.lenses != null && cameraInstance.lenses.size > 0 -> {
                    cameraInstance.lenses.filter { lens -> lens.isAdjustableFocalPointSupported }.isNotEmpty()
                }
                else -> {
                    cameraInstance.isAdjustableFocalPointSupported
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setData(logger: Logger, cameraProfile: ProfileCamera?): LensDefaultFpvView {
        this.logger = logger
        this.cameraProfile = cameraProfile
        return this
    }

    /**
     * Removes any earlier widget before adding the new one, so the container never holds more than
     * one video widget.
     */
    private fun recreateDjiComponent() {
        djiView = DHFPVWidget(context)
        val dhFPVLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        djiView?.layoutParams = dhFPVLayout
        val controls = FpvControlsView(context)
        val layoutParams = dhFPVLayout.apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        controls.layoutParams = layoutParams
        binding.fpvContainer.removeAllViews()
        binding.fpvContainer.addView(djiView!!)
    }

    /**
     * Assumes the parent is a RelativeLayout; any other parameter type throws ClassCastException.
     * Reassigning the layout params triggers a relayout.
     */
    override fun applyTopOffset(value: Int) {
        binding.topLevel.run {
            layoutParams =
                (layoutParams as RelativeLayout.LayoutParams).apply {
                    topMargin = value
                }
        }
    }

    /**
     * Each call builds fresh controls and replaces the old ones, and the exposure and advanced
     * panels are hidden only after the controls are added.
     */
    override fun showControls() {
        val dhFPVLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        val controls = FpvControlsView(context)
        // apply returns the same object, so this is dhFPVLayout again and the rule is simply added
        // twice.
        val layoutParams = dhFPVLayout.apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        controls.layoutParams = layoutParams
        binding.controlsFrame.removeAllViews()
        binding.controlsFrame.addView(controls)
        controls.binding.cameraControlsWidget.setExposurePanelVisibility(false)
        controls.binding.cameraControlsWidget.setAdvancedPanelVisibility(false)
    }

    override fun hideControls() {
        binding.controlsFrame.removeAllViews()
    }

    override fun enableOverlayInteraction() {
        overlayInteractionEnabled = true
    }

    override fun disableOverlayInteraction() {
        overlayInteractionEnabled = false
    }

    /**
     * Clears every positioning rule first so a previous alignment cannot combine with the new one.
     * Alignments without a branch leave no rules, which places the frame at the parent's top
     * start.
     */
    override fun setFpvAlignment(alignment: FpvComponent.Alignment) {
        binding.fpvFrame.run {
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.ALIGN_PARENT_START)
                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                removeRule(RelativeLayout.ALIGN_PARENT_END)
                removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                removeRule(RelativeLayout.CENTER_IN_PARENT)
                removeRule(RelativeLayout.CENTER_VERTICAL)
                removeRule(RelativeLayout.CENTER_HORIZONTAL)
                when (alignment) {
                    FpvComponent.Alignment.TOP -> {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    FpvComponent.Alignment.LEFT -> {
                        addRule(RelativeLayout.ALIGN_PARENT_START)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    FpvComponent.Alignment.CENTER -> addRule(RelativeLayout.CENTER_IN_PARENT)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Only visibility changes; the target keeps its layout position.
     */
    override fun showCenterTarget() {
        binding.target.visibility = View.VISIBLE
    }

    override fun hideCenterTarget() {
        binding.target.visibility = View.GONE
    }

}
