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

/**
 * Read-only pass-through to RcDroneDataApi. Stream getters return the api's SubjectWrapper
 * instances as they are, so all callers share one source.
 */
class RcDataSpiImpl(
    private val rcDroneDataApi: RcDroneDataApi,
    private val droneProfileTranslator: DroneProfileTranslator,
) : RcDataSpi {

    /**
     * Returns null while no drone profile is connected. A null result therefore differs from an
     * empty list, which the api may return for a known profile.
     */
    override fun getAllFlightModes(): List<ProfileFlightMode>? {
        val droneProfile = droneProfileTranslator.connectedDroneProfile
        droneProfile ?: return null
        return rcDroneDataApi.getFlightModes(droneProfile)
    }

    override fun getFlightMode() = rcDroneDataApi.flightMode

    override fun getRcSignalLevel() = rcDroneDataApi.signalLevel

    override fun getSticksInUse() = rcDroneDataApi.stickInUse

    /**
     * Takes only the current value of the sticks stream, which may be null. Callers that need
     * later updates should use the stream itself.
     */
    override fun getLastSticksStateValue(): SticksState? {
        return rcDroneDataApi.sticksState.value
    }

    override fun getLatestRadioChanel(): Int? {
        return rcDroneDataApi.radioChanel
    }

    /**
     * Both the wrapper's value and the state it holds may be null; callers must handle an absent
     * battery state.
     */
    override fun getBatteryState(): SubjectWrapper<RcBatteryState?> {
        return rcDroneDataApi.rcBatteryState
    }

    override fun getC1ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.c1ButtonPressed
    }

    override fun getC2ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.c2ButtonPressed
    }

    override fun getC3ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.c3ButtonPressed
    }

    override fun getL1ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.l1ButtonPressed
    }

    override fun getL2ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.l2ButtonPressed
    }

    override fun getL3ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.l3ButtonPressed
    }

    override fun getR1ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.r1ButtonPressed
    }

    override fun getR2ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.r2ButtonPressed
    }

    override fun getR3ButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.r3ButtonPressed
    }

    /**
     * Unlike the plain button getters, this status is nullable, so consumers must handle null as
     * well as released or pressed.
     */
    override fun getFiveDimensionButtonPressedStatus(): SubjectWrapper<Rc5DimensionButtonPressedStatus?> {
        return rcDroneDataApi.fiveDimensionButtonPressedStatus
    }

    override fun getPauseButtonPressed(): SubjectWrapper<Boolean> {
        return rcDroneDataApi.pauseButtonPressed
    }

    override fun getRcSerial(): String? = rcDroneDataApi.getSerial()

    override fun getRcType(): String? = rcDroneDataApi.getRcType()

    /**
     * The state, messages and lost-control event are all nullable streams; a null value must not
     * be read as a change of control.
     */
    override fun getDualControlState(): SubjectWrapper<DualControlState?> {
        return rcDroneDataApi.dualControlState
    }

    override fun getDualControlMessages(): SubjectWrapper<String?> {
        return rcDroneDataApi.dualControlMessages
    }

    override fun getDualControlLostControlEvent(): SubjectWrapper<DualControlLostControlEvent?> {
        return rcDroneDataApi.dualControlLostControlEvent
    }
}
