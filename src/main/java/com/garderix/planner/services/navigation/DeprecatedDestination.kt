package com.garderix.planner.services.navigation

/**
 * Deprecated routers
 */
abstract class DeprecatedDestination : Destination()
