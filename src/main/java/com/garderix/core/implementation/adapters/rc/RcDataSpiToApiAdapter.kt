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

/**
 * Returns the handler's wrappers directly, so subscribers get whatever filtering the handler
 * applied.
 */
class RcDataSpiToApiAdapter(private val rcSpiDataHandler: RcSpiDataHandler) : RootDataSpiToApiAdapter(rcSpiDataHandler), RcDataApi {
    /**
     * Null when the SPI offers no signal-level stream.
     */
    override fun getRcSignalLevel(): FlowableWrapper<SignalState>? = rcSpiDataHandler.rcSignal

    /**
     * Read from the SPI on each call rather than from a stream.
     */
    override fun getSticksState(): SticksState = rcSpiDataHandler.lastSticksState

    /**
     * Null passes straight through when the SPI reports no channel.
     */
    override fun getLatestRadioChannel(): Int? = rcSpiDataHandler.latestRadioChanel

    override fun getBatteryState(): FlowableWrapper<RcBatteryState> = rcSpiDataHandler.batteryState

    override fun getC1ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.c1ButtonPressed

    override fun getC2ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.c2ButtonPressed

    override fun getC3ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.c3ButtonPressed

    override fun getL1ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.l1ButtonPressed

    override fun getL2ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.l2ButtonPressed

    override fun getL3ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.l3ButtonPressed

    override fun getR1ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.r1ButtonPressed

    override fun getR2ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.r2ButtonPressed

    override fun getR3ButtonPressed(): FlowableWrapper<Boolean> = rcSpiDataHandler.r3ButtonPressed

    override fun getFiveDButtonStatus(): FlowableWrapper<Rc5DimensionButtonPressedStatus> = rcSpiDataHandler.fiveDimensionButtonPressedStatus

    override fun getDualControlState(): FlowableWrapper<DualControlState> = rcSpiDataHandler.dualControlState

    override fun getDualControlMessages(): FlowableWrapper<String> = rcSpiDataHandler.dualControlMessages

    override fun getDualControlLostControlEvent(): FlowableWrapper<DualControlLostControlEvent> = rcSpiDataHandler.dualControlLostControlEvent

    /**
     * Serial and type are read from the SPI on every call and are not stored here.
     */
    override fun getRcSerial(): String = rcSpiDataHandler.rcSerial

    override fun getRcType(): String = rcSpiDataHandler.rcType
}
