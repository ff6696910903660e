/*
 * Turns two link quality readings into a signal state pushed to RcDroneDataApi.signalLevel.
 */
package com.garderix.djiv5.droneapi.rc

import com.garderix.core.common.entities.hardware.rc.SignalState

import io.reactivex.rxjava3.functions.Function

internal object AirLinkQualityCombiner : Function<Array<Any>, Unit> {
	override fun apply(t: Array<Any>) {
		val qVideo = t[0] as Int
		val qLinkWidth = t[1] as Int
		// The weaker reading sets the level, e.g. 80 and 40 give 40.
		val qMin = Math.min(qVideo, qLinkWidth)
		val level = RcDroneDataApi.intToSignalStrength(qMin)
		RcDroneDataApi.signalLevel.onNext(SignalState(level, qVideo, qLinkWidth))
	}
}
