/*
 * Builds ViewModels by looking up the requested class in an injected map of providers and calling
 * that provider, so a provider that returns null causes an IllegalArgumentException.
 */
package com.garderix.planner.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class RootViewModelFactory(
    private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        getProvider(modelClass).get()
            ?: throw IllegalArgumentException("Provider for $modelClass returned null")

    /**
     * The map key must equal the requested class exactly, so a subclass or supertype entry is
     * never matched.
     */
    private fun <T: ViewModel> getProvider(modelClass: Class<T>): Provider<T> {
        return try {
            providers[modelClass] as Provider<T>
        } catch (e: ClassCastException) {
            throw IllegalStateException("Wrong provider type registered for ViewModel type $modelClass")
        }
    }
}
