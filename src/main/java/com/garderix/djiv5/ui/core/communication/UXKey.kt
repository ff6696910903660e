package com.garderix.djiv5.ui.core.communication

/** A key of the in-memory keyed store; keys with the same name address the same value. */
data class UXKey(val keyName: String)
