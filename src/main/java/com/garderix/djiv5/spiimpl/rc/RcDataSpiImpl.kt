/*
 * Adapts remote-controller telemetry from the drone data API to the core data SPI. Every member is
 * a computed getter, so each read goes back to the API or the profile translator and nothing is
 * cached here. The streams handed out are the API's own SubjectWrapper objects, shared with any
 * other subscriber. Only the flight-mode list, the stick snapshot and the two text identifiers add
 * logic: a profile lookup, a default value, and null-to-empty conversion.
 */
package com.garderix.djiv5.spiimpl.rc

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.entities.remotecontroller.RcBatteryState
import com.garderix.core.endpoints.spi.drone.rc.data.RcDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.rc.RcDroneDataApi

class RcDataSpiImpl(
    private val rcDroneDataApi: RcDroneDataApi,
    private val droneProfileTranslator: DroneProfileTranslator,
) : RcDataSpi {

    /**
     * Returns an empty list while no drone profile is connected.
     */
    override val allFlightModes: List<ProfileFlightMode> get() {
        // Reads the profile again on every access, so the list follows whichever drone profile is
        // connected at that moment rather than the one present at construction.
        val droneProfile = droneProfileTranslator.connectedDroneProfile
        droneProfile ?: return emptyList()
        return rcDroneDataApi.getFlightModes(droneProfile)
    }

    /**
     * Plain pass-throughs with no null handling; whatever the API reports reaches callers
     * unchanged.
     */
    override val flightMode get() = rcDroneDataApi.flightMode

    override val rcSignalLevel get() = rcDroneDataApi.signalLevel

    override val sticksInUse get() = rcDroneDataApi.stickInUse

    /**
     * Takes only the current value of the sticks stream, all zero before the first reading.
     * Callers that need later updates should use the stream itself.
     */
    override val lastSticksStateValue: SticksState get() {
        return rcDroneDataApi.sticksState.value ?: SticksState.DEFAULT
    }

    /**
     * A null from the API reaches callers as it is; unlike the serial and type below, it is not
     * replaced with a default.
     */
    override val latestRadioChanel: Int? get() {
        return rcDroneDataApi.radioChanel
    }

    /**
     * Each button and state stream below returns the API's wrapper object itself, so subscribing
     * here or through the API observes the same emissions.
     */
    override val batteryState: SubjectWrapper<RcBatteryState> get() {
        return rcDroneDataApi.rcBatteryState
    }

    override val c1ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.c1ButtonPressed
    }

    override val c2ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.c2ButtonPressed
    }

    override val c3ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.c3ButtonPressed
    }

    override val l1ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.l1ButtonPressed
    }

    override val l2ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.l2ButtonPressed
    }

    override val l3ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.l3ButtonPressed
    }

    override val r1ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.r1ButtonPressed
    }

    override val r2ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.r2ButtonPressed
    }

    override val r3ButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.r3ButtonPressed
    }

    override val fiveDimensionButtonPressedStatus: SubjectWrapper<Rc5DimensionButtonPressedStatus> get() {
        return rcDroneDataApi.fiveDimensionButtonPressedStatus
    }

    override val pauseButtonPressed: SubjectWrapper<Boolean> get() {
        return rcDroneDataApi.pauseButtonPressed
    }

    /**
     * A null serial becomes an empty string, so callers cannot tell an unavailable serial from an
     * empty one; rcType below does the same.
     */
    override val rcSerial: String get() = rcDroneDataApi.getSerial().orEmpty()

    override val rcType: String get() = rcDroneDataApi.getRcType().orEmpty()

    override val dualControlState: SubjectWrapper<DualControlState> get() {
        return rcDroneDataApi.dualControlState
    }

    override val dualControlMessages: SubjectWrapper<String> get() {
        return rcDroneDataApi.dualControlMessages
    }

    override val dualControlLostControlEvent: SubjectWrapper<DualControlLostControlEvent> get() {
        return rcDroneDataApi.dualControlLostControlEvent
    }
}
