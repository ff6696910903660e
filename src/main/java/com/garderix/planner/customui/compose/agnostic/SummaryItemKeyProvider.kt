/*
 * Turns a per-item key function into a lookup by list position; an out-of-range position throws.
 */
package com.garderix.planner.customui.compose.agnostic

class SummaryItemKeyProvider<T>(
    private val key: ((item: T) -> Any),
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(position: Int): Any {
        return key.invoke(items[position])
    }
}
