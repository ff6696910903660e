/*
 * Offers a tap to take gimbal control, visible only while the dual control state is Active and its
 * gimbal control channel differs from the current channel. Attach recreates a CompositeDisposable
 * and subscribes to state changes, and detach disposes both the subscription and any outstanding
 * gimbal requests. A failed request posts a fixed localized message rather than the error details.
 */
package com.garderix.djiv5.ui.widgets.dualcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ObtainGimbalControlWidgetBinding
import com.garderix.djiv5.droneapi.rc.RcDroneActionApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ObtainGimbalControlWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ObtainGimbalControlWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lives from attach to detach. Requests made while it is null are still sent but are not
     * tracked for disposal.
     */
    private var compositeDisposables: CompositeDisposable? = null

    init {
        // The listener is set once at construction, and it stays in place across attach and detach
        // cycles.
        binding.obtainGimbalControlWidget.setOnClickListener {
            val takeRequest =
                RcDroneActionApi.obtainDroneControlType(DualControlType.GIMBAL_CONTROL)
                    .subscribe(
                        {},
                        {
                            // The text comes from a string resource, and the throwable's message
                            // is not included.
                            RcDroneDataApi.postDualControlMessage(resources.getString(R.string.failed_to_obtain_gimbal_control))
                        }

                    )
            compositeDisposables?.add(takeRequest)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing first means reattaching never leaves an older state subscription alive next to
        // the new one.
        dispose()
        compositeDisposables = CompositeDisposable()
        startListeningToDualControlState()
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    private fun startListeningToDualControlState() {
        val dualControlSubscription = RcDroneDataApi.dualControlState.flowable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { state ->
                    val isGimbalControlActive =
                        (state as? DualControlState.Active)?.let { activeState ->
                            activeState.gimbalControlChannel != activeState.currentChannel
                        }
                    // The null result for a non-Active state collapses to false here. For example,
                    // gimbal channel B with current channel B hides the widget, while B with A
                    // shows it.
                    switchWidgetVisibility((isGimbalControlActive == true))
                },
                {
                    // A stream error hides the widget, and it is not shown again until a later
                    // attach resubscribes.
                    switchWidgetVisibility(false)
                }
            )

        compositeDisposables?.add(dualControlSubscription)
    }

    private fun switchWidgetVisibility(visible: Boolean) {
        binding.obtainGimbalControlWidget.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun dispose() {
        // Remove all the disposables from the CompositeDisposable and dispose all of them
        compositeDisposables?.dispose()
        // Drop the disposed CompositeDisposable
        compositeDisposables = null
    }
}
