package com.garderix.djiv5.ui.core.widget.rangefinder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.rangefinder.RangeFinderData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.UxsdkRangeFinderViewBinding
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi

import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class RangeFinderWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout is added under this widget.
     */
    private val binding = UxsdkRangeFinderViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var compositeDisposable: CompositeDisposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Drops any earlier subscription so repeated attaches never leave two streams updating the
        // same views.
        dispose()

        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // needed on every attach.
        compositeDisposable = CompositeDisposable()

        // Must follow the container's creation, or the ?.add is skipped and the subscription is
        // never disposed.
        startListeningToRangeFinderData()

        // Visibility is decided once per attach and is not re-checked while attached.
        if (CameraDroneDataApi.isRangeFinderSupported()) {
            binding.root.visibility = VISIBLE
        } else {
            binding.root.visibility = GONE
        }
    }

    override fun onDetachedFromWindow() {
        // Removes every KeyManager listener registered with this widget as holder.
        cancelAllListeners()
        dispose()

        super.onDetachedFromWindow()
    }

    private fun startListeningToRangeFinderData() {
        val rangeFinderFlowable = CameraDroneDataApi.rangeFinderData.flowable
        // Falls back to metric so combineLatest can still emit when no measurement-system flow
        // exists.
        val metricToImperialFlowable = GlobalSettings.getMeasurementSystemFlow() ?: Flowable.just(MeasurementSystem.METRIC)

        // Emits only after both sources have produced a value, then again on each change of
        // either.
        val disposable = Flowable.combineLatest(
            rangeFinderFlowable, metricToImperialFlowable,
            BiFunction<RangeFinderData, MeasurementSystem, Pair<RangeFinderData, MeasurementSystem>> { data, units ->
                Pair(data, units)
            }
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { newData: Pair<RangeFinderData, MeasurementSystem> -> updateUI(newData.first, newData.second) },
                Consumer {

                })

        compositeDisposable?.add(disposable)
    }

    private fun cancelAllListeners() {
        KeyManager.getInstance().cancelListen(this)
    }

    private fun updateUI(data: RangeFinderData, units: MeasurementSystem) {
        updateRangeFinderDistance(data, units)

        updateToErrorOrNormalState(data.measureState)
    }

    private fun updateRangeFinderDistance(data: RangeFinderData, units: MeasurementSystem) {
        // Unit labels come from string resources, one per measurement system.
        val unitData = UnitData(
            data.distanceToObstacle,
            MeasurementSystemCategory.LENGTH,
            1,
            false,
            null,
            mapOf(
                MeasurementSystem.METRIC to context.getString(R.string.meters_unit),
                MeasurementSystem.IMPERIAL to context.getString(R.string.feet_unit)
            )
        )
        val unitAsString = MeasurementSystemUtils.getConvertedValueAsString(unitData, units)

        if (isNormalMeasureState(data.measureState)) {
            binding.distanceText.text = unitAsString

            // The text is set even for zero or negative distances but stays hidden.
            if (data.distanceToObstacle > 0) {
                showDistanceText()
            } else {
                hideDistanceText()
            }
        } else {
            hideDistanceText()
        }
    }

    private fun showDistanceText() {
        binding.distanceText.visibility = VISIBLE
    }

    private fun hideDistanceText() {
        // INVISIBLE rather than GONE, so the text keeps its space and the crosshair layout does
        // not shift.
        binding.distanceText.visibility = INVISIBLE
    }

    /**
     * Any state other than NORMAL is treated as an error.
     */
    private fun updateToErrorOrNormalState(measureState: RangeFinderData.MeasureState) {
        if (isNormalMeasureState(measureState)) {
            switchToNormalState()
        } else {
            switchToErrorState()
        }
    }

    private fun isNormalMeasureState(measureState: RangeFinderData.MeasureState) =
        measureState == RangeFinderData.MeasureState.NORMAL

    private fun switchToErrorState() {
        setBackgroundForEachLine(R.drawable.red_bg_light_gray_outline)
    }

    private fun switchToNormalState() {
        setBackgroundForEachLine(R.drawable.white_bg_light_gray_outline)
    }

    private fun setBackgroundForEachLine(backgroundResource: Int) {
        binding.crosshairLineTopRight.setBackgroundResource(backgroundResource)
        binding.crosshairLineTopLeft.setBackgroundResource(backgroundResource)
        binding.crosshairLineBottomRight.setBackgroundResource(backgroundResource)
        binding.crosshairLineBottomLeft.setBackgroundResource(backgroundResource)
    }

    private fun dispose() {
        // Clearing the field turns later ?. calls into no-ops until the next attach creates a new
        // container.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
