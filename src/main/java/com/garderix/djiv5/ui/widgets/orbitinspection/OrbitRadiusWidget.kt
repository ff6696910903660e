/*
 * Shows the orbit radius in the user's chosen length unit and highlights it when the radius meets
 * minRadiusForOrbiting during free-flight orbiting. On attach it combines a 200 ms sample of the
 * radius flowable with the orbit inspection state flowable, both from FpvDroneDataApi. It keeps
 * the subscription in a CompositeDisposable that is disposed on detach. Each combined pair
 * converts and formats the radius, picks the background, and shows the frame only while a radius
 * exists.
 */
package com.garderix.djiv5.ui.widgets.orbitinspection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.OrbitRadiusWidgetBinding
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class OrbitRadiusWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = OrbitRadiusWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    private var compositeDisposables: CompositeDisposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startListeningToOrbitRadiusFlow()
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    private fun startListeningToOrbitRadiusFlow() {
        dispose()
        // A fresh container is needed each time because a disposed CompositeDisposable immediately
        // disposes anything added to it later.
        compositeDisposables = CompositeDisposable()

        val radiusFlowable = FpvDroneDataApi.getOrbitRadius()?.flowable
        val orbitInspectionStateFlowable = FpvDroneDataApi.getOrbitInspectionState()?.flowable

        // If either source is missing, nothing is subscribed and the frame keeps its current
        // visibility.
        if (radiusFlowable == null || orbitInspectionStateFlowable == null) {
            return
        }

        // combineLatest emits nothing until both sources have produced an item. After that it
        // emits on each later item from either source, pairing the unwrapped radius with the
        // latest state.
        val subscription = Flowable.combineLatest(
            radiusFlowable.sample(200, TimeUnit.MILLISECONDS),
            orbitInspectionStateFlowable,
            { radius, state -> radius.value to state }
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (orbitRadius, state) ->
                orbitRadius?.let {
                    // Converts the raw radius into the globally selected measurement system before
                    // it is formatted.
                    val radiusInUnits = MeasurementSystemUtils.getValueInChosenUnits(
                        UnitData(
                            data = it.radius,
                            category = MeasurementSystemCategory.LENGTH,
                            1,
                            true
                        ),
                        GlobalSettings.measurementSystem
                    )
                    // The unit label reads GlobalSettings again here, so it matches the system
                    // used for the conversion above.
                    val unit = when (GlobalSettings.measurementSystem) {
                        MeasurementSystem.METRIC -> resources.getString(R.string.meters_unit)
                        MeasurementSystem.IMPERIAL -> resources.getString(R.string.feet_unit)
                    }
                    // Values of 100 or more are rounded to whole numbers, so 150.7 becomes "151"
                    // plus the unit, while 42.25 keeps its decimal form.
                    val radiusInUnitsString =
                        if (radiusInUnits >= 100) {
                            radiusInUnits.roundToInt().toString() + unit
                        } else {
                            radiusInUnits.toString() + unit
                        }
                    binding.title.text = radiusInUnitsString
                    // The threshold check compares the raw radius, not the converted one, so the
                    // choice of unit system has no effect on it.
                    binding.orbitRadiusWidget.setBackgroundResource(
                        if (it.radius >= it.minRadiusForOrbiting && state is OrbitInspectionState.InOrbitInspection.Orbiting.FreeFlight) {
                            R.drawable.orbit_radius_widget_active_bg
                        } else {
                            R.drawable.fpv_settings_widget_inactive
                        }
                    )
                }
                // A null radius skips every update above and hides the frame.
                switchWidgetVisibility(orbitRadius != null)
            }, {
                // A stream error ends the combined subscription and leaves the widget hidden until
                // the next attach.
                switchWidgetVisibility(false)
            })

        compositeDisposables?.add(subscription)

    }

    private fun switchWidgetVisibility(visible: Boolean) {
        binding.orbitRadiusWidget.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun dispose() {
        compositeDisposables?.dispose()
        compositeDisposables = null
    }
}
