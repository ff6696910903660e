/*
 * Reports remote-controller state. Stick positions, serial number, controller type and the latest
 * radio channel are nullable values read directly. Battery, signal level, dual-control state,
 * dual-control messages and lost-control events, and every button, arrive as streams.
 */
package com.garderix.core.endpoints.api.drone.rc.data

import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.entities.remotecontroller.RcBatteryState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

interface RcDataApi {

    /**
     * Unlike most members here, this is read directly rather than streamed, and it may be null.
     */
    val sticksState: SticksState?

    val batteryState: FlowableWrapper<RcBatteryState>
    /**
     * Here the stream itself is nullable, unlike the other streams, so callers must check it
     * before subscribing.
     */
    val rcSignalLevel: FlowableWrapper<SignalState>?
    val dualControlState: FlowableWrapper<DualControlState>
    val dualControlMessages: FlowableWrapper<String>

    /**
     * There is one Boolean stream per button, covering the C, L and R groups numbered 1 to 3.
     */
    val c1ButtonPressed: FlowableWrapper<Boolean>
    val c2ButtonPressed: FlowableWrapper<Boolean>
    val c3ButtonPressed: FlowableWrapper<Boolean>
    val l1ButtonPressed: FlowableWrapper<Boolean>
    val l2ButtonPressed: FlowableWrapper<Boolean>
    val l3ButtonPressed: FlowableWrapper<Boolean>
    val r1ButtonPressed: FlowableWrapper<Boolean>
    val r2ButtonPressed: FlowableWrapper<Boolean>
    val r3ButtonPressed: FlowableWrapper<Boolean>

    /**
     * The five-dimension button reports a status object instead of a Boolean.
     */
    val fiveDButtonStatus: FlowableWrapper<Rc5DimensionButtonPressedStatus>
    val dualControlLostControlEvent: FlowableWrapper<DualControlLostControlEvent>

    /**
     * The serial number, controller type and latest radio channel are nullable values read
     * directly.
     */
    val rcSerial: String?
    val rcType: String?
    val latestRadioChannel: Int?
}
