/*
 * Shows a tap target for taking flight control only while the dual control state is Active and its
 * flight control channel is not the current channel. A CompositeDisposable created on attach holds
 * the state subscription and any obtain requests, and detach disposes it. Each tap requests flight
 * control, and a failure is posted as a dual control message.
 */
package com.garderix.djiv5.ui.widgets.dualcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.djiv5.databinding.ObtainFlightControlWidgetBinding
import com.garderix.djiv5.droneapi.rc.RcDroneActionApi
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ObtainFlightControlWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ObtainFlightControlWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Non-null only between attach and detach. Both the state subscription and click requests are
     * added to it, and an add is skipped while it is null.
     */
    private var compositeDisposables: CompositeDisposable? = null

    init {
        setupObtainFlightControlButton()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Disposes any set left from an earlier attach, so a repeated attach does not keep two
        // state subscriptions running.
        dispose()
        compositeDisposables = CompositeDisposable()
        startListeningToDualControlState()
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    private fun startListeningToDualControlState() {
        // Both scheduler hops use the main thread, so the visibility change in the callbacks runs
        // on the UI thread.
        val dualControlSubscription = RcDroneDataApi.dualControlState.flowable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { state ->
                    val isFlightControlActive =
                        (state as? DualControlState.Active)?.let { activeState ->
                            activeState.flightControlChannel != activeState.currentChannel
                        }
                    // A state that is not Active gives null, and null hides the widget just as
                    // false does. For example, flight channel A with current channel B gives true
                    // and shows the widget, while A with A hides it.
                    switchWidgetVisibility((isFlightControlActive == true))
                },
                {
                    // After an error the stream has ended, so the widget stays hidden until the
                    // next attach subscribes again.
                    switchWidgetVisibility(false)
                }

            )

        compositeDisposables?.add(dualControlSubscription)
    }

    private fun switchWidgetVisibility(visible: Boolean) {
        binding.takeFlightControlWidget.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupObtainFlightControlButton() {
        binding.takeFlightControlWidget.setOnClickListener {
            val takeRequest = RcDroneActionApi.obtainDroneControlType(DualControlType.FLIGHT_CONTROL)
                .subscribe(
                    {},
                    {
                        // Success needs no handling here. On failure, the throwable's message is
                        // appended to the posted text.
                        RcDroneDataApi.postDualControlMessage("Failed to obtain aircraft control: ${it.message}")
                    }

                )
            compositeDisposables?.add(takeRequest)
        }
    }

    private fun dispose() {
        // Remove all the disposables from the CompositeDisposable and dispose all of them
        compositeDisposables?.dispose()
        // Drop the disposed CompositeDisposable
        compositeDisposables = null
    }
}
