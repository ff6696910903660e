/*
 * Wraps an RcDataSpi and prepares the remote-controller streams that the adapters expose. Flight
 * mode, signal level and sticks-in-use are copied from the SPI, filtered so only changed values
 * pass, and registered with the RootSpiDataHandler base through addSubjectWrapper. All other
 * streams are the SPI's own wrappers, reused without copy or filter. The SPI's stream properties
 * are read once, during construction in declaration order, while plain values such as sticks
 * state, radio channel, flight mode list, serial and type are read from the SPI on every access.
 */
package com.garderix.core.implementation.adapters.rc

import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.entities.remotecontroller.RcBatteryState
import com.garderix.core.common.utils.signalLevelChanged
import com.garderix.core.endpoints.spi.drone.rc.data.RcDataSpi
import com.garderix.core.implementation.adapters.RootSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

class RcSpiDataHandler(private val spi: RcDataSpi) : RootSpiDataHandler() {
    val flightMode: FlowableWrapper<ProfileFlightMode> = run {
        // The predicate is true only for a flight mode that differs from the previous one; for
        // example, A, A, B yields A then B.
        val flightModeWrapper = spi.flightMode.copy().filter { old, new -> old != new }
        // Registers the filtered wrapper with the base handler; each filtered wrapper in this
        // class is registered this way, while the directly reused SPI streams are not.
        addSubjectWrapper(flightModeWrapper)

        flightModeWrapper
    }

    /**
     * Null when the SPI offers no signal stream; the safe calls then skip copy and filter, and the
     * null check below skips registration.
     */
    val rcSignal: FlowableWrapper<SignalState>? = run {
        // signalLevelChanged, not plain inequality, decides which signal states count as a change
        // and are let through.
        val rcSignalWrapper = spi.rcSignalLevel?.copy()?.filter { old, new -> signalLevelChanged(old, new) }
        if (rcSignalWrapper != null) {
            addSubjectWrapper(rcSignalWrapper)
        }

        rcSignalWrapper
    }

    /**
     * Follows the same pattern as flightMode: copy, pass only values unequal to the previous one,
     * then register.
     */
    val areSticksInUse: FlowableWrapper<Boolean> = run {
        val areSticksInUseWrapper = spi.sticksInUse.copy().filter { old, new -> old != new }
        addSubjectWrapper(areSticksInUseWrapper)

        areSticksInUseWrapper
    }

    /**
     * From here on the streams are the SPI's wrappers as is, with no copy, filter or registration,
     * so any repeated values pass on exactly as the SPI emits them.
     */
    val batteryState: FlowableWrapper<RcBatteryState> = spi.batteryState

    val c1ButtonPressed: FlowableWrapper<Boolean> = spi.c1ButtonPressed

    val c2ButtonPressed: FlowableWrapper<Boolean> = spi.c2ButtonPressed

    val c3ButtonPressed: FlowableWrapper<Boolean> = spi.c3ButtonPressed

    val l1ButtonPressed: FlowableWrapper<Boolean> = spi.l1ButtonPressed

    val l2ButtonPressed: FlowableWrapper<Boolean> = spi.l2ButtonPressed

    val l3ButtonPressed: FlowableWrapper<Boolean> = spi.l3ButtonPressed

    val r1ButtonPressed: FlowableWrapper<Boolean> = spi.r1ButtonPressed

    val r2ButtonPressed: FlowableWrapper<Boolean> = spi.r2ButtonPressed

    val r3ButtonPressed: FlowableWrapper<Boolean> = spi.r3ButtonPressed

    val fiveDimensionButtonPressedStatus: FlowableWrapper<Rc5DimensionButtonPressedStatus> = spi.fiveDimensionButtonPressedStatus

    val pauseButtonPressedStatus: FlowableWrapper<Boolean> = spi.pauseButtonPressed

    val dualControlState: FlowableWrapper<DualControlState> = spi.dualControlState

    val dualControlMessages: FlowableWrapper<String> = spi.dualControlMessages

    val dualControlLostControlEvent: FlowableWrapper<DualControlLostControlEvent> = spi.dualControlLostControlEvent

    /**
     * These custom getters read the SPI on each access, so this handler keeps no cached copy of
     * these values.
     */
    val lastSticksState: SticksState
        get() = spi.lastSticksStateValue

    val latestRadioChanel: Int?
        get() = spi.latestRadioChanel

    val allFlightModes: List<ProfileFlightMode>
        get() = spi.allFlightModes

    val rcSerial: String
        get() = spi.rcSerial

    val rcType: String
        get() = spi.rcType
}
