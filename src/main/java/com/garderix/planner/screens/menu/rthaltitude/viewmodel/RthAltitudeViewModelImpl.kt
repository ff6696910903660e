/*
 * Backs the RTH altitude screen by loading the aircraft's allowed range and current altitude into
 * LiveData, if an aircraft is connected when the view model is created. The view sends edits
 * through onNewRthAltitude and reports whether the entry is valid through setCurrentRthCorrect.
 * onRthAltitudeSaveClick sends the held value to the aircraft. Only after the aircraft accepts it
 * is the value copied into the stored default launch parameters. Any connection state other than
 * Connected closes the screen with a message.
 */
package com.garderix.planner.screens.menu.rthaltitude.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RthAltitudeViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val coreApi: CoreApi
) : RootViewModel(eventBus, navigationManager), RthAltitudeViewModel {

    /**
     * Holds both the value read from the aircraft and later user edits, so a save sends whichever
     * was set last.
     */
    private val rthAltitude = VolatileMutableLiveData<Int?>()
    private val rthRange = MutableLiveData<Pair<Int, Int>>()

    /**
     * Starts true, so saving is allowed until the view reports an invalid entry.
     */
    private var isCurrentRthCorrect = true

    /**
     * initValues reads the connection state only once, so if no aircraft is connected at this
     * point, the range and altitude stay unset.
     */
    init {
        startObservingAircraftConnection()
        initValues()
    }

    private fun initValues() {
        val aircraftApi =
            coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected)

        if (aircraftApi is AircraftApiConnectionState.Connected) {
            val dataApi = aircraftApi.api.dataApi
            // Range errors are ignored, which leaves rthRange without a value.
            addDisposable(dataApi.rthRange.subscribe({
                rthRange.postValue(it)
            }, {}))
            addDisposable(dataApi.currentRTHValue.subscribe({
                rthAltitude.postValue(it.value)
            }, {
                rthAltitude.postValue(null)
            }))
        }
    }

    private fun startObservingAircraftConnection() {
        addDisposable(coreApi.aircraftApi.flowable.subscribe({
            // Every non-Connected state closes the screen, including a disconnect in the middle of
            // an edit.
            if (it !is AircraftApiConnectionState.Connected) {
                onBackClickWithMessage(R.string.aircraft_disconnected)
            }
        }, {}))
    }

    private fun onBackClickWithMessage(@StringRes messageId: Int) {
        // Posts the text, then leaves through the same path as the back button.
        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(messageId)))
        onBackClick()
    }

    override fun onBackClick() {
        navigateBack()
    }

    override fun getInitRth(): LiveData<Int?> {
        return rthAltitude.asLiveData()
    }

    override fun getInitRthRange(): LiveData<Pair<Int, Int>> {
        return rthRange
    }

    override fun onNewRthAltitude(rthAltitude: Int) {
        this.rthAltitude.postValue(rthAltitude)
    }

    override fun onRthAltitudeSaveClick() {
        if (isCurrentRthCorrect) {
            // Nothing is sent while this is null, for example after a failed read with no user
            // edit.
            val rth = rthAltitude.value
            if (rth != null) {
                // With no connected aircraft, this chain yields null and no request is made.
                val actionApi = coreApi.connectedAircraftApi?.actionApi
                val disposable = actionApi?.setRthAltitude(rth)
                    ?.subscribe({
                        // The stored default changes here only after the aircraft accepts the
                        // value.
                        saveRthLocally(rth)
                        eventBus.postEvent(
                            MessageEvent(
                                AndroidUtils.formatString(R.string.rth_altitude_saved)
                            )
                        )
                    }, {
                        eventBus.postEvent(
                            MessageEvent(
                                AndroidUtils.formatString(R.string.failed_to_save_rth_altitude)
                            )
                        )
                    })

                addDisposable(disposable)
            }
        } else {
            // An invalid entry is reported without contacting the aircraft.
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_rth)))
        }
    }

    override fun setCurrentRthCorrect(correct: Boolean) {
        this.isCurrentRthCorrect = correct
    }

    private fun saveRthLocally(rth: Int) {
        val defaultLaunchParams = userDataRepository.getDefaultLaunchParams()
        val params = defaultLaunchParams?.safetyParams
        // Without stored launch params or safety params, nothing is saved locally. Otherwise, for
        // example, rth 120 becomes rthAltitudeMeters = 120 and the other fields stay unchanged.
        if (params != null) {
            userDataRepository.saveDefaultLaunchParams(
                defaultLaunchParams.copy(
                    safetyParams = params.copy(rthAltitudeMeters = rth)
                )
            )
        }
    }
}
