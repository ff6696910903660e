/*
 * Stores one global detach callback; setting replaces it, and onDetach runs it when set.
 */
package com.garderix.dji

object DetachListener {
    private var onDetachedListener: (() -> Unit)? = null
    fun setOnDetachedListener(onDetachedListener: () -> Unit) {
        this.onDetachedListener = onDetachedListener
    }

    fun onDetach() {
        onDetachedListener?.invoke()
    }
}
