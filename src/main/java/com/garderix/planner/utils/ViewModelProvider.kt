/*
 * Lets a caller obtain a view model of whatever type T it asks for.
 */
package com.garderix.planner.utils

interface ViewModelProvider {
    fun <T> provideViewModel(): T
}
