/*
 * Displays the letter of the controller's current channel while the dual control state is Active,
 * and hides itself otherwise. The state subscription lives in a CompositeDisposable created on
 * attach and disposed on detach, so updates arrive only while the view is in a window.
 */
package com.garderix.djiv5.ui.widgets.dualcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.djiv5.databinding.RcChannelWidgetBinding
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RcChannelWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        RcChannelWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    private var compositeDisposables: CompositeDisposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Drops any subscription from a previous attach before starting a new one.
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
                    val activeState = state as? DualControlState.Active
                    // The text is updated only for Active states. For other states, the last
                    // letter stays set but the view is hidden.
                    activeState?.let {
                        binding.channel.text = activeState.currentChannel.letter
                    }

                    // Visibility follows only whether the state is Active, not which channel holds
                    // flight or gimbal control.
                    switchWidgetVisibility(activeState != null)
                },
                {
                    // After an error no more states arrive, so the widget stays hidden until it is
                    // reattached.
                    switchWidgetVisibility(false)
                }
            )

        compositeDisposables?.add(dualControlSubscription)
    }

    private fun switchWidgetVisibility(visible: Boolean) {
        binding.rcChannelWidget.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun dispose() {
        // Remove all the disposables from the CompositeDisposable and dispose all of them
        compositeDisposables?.dispose()
        // Drop the disposed CompositeDisposable
        compositeDisposables = null
    }
}
