/*
 * Declares how a default map area name is produced and how the naming advances once the user
 * submits a name.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.helpers

import com.garderix.core.common.entities.geo.GeoBounds

interface DefaultMapAreaNameProvider {
    fun provideCurrentDefaultName(bounds: GeoBounds): String
    fun onCurrentNameSubmitted()
}
