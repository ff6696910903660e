/*
 * Describes the bottom bar: empty, showing progress, or showing an image with an optional action
 * button.
 */
package com.garderix.planner.entities

sealed class BottomBarState {

    object NoState : BottomBarState()

    data class ProgressBottomBar(
        val progressTextId: Int,
        val resultTextId: Int,
        val progressCircleVisible: Boolean,
        val progressPercentsVisible: Boolean,
        val progressPercents: Int = 0
    ) : BottomBarState()

    /**
     * onClick is mutable, so a click handler can be assigned after creation.
     */
    data class ImageAndActionBottomBar(
        val mainTextId: Int,
        val imageId: Int,
        val buttonVisible: Boolean,
        val buttonTextId: Int,
        var onClick: (()-> Unit)?
    ) : BottomBarState()
}
