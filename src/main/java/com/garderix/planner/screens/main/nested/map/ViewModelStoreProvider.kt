/*
 * Looks up a view model store from a lazily produced owner, calling the producer again on every
 * invoke.
 */
package com.garderix.planner.screens.main.nested.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The cast throws if the producer returns null or an object that is not a
        // ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

}
