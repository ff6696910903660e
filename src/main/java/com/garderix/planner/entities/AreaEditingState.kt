/*
 * Lists the three editing modes an area can be in.
 */
package com.garderix.planner.entities

enum class AreaEditingState {
    NOT_EDITING,
    EDITING,
    CREATING,
}
