/*
 * Next handler that accepts each Unit value and does nothing.
 */
package com.garderix.djiv5.droneapi.rc

import io.reactivex.rxjava3.functions.Consumer

internal object AirLinkQualityNextConsumer : Consumer<Unit> {
	override fun accept(it: Unit) {
		//nothing
	}
}
