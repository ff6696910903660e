/*
 * Displays how many orbit inspection photos have been taken, using the progress flowable from
 * FpvDroneDataApi while the view is attached. Attaching subscribes and detaching disposes; the one
 * Disposable they share is the only state the widget keeps. Each sampled update sets the counter
 * text and size, picks the background, and shows or hides the frame. A null value or a stream
 * error hides it.
 */
package com.garderix.djiv5.ui.widgets.orbitinspection

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.OrbitPhotosTakenWidgetBinding
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class OrbitPhotosTakenWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding =
        OrbitPhotosTakenWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    private var disposable: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startListeningToOrbitImagesTakenFlow()
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    private fun startListeningToOrbitImagesTakenFlow() {
        // Dropping any earlier subscription first keeps a repeated attach from leaving two
        // subscribers writing to the same views.
        dispose()
        // The sample operator forwards at most the latest progress value per 200 ms window. If the
        // API returns no progress source, the safe-call chain yields null and nothing is
        // subscribed.
        disposable =
            FpvDroneDataApi.getOrbitInspectionPhotosProgress()?.flowable
                ?.sample(200, TimeUnit.MILLISECONDS)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    val value = it.value
                    when (value) {
                        is OrbitInspectionPhotosProgress.ManualOrbit -> {
                            binding.title.text = value.taken.toString()
                            val textSize = 14f
                            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                        }

                        is OrbitInspectionPhotosProgress.AutomaticOrbit -> {
                            binding.title.text = "${value.taken}/${value.total}"
                            // The text shrinks to 12sp only when a run of at least 100 photos is
                            // complete. For example, 120/120 gets 12sp, while 119/120 or 99/99
                            // stays at 14sp.
                            val isInBigTextSizeMode =
                                value.taken == value.total && value.total >= 100
                            binding.title.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                if (isInBigTextSizeMode) 12f else 14f
                            )
                        }

                        // With no progress the text is left unchanged, and the frame is hidden
                        // below.
                        null -> {
                        }
                    }

                    // The active background needs an automatic orbit with allTaken set, so a
                    // manual orbit always gets the inactive one.
                    binding.orbitPhotoTakenWidget.setBackgroundResource(
                        if (value is OrbitInspectionPhotosProgress.AutomaticOrbit && value.allTaken) {
                            R.drawable.orbit_radius_widget_active_bg
                        } else {
                            R.drawable.fpv_settings_widget_inactive
                        }
                    )

                    switchWidgetVisibility(value != null)
                }, {
                    // An error ends this subscription, so the widget stays hidden until it is
                    // attached again.
                    switchWidgetVisibility(false)
                })
    }

    private fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    private fun switchWidgetVisibility(visible: Boolean) {
        binding.orbitPhotoTakenWidget.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
