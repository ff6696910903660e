/*
 * Pairs a button with an action and its optional data.
 */
package com.garderix.planner.entities

data class BindingListItem(
    val buttonId: String,
    val buttonName: String,
    val actionId: String,
    val actionDescription: String,
    val actionData: String?
)
