/*
 * Presents remote-controller data through RcDataApi by reading every property straight from an
 * RcSpiDataHandler, which is also passed to the RootDataSpiToApiAdapter base. Stream properties
 * return the handler's own FlowableWrapper instances, so every API consumer shares the handler's
 * streams, including its change-only filtering of signal level. Snapshot properties such as sticks
 * state, radio channel, serial and type are getters, so each read asks the handler, and through it
 * the SPI, for the current value.
 */
package com.garderix.core.implementation.adapters.rc

import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.entities.remotecontroller.RcBatteryState
import com.garderix.core.endpoints.api.drone.rc.data.RcDataApi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

class RcDataSpiToApiAdapter(private val rcSpiDataHandler: RcSpiDataHandler) : RootDataSpiToApiAdapter(rcSpiDataHandler), RcDataApi {
    /**
     * Nullable because the handler's signal stream is null whenever the SPI provides no signal
     * level, so callers must handle its absence.
     */
    override val rcSignalLevel: FlowableWrapper<SignalState>? get() = rcSpiDataHandler.rcSignal

    /**
     * Getter rather than stored value: each read returns the handler's current sticks state
     * instead of one captured at construction.
     */
    override val sticksState: SticksState get() = rcSpiDataHandler.lastSticksState

    /**
     * A null channel from the handler passes straight through to callers.
     */
    override val latestRadioChannel: Int? get() = rcSpiDataHandler.latestRadioChanel

    /**
     * Returns the same wrapper the handler took from the SPI, without the change filtering that
     * rcSignalLevel gets.
     */
    override val batteryState: FlowableWrapper<RcBatteryState> get() = rcSpiDataHandler.batteryState

    /**
     * This and the eight button properties after it each forward the matching handler stream one
     * to one.
     */
    override val c1ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.c1ButtonPressed

    override val c2ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.c2ButtonPressed

    override val c3ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.c3ButtonPressed

    override val l1ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.l1ButtonPressed

    override val l2ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.l2ButtonPressed

    override val l3ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.l3ButtonPressed

    override val r1ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.r1ButtonPressed

    override val r2ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.r2ButtonPressed

    override val r3ButtonPressed: FlowableWrapper<Boolean> get() = rcSpiDataHandler.r3ButtonPressed

    /**
     * The API name fiveDButtonStatus maps onto the handler's fiveDimensionButtonPressedStatus
     * stream.
     */
    override val fiveDButtonStatus: FlowableWrapper<Rc5DimensionButtonPressedStatus> get() = rcSpiDataHandler.fiveDimensionButtonPressedStatus

    override val dualControlState: FlowableWrapper<DualControlState> get() = rcSpiDataHandler.dualControlState

    override val dualControlMessages: FlowableWrapper<String> get() = rcSpiDataHandler.dualControlMessages

    override val dualControlLostControlEvent: FlowableWrapper<DualControlLostControlEvent> get() = rcSpiDataHandler.dualControlLostControlEvent

    override val rcSerial: String get() = rcSpiDataHandler.rcSerial

    override val rcType: String get() = rcSpiDataHandler.rcType
}
