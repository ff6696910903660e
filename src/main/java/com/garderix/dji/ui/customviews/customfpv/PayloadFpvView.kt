/*
 * Hosts a live camera view that is rebuilt whenever this view changes size, with overlay controls,
 * a centre target and a feed-switch button on top. A transparent click layer takes every touch: it
 * reports each press position to CameraDroneDataApi and, while overlay interaction is enabled,
 * passes the touch on to the content frame. The FpvComponent overrides only toggle visibility,
 * flip the interaction flag or set the top margin.
 */
package com.garderix.dji.ui.customviews.customfpv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.uiComponentProviders.FpvComponent
import com.garderix.dji.databinding.ViewPayloadFpvBinding
import com.garderix.dji.droneapi.camera.CameraDroneDataApi

class PayloadFpvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr), FpvComponent {

    /**
     * Stays null until the first layout that changes the size, then is replaced by a new instance
     * on every resize, so references to it go stale.
     */
    var djiView: DHFPVWidget? = null
    /**
     * Read by the click layer's touch listener; when false, touches are still reported but no
     * longer reach the content frame.
     */
    private var overlayInteractionEnabled: Boolean = true
    private val binding: ViewPayloadFpvBinding =
        ViewPayloadFpvBinding.inflate(LayoutInflater.from(context), this, true)
    private var logger: Logger? = null

    init {

        // The first layout has an old size of 0x0, so any non-zero size creates the widget. A
        // layout whose size stays the same, such as one that only moves the view, keeps the
        // current widget.
        this.addOnLayoutChangeListener { view, _, _, _, _, oldLeft, oldTop, oldRight, oldBottom ->
            val oldWidth: Int = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop
            if (view.width != oldWidth || view.height != oldHeight) {
                recreateDjiComponent()
            }
        }

        binding.cameraSwitch.setOnClickListener {
            switchFeed()
        }

        startReportingTouchEvents()
    }

    private fun startReportingTouchEvents() {
        // Returning true consumes every event, so the click layer gets the whole gesture and views
        // under it get only what is passed on here.
        binding.clickLayer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only the press is reported, with coordinates relative to the click layer.
                CameraDroneDataApi.reportFpvTouch(Point(event.x, event.y))
            }
            if (overlayInteractionEnabled) {
                binding.contentFrame.dispatchTouchEvent(event)
                binding.contentFrame.performClick()
            }
            true
        }
    }

    private fun switchFeed() {
        // A null djiView makes the comparison false, so the else branch runs and its safe call
        // does nothing. A secondary feed switches to true; a primary feed switches to false.
        if (djiView?.isPrimaryVideoFeed == false) {
            djiView?.setSource(true)
        } else {
            djiView?.setSource(false)
        }
    }

    /**
     * Returns this view so that calls can be chained.
     */
    fun setLogger(logger: Logger) = apply {
        this.logger = logger
    }

    /**
     * Builds a new widget at full width and content height. removeAllViews drops the old widget
     * before the new one is added, so the container holds one widget at a time.
     */
    private fun recreateDjiComponent() {
        this.djiView = DHFPVWidget(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        this.djiView!!.layoutParams = layoutParams
        binding.fpvContainer.apply {
            removeAllViews()
            addView(this@PayloadFpvView.djiView)
        }
    }

    override fun showControls() {
        binding.payloadSettingsView.visibility = VISIBLE
        binding.controls.visibility = VISIBLE
    }

    override fun hideControls() {
        binding.payloadSettingsView.visibility = GONE
        binding.controls.visibility = GONE
    }

    override fun enableOverlayInteraction() {
        overlayInteractionEnabled = true
    }

    override fun disableOverlayInteraction() {
        overlayInteractionEnabled = false
    }

    override fun showCenterTarget() {
        binding.target.visibility = VISIBLE
    }

    override fun hideCenterTarget() {
        binding.target.visibility = GONE
    }

    override fun setFpvAlignment(alignment: FpvComponent.Alignment) {
        // No-op for Payload FPV
    }

    override fun applyTopOffset(value: Int) {
        binding.topLevel.apply {
            // Needs topLevel to sit in a RelativeLayout; other layout params throw
            // ClassCastException here.
            this.layoutParams = (this.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = value
            }
        }
    }
}
