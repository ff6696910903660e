package com.garderix.planner.customui.compose.agnostic

// Default content type for list items: none.
object SummaryItemsDefaultContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
