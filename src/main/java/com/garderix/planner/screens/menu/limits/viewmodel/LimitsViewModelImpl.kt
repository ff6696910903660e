/*
 * Loads the connected aircraft's height and distance limits, their ranges and the distance-limit
 * switch into LiveData, lets the screen edit and save them, and leaves the screen when the
 * aircraft disconnects. Construction starts the connection watch and then subscribes once to the
 * aircraft data streams. User edits go into the same LiveData that holds the aircraft values, and
 * each save reads that value back. Validity flags set by the view gate both saves, and save and
 * switch outcomes are reported as messages on the event bus.
 */
package com.garderix.planner.screens.menu.limits.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.eventbus.Event
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.Pair

@HiltViewModel
class LimitsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
) : RootViewModel(eventBus, navigationManager), LimitsViewModel {

    /**
     * null value means that it's not available in the aircraft
     */
    private val heightLimit = VolatileMutableLiveData<Int?>()
    private val heightLimitRange = MutableLiveData<Pair<Int, Int>>()

    /**
     * null value means that it's not available in the aircraft
     */
    private val distanceLimit = VolatileMutableLiveData<Int?>()
    private val distanceLimitRange = MutableLiveData<Pair<Int, Int>>()
    private val distanceLimitEnabledValue = VolatileMutableLiveData(false)

    /**
     * Kotlin runs initializers in textual order, so the validity flags declared below are still
     * false while this block runs; neither call reads them.
     */
    init {
        startObservingAircraftConnection()
        initValues()
    }

    /**
     * Set by the view through the setters at the end of the class and read only by the save
     * clicks; true lets a save proceed.
     */
    private var isCurrentHeightLimitCorrect: Boolean = true
    private var isCurrentDistanceLimitCorrect: Boolean = true

    private fun initValues() {
        // Reads the connection state once; if it is not Connected at construction, nothing is
        // subscribed and no aircraft data is loaded.
        val connectedAircraftApi =
            (coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected) as? AircraftApiConnectionState.Connected)?.api?.dataApi
                ?: return

        // Range errors are ignored, so a range keeps its last value or stays empty.
        addDisposable(connectedAircraftApi.heightLimitRange.subscribe({ heightLimitRange.postValue(it) }) { })
        addDisposable(connectedAircraftApi.distanceLimitRange.subscribe({ distanceLimitRange.postValue(it) }) { })

        // On a stream error the limit becomes null, which the field comments define as not
        // available in the aircraft. These subscriptions keep running, so a later emission
        // replaces a value the user has edited but not yet saved.
        addDisposable(connectedAircraftApi.currentHeightLimit.subscribe({ heightLimit.postValue(it.value) }) { heightLimit.postValue(null) })
        addDisposable(connectedAircraftApi.currentDistanceLimit.subscribe({ distanceLimit.postValue(it.value) }) { distanceLimit.postValue(null) })

        // Errors are ignored here too, so the switch keeps its last value.
        addDisposable(connectedAircraftApi.isDistanceLimitEnabled.subscribe({ distanceLimitEnabledValue.postValue(it) }) { })
    }

    private fun startObservingAircraftConnection() {
        addDisposable(
            coreApi.aircraftApi.flowable
                .subscribe({
                    // Any state other than Connected, for example Disconnected, posts the
                    // disconnection message and navigates back; errors from this stream are
                    // ignored.
                    if (it !is AircraftApiConnectionState.Connected) {
                        onBackClickWithMessage(R.string.aircraft_disconnected)
                    }
                }) {}
        )
    }

    private fun onBackClickWithMessage(messageId: Int) {
        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(messageId)))
        onBackClick()
    }

    override fun onBackClick() {
        navigateBack()
    }

    override val initHeightLimit: LiveData<Int?>
        get() = heightLimit.asLiveData()
    override val initDistanceLimit: LiveData<Int?>
        get() = distanceLimit.asLiveData()
    override val initHeightLimitRange: LiveData<Pair<Int, Int>>
        get() = heightLimitRange
    override val initDistanceLimitRange: LiveData<Pair<Int, Int>>
        get() = distanceLimitRange
    override val distanceLimitEnabled: LiveData<Boolean>
        get() = distanceLimitEnabledValue.asLiveData()

    /**
     * Stores the edit in the LiveData that also holds the aircraft value, which
     * onHeightLimitSaveClick later reads.
     */
    override fun onNewHeightLimit(heightLimit: Int) {
        this.heightLimit.postValue(heightLimit)
    }

    override fun onNewDistanceLimit(distanceLimit: Int) {
        this.distanceLimit.postValue(distanceLimit)
    }

    override fun onHeightLimitSaveClick() {
        // Invalid input, as last reported by setCurrentHeightLimitCorrect, stops the save with a
        // message before anything is sent.
        if (!isCurrentHeightLimitCorrect) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_height_limit)))
            return
        }

        // A null value, meaning no limit is available, ends the save without a message.
        val currentHeightLimit = heightLimit.value ?: return

        // The safe-call chain yields null when no aircraft API is connected, so no request is
        // made.
        addDisposable(
            coreApi.connectedAircraftApi?.actionApi?.setHeightLimit(currentHeightLimit)
                ?.subscribe(
                    {
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.height_limit_saved)))
                    }, {
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_save_height_limit)))
                    }
                )
        )

    }

    /**
     * Sends the new state, then sets the switch LiveData from the result. Example: turning the
     * switch on (enabled = true) and failing posts the enable-failed message and sets the value to
     * false, returning the switch to off.
     */
    override fun onDistanceLimitEnabledSwitch(enabled: Boolean) {
        addDisposable(
            coreApi.connectedAircraftApi?.actionApi?.setDistanceLimitEnabled(enabled)
                ?.subscribe(
                    {
                        val messageId = if (enabled) R.string.distance_limit_enabled else R.string.distance_limit_disabled
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(messageId)))
                        distanceLimitEnabledValue.postValue(enabled)
                    }, {
                        val messageId = if (enabled) R.string.failed_to_enable_distance_limit else R.string.failed_to_disable_distance_limit
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(messageId)))
                        distanceLimitEnabledValue.postValue(!enabled)
                    }
                )
        )
    }

    override fun onDistanceLimitSaveClick() {
        // Same order as the height save: validity flag, then a null check on the stored value,
        // then the request if an aircraft API is connected.
        if (!isCurrentDistanceLimitCorrect) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_distance_limit)))
            return
        }

        val currentDistanceLimit = distanceLimit.value ?: return

        addDisposable(
            coreApi.connectedAircraftApi?.actionApi?.setDistanceLimit(currentDistanceLimit)
                ?.subscribe(
                    {
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.distance_limit_saved)))
                    }, {
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_save_distance_limit)))
                    }
                )
        )
    }

    /**
     * The view reports validity as input changes; the flag matters only when a save is clicked.
     */
    override fun setCurrentHeightLimitCorrect(correct: Boolean) {
        isCurrentHeightLimitCorrect = correct
    }

    override fun setCurrentDistanceLimitCorrect(correct: Boolean) {
        isCurrentDistanceLimitCorrect = correct
    }
}
