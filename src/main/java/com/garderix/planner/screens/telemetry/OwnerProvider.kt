/*
 * Adapts an owner producer to Function0, calling the producer again on every invocation.
 */
package com.garderix.planner.screens.telemetry

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
	private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
	override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
