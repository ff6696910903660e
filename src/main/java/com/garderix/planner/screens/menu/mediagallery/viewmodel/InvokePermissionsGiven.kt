/*
 * Runs the given callback at once, inside a suspending context, and returns Unit.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

internal suspend fun invokePermissionsGiven(onPermissionsGiven: () -> Unit) = onPermissionsGiven()
