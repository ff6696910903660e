/*
 * Returns the ViewModelStore of the lazily held owner, and the first call forces the Lazy to
 * resolve that owner.
 */
package com.garderix.planner.screens.telemetry

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
	private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		val ownerProducer = ownerLazy.value
		return ownerProducer.viewModelStore
	}
}
