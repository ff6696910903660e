/*
 * Holds the edit state of one cell-tower antenna, starting from the navigation destination, and on
 * save checks it and returns to the tower screen with an updated antenna list. The update methods
 * only store values, but setting the start altitude also posts a new lowest end altitude 0.1 above
 * it, and constructAntenna uses that as the bottom of the allowed end range. Saving replaces an
 * antenna with the same id or appends a new one. Closing returns the tower settings as they came
 * in. An invalid field posts a message event and stops the save.
 */
package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.area.CTAntennas
import com.garderix.core.common.utils.IdManager
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.CTAntenna
import com.garderix.planner.entities.eventbus.navigation.internal.CellTower
import com.garderix.planner.entities.eventbus.navigation.internal.CellTower.CellTowerIntention
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CTAntennaViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager
) : ViewModelWithParams(eventBus, navigationManager, state), CTAntennaViewModel {

    private val destination = getInitializingDestination(CTAntenna.serializer())
    override val startMinAltitude = 1.0
    override val endMaxAltitude = destination.maxAltitude
    /**
     * Leaves room for an end altitude 0.1 above the start, e.g. a max altitude of 100 allows a
     * start of at most 99.9.
     */
    override val startMaxAltitude = endMaxAltitude - 0.1
    override val minRadius = destination.minRadius
    override val maxRadius = 25.0
    /**
     * Starts 0.1 above the existing start altitude, or at 1.1 when there is no antenna or it has
     * no start altitude.
     */
    private val mutableEndMinAltitude = VolatileMutableLiveData<Double?>((destination.antenna?.altitudeStart ?: startMinAltitude) + 0.1)

    /**
     * Stays null for a new antenna, and constructAntenna then allocates an id.
     */
    private var antennaId: Int? = destination.antenna?.id
    private var radius: Double? = destination.antenna?.radius
    // Keeps the lowest allowed end altitude just above the start altitude
    private var altitudeStart: Double? = destination.antenna?.altitudeStart
        set(value) {
            // Clearing the start altitude resets the lowest end altitude to 1.1 rather than
            // leaving the old bound.
            if (value != null) mutableEndMinAltitude.postValue(value + 0.1)
            else mutableEndMinAltitude.postValue(startMinAltitude + 0.1)
            field = value
        }
    private var altitudeEnd: Double? = destination.antenna?.altitudeEnd

    /**
     * A new antenna starts with color id 0 until updateColorId is called.
     */
    override var colorId: Int = destination.antenna?.colorId ?: 0
        private set

    /**
     * Edits made on this screen are dropped, because the original tower settings are sent back.
     */
    override fun onCloseClick() {
        navigateWithPopBack(
            CellTower(
                CellTowerIntention.UpdateAntennas(
                    destination.towerSettings
                )
            )
        )
    }

    override fun onSaveClick() {
        val antenna = constructAntenna() ?: return
        val antennas = destination.towerSettings.antennas.toMutableList()
        // If no antenna has this id, indexOfFirst returns -1 and nothing is removed, so the
        // antenna is only added.
        val replaceIndex = antennas.indexOfFirst { it.id == antenna.id }

        if (replaceIndex != -1) antennas.removeAt(replaceIndex)

        // An edited antenna is removed and re-added, so it moves to the end of the list.
        antennas.add(antenna)

        navigateWithPopBack(
            CellTower(
                CellTowerIntention.UpdateAntennas(
                    destination.towerSettings.copy(
                        antennas = antennas
                    )
                )
            )
        )
    }

    private fun constructAntenna(): CTAntennas? {
        // Fields are checked in order: radius, then start altitude, then end altitude. A null or
        // out-of-range value posts its own message and returns null, so only the first bad field
        // is reported. For example, a radius of 30 fails because it is above 25.
        val radius = radius?.takeIf { it in minRadius..maxRadius } ?: return run {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_radius)))
            null
        }
        val altitudeStart = altitudeStart?.takeIf { it in startMinAltitude..startMaxAltitude } ?: return run {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_start_altitude)))
            null
        }
        // The lower bound follows the start altitude, e.g. a start of 10 requires an end of at
        // least 10.1 and at most the destination's max altitude.
        val altitudeEnd = altitudeEnd?.takeIf { it in currentEndMinAltitude..endMaxAltitude } ?: return run {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_end_altitude)))
            null
        }

        // An edited antenna keeps its id, and a new one gets the next AREA id from IdManager.
        return antennaId?.let {
            CTAntennas(
                id = it,
                colorId = colorId,
                radius = radius,
                altitudeStart = altitudeStart,
                altitudeEnd = altitudeEnd,
            )
        } ?: CTAntennas(
            id = IdManager.nextId(IdManager.Target.AREA),
            colorId = colorId,
            radius = radius,
            altitudeStart = altitudeStart,
            altitudeEnd = altitudeEnd,
        )
    }

    override val antennaRadius: Double?
        get() = radius

    override val antennaAltitudeStart: Double?
        get() = altitudeStart

    override val antennaAltitudeEnd: Double?
        get() = altitudeEnd

    override val endMinAltitude: LiveData<Double?>
        get() = mutableEndMinAltitude.asLiveData()

    override val currentEndMinAltitude: Double
        get() = mutableEndMinAltitude.value ?: (startMinAltitude + 0.1)

    override fun updateRadius(radius: Double?) {
        this.radius = radius
    }

    override fun updateAltitudeStart(altitudeStart: Double?) {
        this.altitudeStart = altitudeStart
    }

    override fun updateAltitudeEnd(altitudeEnd: Double?) {
        this.altitudeEnd = altitudeEnd
    }

    override fun updateColorId(colorId: Int) {
        this.colorId = colorId
    }
}
