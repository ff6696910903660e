/*
 * Status entry holding only a property status and no other value.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties

data class CompassStatus(override val propertyStatus: SystemPropertyStatus.PropertyStatus) : SystemPropertyStatus
