/*
 * Turns a per-item content-type function into an index lookup over the given list.
 */
package com.garderix.planner.screens.smartmatching

class ListItemContentType(
    private val contentType : (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here.
        return contentType(items[index])
    }
}
