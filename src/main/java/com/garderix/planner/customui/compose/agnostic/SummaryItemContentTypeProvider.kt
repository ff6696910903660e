/*
 * Turns a per-item content-type function into a lookup by list position; an out-of-range position
 * throws.
 */
package com.garderix.planner.customui.compose.agnostic

class SummaryItemContentTypeProvider<T>(
    private val contentType: ((item: T) -> Any?),
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(position: Int): Any? {
        return contentType.invoke(items[position])
    }
}
