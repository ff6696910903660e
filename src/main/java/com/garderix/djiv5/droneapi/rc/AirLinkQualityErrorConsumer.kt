/*
 * Error handler that drops every Throwable without logging or rethrowing.
 */
package com.garderix.djiv5.droneapi.rc

import io.reactivex.rxjava3.functions.Consumer

internal object AirLinkQualityErrorConsumer : Consumer<Throwable> {
	override fun accept(it: Throwable) {
		//nothing
	}
}
