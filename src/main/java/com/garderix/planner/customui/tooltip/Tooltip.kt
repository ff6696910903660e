package com.garderix.planner.customui.tooltip

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.garderix.planner.databinding.TooltipViewBinding
import com.garderix.planner.utils.AnimUtils
import kotlin.math.roundToInt

/**
 * Popup hint added straight to the WindowManager below an anchor view. State runs HIDDEN, then
 * PENDING_SHOWING while the show delay runs, then SHOWING, then HIDDEN again once removed.
 */
class Tooltip @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	companion object {
		/**
		 * All times are in milliseconds: appear after 1 s, stay 2 s, fade for 250 ms.
		 */
		private const val DEFAULT_SHOW_DELAY_TIME = 1000L
		private const val DEFAULT_SHOW_TIME = 2000L
		private const val FADE_IN_FADE_OUT_TIME = 250L
	}

	/**
	 * WindowManager element needed to show and hide the tooltip.
	 */
	private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

	/**
	 * The binding of this view
	 */
	private val binding: TooltipViewBinding = TooltipViewBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Posts to the main looper, because the callbacks add and remove the view and run animations.
     */
    private val tooltipHandler = Handler(Looper.getMainLooper())

    private var showCallback: Runnable? = null

    private var hideCallback: Runnable? = null

    private var tooltipState: TooltipState = TooltipState.HIDDEN

    /**
     * Variables to customize how long the tooltip will be shown and after how much duration it will
     * be shown. These can be changed from [setup] method.
     */
    private var showTime: Long = DEFAULT_SHOW_TIME
    private var showDelayTime: Long = DEFAULT_SHOW_DELAY_TIME

    /**
     * Setup the tooltip and build the tooltip view.
     */
    fun setup(
        @StringRes messageResId: Int,
        hideOnClick: Boolean = true,
        showDelayTime: Long = DEFAULT_SHOW_DELAY_TIME,
        showTime: Long = DEFAULT_SHOW_TIME
    ): Tooltip {
        binding.message.text = resources.getString(messageResId)

        // Passing false does not clear a listener set by an earlier setup call.
        if (hideOnClick) {
            setOnClickListener { hide() }
        }

	    this.showTime = showTime
	    this.showDelayTime = showDelayTime

        return this
    }

    /**
     * Show tooltip in window manager.
     *
     * @param anchor The anchor view that appears next to the tooltip
     *
     * @return Boolean that indicates if the tooltip was started to show up or not.
     *  Returning `false` means that the tooltip is already being shown.
     */
    fun show(anchor: View): Boolean {
        // A second call while pending or visible neither posts again nor restarts the timers.
        if (tooltipState != TooltipState.HIDDEN) {
            return false
        }

        // Add callback with delay to show the tooltip
        showCallback = Runnable {
            val params = createWindowManagerLayoutParams(anchor)
            windowManager.addView(this@Tooltip, params)

            tooltipState = TooltipState.SHOWING

            // Make tooltip invisible and show it later with fade in effect
            binding.tooltip.visibility = INVISIBLE
	        AnimUtils.fadeIn(binding.tooltip, FADE_IN_FADE_OUT_TIME)

            // Add callback to automatically hide the tooltip
            hideCallback = Runnable {
                AnimUtils.fadeOut(binding.tooltip, FADE_IN_FADE_OUT_TIME) {
                    removeTooltip()
                }
            }
            hideCallback?.let {
                // The 2 s default is counted from when the view is added, so it is on screen about
                // 2.25 s including the fade-out.
                tooltipHandler.postDelayed(it, showTime)
            }
        }
        showCallback?.let {
            tooltipHandler.postDelayed(it, showDelayTime)
        }

        tooltipState = TooltipState.PENDING_SHOWING

        return true
    }

    /**
     * @see removeTooltip
     */
    fun hide() {
        // A tooltip still waiting for its show delay is left alone here; dismissTooltip cancels
        // that callback instead.
        if (tooltipState != TooltipState.SHOWING) {
            return
        }

        hideCallback?.let {
            tooltipHandler.removeCallbacks(it)
            // Runs the auto-hide now instead of waiting, so a manual hide fades out the same way.
            it.run()
        }
    }

    /**
     * Creates window manager layout params for tooltip.
     *
     * @param anchor The anchor view below which to show the tooltip
     * @return WindowManager.LayoutParams for tooltip
     */
    private fun createWindowManagerLayoutParams(anchor: View): WindowManager.LayoutParams {
        val wmParams = WindowManager.LayoutParams()
        wmParams.gravity = Gravity.TOP or Gravity.LEFT

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT

	    val tooltipTriangleHorizontalCenter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
        // Moves the tooltip left by 20dp so its triangle sits under the anchor's center. For
        // example, with x = 100, width 80 and density 2, this gives 100 + 40 - 40 = 100. The
        // anchor's x and y are taken relative to its window.
        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        wmParams.x = (anchorLocation[0] + (anchor.width / 2) - tooltipTriangleHorizontalCenter).roundToInt()
        wmParams.y = anchorLocation[1] + anchor.height

        wmParams.format = PixelFormat.TRANSLUCENT
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL

	    // A panel window needs its parent's token, so the anchor must still be attached when the
	    // delayed show runs.
	    wmParams.token = anchor.windowToken
        // Focus and touches outside the tooltip go to the window underneath.
        wmParams.flags = wmParams.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        wmParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN

        return wmParams
    }

    /**
     * Cancels any pending timers so they don't run against a view that has left the screen.
     */
    override fun onDetachedFromWindow() {
        dismissTooltip()
        super.onDetachedFromWindow()
    }

    /**
     * Public access to dismiss callbacks.
     */
    fun dismissTooltip() {
        showCallback?.let { tooltipHandler.removeCallbacks(it) }
        hideCallback?.let { tooltipHandler.removeCallbacks(it) }

        if (tooltipState == TooltipState.PENDING_SHOWING) {
            tooltipState = TooltipState.HIDDEN
        }
        removeTooltip()
    }

    /**
     * Remove tooltip view from screen.
     */
    private fun removeTooltip() {
        // Removal happens only from SHOWING, so repeated calls do not remove the view twice.
        if (tooltipState == TooltipState.SHOWING) {
            windowManager.removeView(this)

            hideCallback = null
            tooltipState = TooltipState.HIDDEN
        }
    }

    enum class TooltipState {
        PENDING_SHOWING,
	    SHOWING,
        HIDDEN
    }

}
