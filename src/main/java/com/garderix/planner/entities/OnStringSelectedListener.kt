/*
 * Single-method callback that receives the string value the user selected.
 */
package com.garderix.planner.entities

interface OnStringSelectedListener {

    fun onItemSelected(value: String)
}
