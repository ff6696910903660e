/*
 * Row model for the app-type list; data-class equality also compares the click callback.
 */
package com.garderix.planner.screens.apptype

data class AppTypeListItem(
    val id: String,
    val name: String,
    val onClickListener: (AppTypeListItem) -> Unit
)
