/*
 * Interaction modes of an overlay item; CREATING and EDITING both report isInEditing.
 */
package com.garderix.core.common.entities.overlaystate

enum class InteractionState {
    NOT_SELECTED,
    SELECTED,
    CREATING,
    EDITING;

    val isInEditing: Boolean
        get() = this == CREATING || this == EDITING

    val isSelected: Boolean
        get() = this == SELECTED
}
