package com.garderix.planner.services.navigation

/**
 * External routers
 */
abstract class ExternalDestination : Destination()
