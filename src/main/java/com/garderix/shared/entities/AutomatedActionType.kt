/*
 * Lists the kinds of automated action, and LAUNCH_NEXT_PART is the only value.
 */
package com.garderix.shared.entities

enum class AutomatedActionType {
    LAUNCH_NEXT_PART,
}
