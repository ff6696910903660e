/*
 * Holds one row of an action option list, typed as either a plain option or a group.
 */
package com.garderix.planner.entities

data class ActionOptionListItem(
    val actionId: String,
    val actionName: String,
    val actionType: String,
    val buttonId: String,
    val isChecked: Boolean,
    val itemType: Type,
) {
    sealed class Type {
        object ActionOptionItem : Type()
        /**
         * A group row carries its own checked flag, apart from the row's isChecked.
         */
        data class GroupItem(val isChecked: Boolean) : Type()
    }
}
