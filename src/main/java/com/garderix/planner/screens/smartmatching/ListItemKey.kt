/*
 * Maps an index to the key that the given function computes for that list item.
 */
package com.garderix.planner.screens.smartmatching

class ListItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
