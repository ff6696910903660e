package com.garderix.planner.entities.eventbus

/**
 * The event to refresh the flights display.
 */
class RefreshFlightsDisplay
