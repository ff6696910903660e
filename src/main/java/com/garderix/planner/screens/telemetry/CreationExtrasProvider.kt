/*
 * Supplies CreationExtras for ViewModel creation, trying the caller's producer first, then the
 * store owner's default extras, then an empty set.
 */
package com.garderix.planner.screens.telemetry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
	override fun invoke(): CreationExtras {
		// The local copy lets the nullable property be smart-cast, and the owner is never resolved
		// when the producer returns extras.
		val extrasProducer = extrasProducer
		if (extrasProducer != null) {
			val extras = extrasProducer()
			if (extras != null) {
				return extras
			}
		}
		// Fall back to the owner's default extras when the producer yields none
		if (ownerLazy.value is HasDefaultViewModelProviderFactory) {
			val ownerProducer = ownerLazy.value as? HasDefaultViewModelProviderFactory
			return ownerProducer!!.defaultViewModelCreationExtras
		}
		return CreationExtras.Empty
	}
}
