/*
 * Lists the three window kinds used as keys in WindowsState.
 */
package com.garderix.planner.entities

enum class WindowType { MAP, THREE_D, FPV }
