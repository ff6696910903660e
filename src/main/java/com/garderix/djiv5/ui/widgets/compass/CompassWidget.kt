/*
 * Shows the aircraft heading as rounded degrees and a rotated icon, and turns the drone to north
 * when tapped. Each attach to a window creates a fresh CompositeDisposable and then starts the
 * heading and capability subscriptions in it. Detaching disposes all of them, so the widget only
 * listens while attached. Two flags guard the tap: canTurnDroneToYaw follows FpvDroneDataApi, and
 * isDroneTurningToYaw blocks a second request until the first one ends. The background is
 * highlighted while orbit inspection is calibrating and the DJI yaw is near zero.
 */
package com.garderix.djiv5.ui.widgets.compass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.CompassWidgetBinding
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.commands.TurnDroneToYaw
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.utils.DJIYawUtils
import com.garderix.shared.entities.Yaw
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.roundToInt

internal class CompassWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CompassWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null while detached; the safe-call adds elsewhere silently drop subscriptions when it is
     * null.
     */
    private var compositeDisposables: CompositeDisposable? = null
    private var isDroneTurningToYaw = false
    private var canTurnDroneToYaw = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Created before the listeners below because they add their subscriptions to it; a
        // disposed composite cannot be reused, hence a new one per attach.
        compositeDisposables = CompositeDisposable()
        startListeningToAircraftAttitude()
        startListeningToCanTurnDroneToYaw()
        setupTurnDroneToNorthClick()
    }

    override fun onDetachedFromWindow() {
        dispose()
        // Cleared so a value from the previous attachment is not kept; it is read again on the
        // next attach.
        canTurnDroneToYaw = false
        super.onDetachedFromWindow()
    }

    private fun setupTurnDroneToNorthClick() = binding.compassWidget.setOnClickListener {
        if (!canTurnDroneToYaw) {
            showFailedToTurnDroneToast()
            return@setOnClickListener
        }

        if (isDroneTurningToYaw) {
            showFailedToTurnDroneToast("Drone is already turning")
            return@setOnClickListener
        }

        // Set before subscribing; doFinally clears it on completion, on error, or when the
        // subscription is disposed on detach.
        isDroneTurningToYaw = true
        TurnDroneToYaw(Yaw.NORTH)
            .asCompletable()
            .subscribeOn(AndroidSchedulers.mainThread())
            .doFinally { isDroneTurningToYaw = false }
            .subscribe(
                { /* No ops */ },
                { showFailedToTurnDroneToast(it.message) }
            )
            .also { compositeDisposables?.add(it) }
    }

    private fun startListeningToCanTurnDroneToYaw() {
        // Read synchronously first, because the flow may be null; stream errors are ignored and
        // leave the last value.
        canTurnDroneToYaw = FpvDroneDataApi.getCanTurnDroneToYaw()
        FpvDroneDataApi.getCanTurnDroneToYawFlow()
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { canTurnDroneToYaw = it },
                { }
            )
            ?.also { compositeDisposables?.add(it) }
    }

    private fun startListeningToAircraftAttitude() {
        val yawFlowable =
            FlightControllerDroneDataApi.aircraftPositionOriented.flowable.map { it.yaw }
        val orbitInspectionStateFlowable = FpvDroneDataApi.getOrbitInspectionState()?.flowable

        // Falls back to NORTH and NotInOrbitInspection when no current value exists, so the
        // display is drawn immediately.
        val yaw = FlightControllerDroneDataApi.aircraftPositionOriented.value?.yaw ?: Yaw.NORTH
        val orbitInspectionState = FpvDroneDataApi.getOrbitInspectionState()?.value ?: OrbitInspectionState.NotInOrbitInspection
        processNewAttitudeAndOrbitInspectionState(yaw, orbitInspectionState)

        // When the orbit inspection flowable is null, no live updates are subscribed, including
        // yaw, and the display keeps the initial values.
        orbitInspectionStateFlowable?.let {
            // combineLatest emits only after both sources have emitted at least once.
            Flowable.combineLatest(yawFlowable, it) { yaw, state -> yaw to state }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { processNewAttitudeAndOrbitInspectionState(it.first, it.second) },
                    { }
                )
                .also { compositeDisposables?.add(it) }
        }
    }

    private fun processNewAttitudeAndOrbitInspectionState(yaw: Yaw, orbitInspectionState: OrbitInspectionState) {
        val djiYaw = with(DJIYawUtils) { yaw.toDJIYaw() }

        // The text uses the DJI yaw rounded to the nearest integer (12.6 shows 13), while the icon
        // rotation uses the clockwise-from-north degrees.
        binding.degrees.text = context.getString(R.string.degrees_template, djiYaw.roundToInt())
        binding.icon.rotation = yaw.clockwiseFromNorthDegrees.toFloat()
        // The inclusive range means a DJI yaw of 0.8 highlights the background during calibration,
        // while 1.5 does not.
        val isInCalibration = orbitInspectionState is OrbitInspectionState.InOrbitInspection.Calibration && djiYaw in -1f..1f
        binding.compassWidget.setBackgroundResource(
            if (isInCalibration) R.drawable.orbit_radius_widget_active_bg
            else R.drawable.fpv_settings_widget_inactive
        )
    }

    private fun showFailedToTurnDroneToast(message: String? = null) {
        // A null message, such as the one passed when turning is not allowed, falls back to the
        // default north text.
        Toast.makeText(context, message ?: "Failed to turn drone to north", Toast.LENGTH_SHORT).show()
    }

    private fun dispose() {
        compositeDisposables?.dispose()
        compositeDisposables = null
    }
}
