// Stand-in for the Mapbox Maps SDK's com.mapbox.bindgen (not served), written from the app's calls:
// a result that holds either an error or a value, and a wrapped plain value.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    fun <R> fold(onError: (E) -> R, onValue: (V) -> R): R =
        if (error != null) onError(error) else onValue(value as V)

    companion object {
        internal fun <E, V> error(error: E) = Expected<E, V>(error, null)
        internal fun <E, V> value(value: V) = Expected<E, V>(null, value)
    }
}

class Value(val contents: Any?) {
    override fun toString() = contents.toString()
}
