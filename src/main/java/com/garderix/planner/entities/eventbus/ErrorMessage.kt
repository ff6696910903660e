/*
 * Holds an error's title, text, cancelable flag and a click callback that may be null.
 */
package com.garderix.planner.entities.eventbus

data class ErrorMessage(val title:String, val msg:String, val cancelable:Boolean, val onClick:(()->Unit)?)
