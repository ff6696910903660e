/*
 * Error handler that discards every Throwable passed to it, doing nothing.
 */
package com.garderix.djiv5.droneapi.rc

import io.reactivex.rxjava3.functions.Consumer

internal object ShutterButtonDownErrorIgnorerOne : Consumer<Throwable> {
	override fun accept(it: Throwable) {
		//nothing
	}
}
