package com.garderix.planner.screens.missioncreation

import com.garderix.planner.entities.Appliable

/**
 * Some kind of unhandled or unexpected error occurred - inform user about it
 */
class ShowError : Appliable()
