/*
 * Bridges an SDK flight mode switch read into an RxJava Maybe, mapping a non-null switch through
 * RcDroneDataApi.getFlightMode with the given drone profile and emitting the result.
 */
package com.garderix.djiv5.droneapi.rc

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode

import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.MaybeEmitter

internal class FlightModeCallback(private val me: MaybeEmitter<ProfileFlightMode>,
								  private val droneProfile: ProfileDrone)
	: CommonCallbacks.CompletionCallbackWithParam<RCFlightModeSwitch> {
	override fun onSuccess(t: RCFlightModeSwitch?) {
		if (t != null)
			me.onSuccess(RcDroneDataApi.getFlightMode(t, droneProfile))
		else
			me.onComplete()
	}

	/**
	 * Failures complete the Maybe empty, so subscribers see no value rather than onError.
	 */
	override fun onFailure(error: IDJIError) {
		me.onComplete()
	}
}
