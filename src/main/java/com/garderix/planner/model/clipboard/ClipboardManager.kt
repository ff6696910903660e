/*
 * Declares a single operation that copies the given text to a clipboard.
 */
package com.garderix.planner.model.clipboard

interface ClipboardManager {
    fun copy(text: String)
}
