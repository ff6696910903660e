package com.garderix.core.endpoints.spi.drone.rc.data

import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.entities.remotecontroller.RcBatteryState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper

/**
 * Most values are SubjectWrapper streams. lastSticksStateValue, latestRadioChanel, rcType,
 * rcSerial and allFlightModes are read synchronously as current values. latestRadioChanel is
 * nullable when no channel is known, and rcSignalLevel may be absent.
 */
interface RcDataSpi {

    /**
     * Provides whether the sticks are in use.
     */
    val sticksInUse: SubjectWrapper<Boolean>

    /**
     * Latest known sticks values.
     */
    val lastSticksStateValue: SticksState

    /**
     * Latest known radio channel.
     */
    val latestRadioChanel: Int?

    /**
     * Provides information state of RC battery.
     */
    val batteryState: SubjectWrapper<RcBatteryState>

    /**
     * Provides information about current RC type.
     */
    val rcType: String

    /**
     * Provides status of dual control (smart RC) - which controller is in control, etc.
     */
    val dualControlState: SubjectWrapper<DualControlState>

    /**
     * Messages from dual controller to be shown to the user.
     */
    val dualControlMessages: SubjectWrapper<String>

    /**
     * Provides information about all supported flight modes for current drone model.
     */
    val allFlightModes: List<ProfileFlightMode>

    /**
     * Provides information about current flight mode.
     */
    val flightMode: SubjectWrapper<ProfileFlightMode>

    /**
     * Provides information about signal level at the RC.
     */
    val rcSignalLevel: SubjectWrapper<SignalState>?

    /**
     * Notifies from dual control about events.
     */
    val dualControlLostControlEvent: SubjectWrapper<DualControlLostControlEvent>

    /**
     * Serial of the remote controller, read as a plain String rather than a stream.
     */
    val rcSerial: String

    // Fn+L1/L2/L3/R1/R2/R3/C1/C2/C3 Button presses from either RC or smart controller.
    val l1ButtonPressed: SubjectWrapper<Boolean>
    val l2ButtonPressed: SubjectWrapper<Boolean>
    val l3ButtonPressed: SubjectWrapper<Boolean>
    val r1ButtonPressed: SubjectWrapper<Boolean>
    val r2ButtonPressed: SubjectWrapper<Boolean>
    val r3ButtonPressed: SubjectWrapper<Boolean>
    /**
     * C1 to C3 follow the same Boolean stream convention as the L and R buttons.
     */
    val c1ButtonPressed: SubjectWrapper<Boolean>
    val c2ButtonPressed: SubjectWrapper<Boolean>
    val c3ButtonPressed: SubjectWrapper<Boolean>

    /**
     * Notifies from RC about Play/Pause button press.
     */
    val pauseButtonPressed: SubjectWrapper<Boolean>

    /**
     * Notifies from RC about button presses of 5D button.
     */
    val fiveDimensionButtonPressedStatus: SubjectWrapper<Rc5DimensionButtonPressedStatus>
}
