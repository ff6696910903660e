/*
 * Turns the raw RTK data SPI into the streams and queries the API layer reads. Each
 * FlowableWrapper is built once at construction from copy() of the matching SPI wrapper, given a
 * filter comparing the previous value with the new one, and registered with the base handler
 * through addSubjectWrapper. RTK state counts as changed only beyond the 0.001 tolerance given to
 * equalsWithEpsilon, station lists use rtkStationsChanged, and the rest use plain inequality. The
 * three query methods are not filtered.
 */
package com.garderix.core.implementation.adapters.rtk

import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.entities.rtk.RtkStationConnectionState
import com.garderix.core.common.utils.rtkStationsChanged
import com.garderix.core.endpoints.spi.drone.rtk.data.RtkDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.Point3d

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class RtkSpiDataHandler(private val spi: RtkDataSpi) : RootSpiDataHandler() {

    // Each stream only passes on values that differ from the previous one
    val rtkState: FlowableWrapper<RtkState> = spi.rtkState.copy().filter { state, newState -> !newState.equalsWithEpsilon(state, 0.001) }.also { addSubjectWrapper(it) }
    /**
     * Plain != on the connection state drops equal consecutive values, so a repeated state is not
     * re-emitted.
     */
    val rtkConnectionState: FlowableWrapper<RtkConnectionState> = spi.rtkConnectionState.copy().filter { state, newState -> state != newState }.also { addSubjectWrapper(it) }
    val rtkStations: FlowableWrapper<List<RtkStation>> = spi.rtkStations.copy().filter { list, newList -> rtkStationsChanged(list, newList) }.also { addSubjectWrapper(it) }
    /**
     * The comparison is on the SingleValue wrappers, so whether a change inside the wrapped
     * station passes depends on SingleValue's equals.
     */
    val connectedRtkStation: FlowableWrapper<SingleValue<RtkStation.ConnectedRtkStation>> = spi.connectedRtkStation.copy().filter { value, newValue -> value != newValue }.also { addSubjectWrapper(it) }
    val rtkStationConnectionState: FlowableWrapper<RtkStationConnectionState> = spi.rtkStationConnectionState.copy().filter { state, newState -> state != newState }.also { addSubjectWrapper(it) }

    fun isRtkEnabled(): Single<Boolean> {
        return spi.isRtkEnabled().subscribeOn(Schedulers.io())
    }

    fun isMaintainRtkAccuracyEnabled(): Single<Boolean> {
        return spi.isMaintainRtkAccuracyEnabled().subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the two methods above, this reads the SPI property rtkStationCoordinates, so each
     * call takes whatever Single that property returns then and moves its subscription to the I/O
     * scheduler.
     */
    fun getRtkStationCoordinates(): Single<SingleValue<Point3d>> {
        return spi.rtkStationCoordinates.subscribeOn(Schedulers.io())
    }
}
