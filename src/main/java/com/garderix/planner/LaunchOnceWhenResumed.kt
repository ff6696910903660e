/*
 * Runs block once the owner is resumed. Then it cancels the outer coroutine so repeatOnLifecycle
 * does not run it again.
 */
package com.garderix.planner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun LifecycleOwner.launchOnceWhenResumed(block: suspend () -> Unit) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            block()
            // If the owner leaves RESUMED before block ends, block restarts on the next resume.
            this@launch.cancel()
        }
    }
}
