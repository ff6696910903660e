/*
 * Keeps RxJava disposables for an object that is not a ViewModel: one composite for general
 * subscriptions plus named groups that can be disposed one at a time or all together. Calling
 * dispose releases the groups first and then empties the general composite. The general composite
 * is cleared rather than disposed, so it stays usable for new subscriptions after dispose.
 */
package com.garderix.planner.root

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class WithDisposables {
    /**
     * The group methods never touch this composite; only dispose empties it.
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()

    // region ---------------- Reusable disposables ------------------------------
    /**
     * Adds the disposable to the given group, so the group can be reset on its own
     * with [resetReusableDisposables].
     */
    @Synchronized
    protected fun addReusableDisposable(
        disposable: Disposable,
        group: String,
    ) {
        // A group is created on first use; later adds with the same name extend the same
        // composite.
        val disposables = reusableDisposables.getOrDefault(group, CompositeDisposable())

        disposables.add(disposable)
        reusableDisposables[group] = disposables
    }

    @Synchronized
    protected fun resetReusableDisposables(group: String) {
        reusableDisposables[group]?.let {
            it.dispose()
            it.clear()

            // Removed after disposal because a disposed composite would at once dispose anything
            // added later; the next add for this group creates a new one.
            reusableDisposables.remove(group)
        }
    }

    @Synchronized
    protected fun resetReusableDisposables() {
        for (disposable in reusableDisposables.values) {
            disposable.dispose()
            disposable.clear()
        }

        reusableDisposables.clear()
    }
    // end region ----------------------------------------

    private val reusableDisposables: MutableMap<String, CompositeDisposable> = mutableMapOf()

    fun dispose() {
        resetReusableDisposables()
        // clear disposes the contained subscriptions but leaves the composite open for further
        // adds.
        disposables.clear()
    }

    companion object {
        const val GROUP_AIRCRAFT = "AIRCRAFT"
        const val GROUP_RC = "RC"
        const val GROUP_CAMERA = "CAMERA"
        const val GROUP_GIMBAL = "GIMBAL"
    }
}
