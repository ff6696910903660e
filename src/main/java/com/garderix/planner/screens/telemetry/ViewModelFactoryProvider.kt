/*
 * Picks the ViewModel factory: the store owner's default factory when it offers one, otherwise the
 * fragment's own default factory.
 */
package com.garderix.planner.screens.telemetry

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
	private val fragment: Fragment,
	private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		val ownerProducer = ownerLazy.value
		// An owner that lacks the default-factory interface, or returns null from it, falls
		// through to the fragment's factory.
		if (ownerProducer is HasDefaultViewModelProviderFactory) {
			val hasDefaultViewModelProviderFactory = (ownerProducer as? HasDefaultViewModelProviderFactory)
			 ?.defaultViewModelProviderFactory
			if (hasDefaultViewModelProviderFactory !== null) {
				return hasDefaultViewModelProviderFactory
			}
		}
		return fragment.defaultViewModelProviderFactory
	}
}
