/*
 * Contract for navigation history. The navigate variants post destinations and differ in whether
 * they record them, goBack returns to the previous record, and the stack can be inspected, popped
 * or reset.
 */
package com.garderix.planner.services.navigation

import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import java.util.Stack

interface NavigationManager {

    val userProgressRepository: UserProgressRepository
    val previousDestination: Destination?
    val allPreviousDestinations: Stack<InternalDestination>

    fun navigate(destination: Destination)
    fun navigateWithoutSaving(destination: Destination)
    fun navigateWithPopBack(destination: Destination)
    fun goBack()
    fun resetStack()

    fun peekDestination(): InternalDestination
    fun popDestination(): InternalDestination
}
