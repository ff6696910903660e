/*
 * Shows a four-arrow overlay of the drone's vision assist directions and lets the user change the
 * active direction by tapping an arrow. While the view is attached, it combines three streams
 * (whether vision assist is enabled, the available directions and the current direction) and
 * redraws the arrows on each emission on the main thread. Arrow listeners are wired once in init.
 * Direction requests and the status subscription share one CompositeDisposable, which is created
 * on attach and disposed and nulled on detach.
 */
package com.garderix.djiv5.ui.widgets.visionassist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.VisionAssistDirectionsWidgetBinding
import com.garderix.djiv5.droneapi.fpv.FpvDroneActionApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi

import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class VisionAssistDirectionsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null while detached. A fresh instance is made on every attach because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Inflating with attachToParent set to true makes the layout's root a child of this
     * FrameLayout.
     */
    private val binding =
        VisionAssistDirectionsWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initArrowButtonsActions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any container left from an earlier attach before creating a new one, so only one
        // status subscription runs at a time.
        dispose()
        compositeDisposable = CompositeDisposable()
        startListeningToVisionAssistStatus()
    }

    override fun onDetachedFromWindow() {
        // Disposing before calling super stops status updates and pending direction requests
        // before the view leaves the window.
        dispose()
        super.onDetachedFromWindow()
    }

    private fun startListeningToVisionAssistStatus() {
        // combineLatest emits only after each of the three sources has emitted at least once, then
        // again on any change. Until then the widget keeps the visibility it was inflated with.
        val disposable =
            Flowable.combineLatest(
                FpvDroneDataApi.isVisionAssistEnabled.flowable,
                FpvDroneDataApi.visionAssistModes.flowable,
                FpvDroneDataApi.currentVisionAssistDirection.flowable,
            ) { isEnabled, modes, currentMode -> Triple(isEnabled, modes, currentMode) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (isEnabled, modes, currentMode) ->
                        val direction = currentMode.value
                        // The widget shows only when all three conditions hold. For example,
                        // enabled true, modes [FRONT, LEFT] and direction FRONT shows the up and
                        // left arrows with up highlighted. An empty modes list or a null direction
                        // value hides the whole widget.
                        if (isEnabled && modes.isNotEmpty() && direction != null) {
                            setVisionAssistDirectionsVisibilityAndColors(modes, direction)
                            switchWidgetVisibility(true)
                        } else {
                            switchWidgetVisibility(false)
                        }
                    },
                    { switchWidgetVisibility(false) }
                )
        // An error from any source hides the widget and ends this subscription, which starts again
        // only on the next attach.
        compositeDisposable?.add(disposable)
    }

    private fun initArrowButtonsActions() {
        with(binding) {
            arrowUp.setOnClickListener {
                // Arrows map up to FRONT, down to BACK, left to LEFT and right to RIGHT. Success
                // is ignored: the highlight moves only when currentVisionAssistDirection emits the
                // new value through the status subscription.
                val disposable = FpvDroneActionApi.setVisionAssistActiveDirection(VisionAssistDirection.FRONT)
                    .subscribe(
                        { },
                        { showFailedToSetVisionAssistDirectionToast(VisionAssistDirection.FRONT) }
                    )
                // When the container is null (the view is detached), the request still runs but is
                // not added to any container.
                compositeDisposable?.add(disposable)
            }
            arrowDown.setOnClickListener {
                val disposable = FpvDroneActionApi.setVisionAssistActiveDirection(VisionAssistDirection.BACK)
                    .subscribe(
                        { },
                        { showFailedToSetVisionAssistDirectionToast(VisionAssistDirection.BACK) }
                    )
                compositeDisposable?.add(disposable)
            }
            arrowLeft.setOnClickListener {
                val disposable = FpvDroneActionApi.setVisionAssistActiveDirection(VisionAssistDirection.LEFT)
                    .subscribe(
                        { },
                        { showFailedToSetVisionAssistDirectionToast(VisionAssistDirection.LEFT) }
                    )
                compositeDisposable?.add(disposable)
            }
            arrowRight.setOnClickListener {
                val disposable = FpvDroneActionApi.setVisionAssistActiveDirection(VisionAssistDirection.RIGHT)
                    .subscribe(
                        { },
                        { showFailedToSetVisionAssistDirectionToast(VisionAssistDirection.RIGHT) }
                    )
                compositeDisposable?.add(disposable)
            }
        }
    }

    /**
     * The message uses the enum constant's name, for example "Failed to set vision assist
     * direction LEFT".
     */
    private fun showFailedToSetVisionAssistDirectionToast(visionAssistDirection: VisionAssistDirection) {
        Toast.makeText(
            context,
            "Failed to set vision assist direction ${visionAssistDirection.name}",
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Applies the same rule to each arrow. If its direction is missing from availableModes, the
     * arrow is GONE and takes no space. Otherwise it is visible and tinted orange_active when it
     * matches currentMode, or white if not. A currentMode that is not in the list leaves every
     * shown arrow white.
     */
    private fun setVisionAssistDirectionsVisibilityAndColors(
        availableModes: List<VisionAssistDirection>,
        currentMode: VisionAssistDirection
    ) {
        with(binding) {
            arrowUp.apply {
                if (availableModes.contains(VisionAssistDirection.FRONT)) {
                    visibility = View.VISIBLE
                    setColorFilter(
                        ContextCompat.getColor(
                            context,
                            if (currentMode == VisionAssistDirection.FRONT) R.color.orange_active else R.color.white
                        )
                    )

                } else {
                    visibility = View.GONE
                }
            }
            arrowDown.apply {
                if (availableModes.contains(VisionAssistDirection.BACK)) {
                    visibility = View.VISIBLE
                    setColorFilter(
                        ContextCompat.getColor(
                            context,
                            if (currentMode == VisionAssistDirection.BACK) R.color.orange_active else R.color.white
                        )
                    )

                } else {
                    visibility = View.GONE
                }
            }
            arrowLeft.apply {
                if (availableModes.contains(VisionAssistDirection.LEFT)) {
                    visibility = View.VISIBLE
                    setColorFilter(
                        ContextCompat.getColor(
                            context,
                            if (currentMode == VisionAssistDirection.LEFT) R.color.orange_active else R.color.white
                        )
                    )

                } else {
                    visibility = View.GONE
                }
            }
            arrowRight.apply {
                if (availableModes.contains(VisionAssistDirection.RIGHT)) {
                    visibility = View.VISIBLE
                    setColorFilter(
                        ContextCompat.getColor(
                            context,
                            if (currentMode == VisionAssistDirection.RIGHT) R.color.orange_active else R.color.white
                        )
                    )

                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Toggles only the inner visionAssistWidget view, not this FrameLayout. GONE also frees its
     * layout space.
     */
    private fun switchWidgetVisibility(setVisible: Boolean) {
        binding.visionAssistWidget.visibility = if (setVisible) View.VISIBLE else View.GONE
    }

    /**
     * A second call is a no-op because the field is set to null after disposing.
     */
    private fun dispose() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
