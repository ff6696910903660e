/*
 * Hosts one Alert at a time, fading it in and optionally scheduling a timed fade-out on the main
 * looper. showAlert first cancels any pending timer and removes the current child, so each call
 * replaces the previous alert. Both manual and timed dismissal hide this box and report the
 * alert's id through the callback stored by setup. After each fade, a check that the view is still
 * a child of the box skips callbacks for alerts that have already been replaced.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.AlertBoxViewBinding
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.utils.AnimUtils

class AlertBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = AlertBoxViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * If setup was never called, dismissals still hide the box but report no id.
     */
    private var dismiss: ((alertId: String) -> Unit)? = null

    /**
     * The main looper makes the delayed runnables run on the UI thread, where they change views.
     */
    private val alertDismissHandler = Handler(Looper.getMainLooper())
    /**
     * Only the latest timer is tracked, and it is the one removeDismissCallback cancels.
     */
    private var dismissCurrentRunnable: Runnable? = null

    fun setup(dismiss: ((alertId: String) -> Unit)) {
        this.dismiss = dismiss
    }

    fun showAlert(alert: AlertData?) {
        // Cancelling first stops the old alert's timer from later hiding the box or reporting the
        // old id.
        removeDismissCallback()
        // With a null alert, this only empties the box and cancels its timer, and the box's own
        // visibility is left unchanged.
        binding.box.removeAllViews()

        if (alert != null) {
            displayAlert(alert)
        }
    }

    private fun displayAlert(alert: AlertData) {
        // Passing this lambda to Alert.setup is what makes the dismiss button visible.
        val dismissThis = { view: View, id: String ->
            AnimUtils.fadeOut(view, FADE_MILLIS) {
                // A manual dismiss cancels the timer, so the dismiss callback is not invoked twice
                // for one id. Skipped if this alert has been replaced while it was fading out.
                if (view.parent === binding.box) {
                    removeDismissCallback()
                    this.visibility = View.GONE
                    dismiss?.invoke(id)
                }
            }
        }
        // The alert is added INVISIBLE so it is not drawn before fadeIn starts.
        val alertView = Alert(context).setup(alert, dismissThis).apply {
            visibility = View.INVISIBLE
        }
        binding.box.addView(alertView)
        visibility = View.VISIBLE
        AnimUtils.fadeIn(alertView, FADE_MILLIS)

        if (alert.dismissParam.autoDismiss) {
            val dismissRunnable = Runnable {
                AnimUtils.fadeOut(alertView, FADE_MILLIS) {
                    // Skip if this alert has been replaced while it was fading out.
                    if (alertView.parent === binding.box) {
                        visibility = View.GONE
                        dismiss?.invoke(alert.id)
                        // Clearing the reference after a completed timed dismiss leaves
                        // removeDismissCallback nothing stale to cancel.
                        dismissCurrentRunnable = null
                    }
                }
            }
            // An explicit seconds value takes precedence, so seconds = 5 gives 5000 ms; when it is
            // null, the warning level's millisVisible is used.
            val millis = alert.dismissParam.seconds?.let { it * 1000L } ?: alert.warningLevel.millisVisible
            alertDismissHandler.postDelayed(dismissRunnable, millis.toLong())
            dismissCurrentRunnable = dismissRunnable
        }
    }

    private fun removeDismissCallback() {
        val current = dismissCurrentRunnable
        if (current != null) {
            alertDismissHandler.removeCallbacks(current)
            dismissCurrentRunnable = null
        }
    }

    companion object {
        /**
         * This duration is shared by the fade-in and by both the manual and timed fade-outs.
         */
        const val FADE_MILLIS = 300L
    }
}
