/*
 * Keeps one replaceable callback and runs it on onDetach; before any set, onDetach does nothing.
 */
package com.garderix.djiv5

object DetachListener {
    private var onDetachedListener: (() -> Unit)? = null
    fun setOnDetachedListener(onDetachedListener: () -> Unit) {
        this.onDetachedListener = onDetachedListener
    }

    fun onDetach() {
        onDetachedListener?.invoke()
    }
}
