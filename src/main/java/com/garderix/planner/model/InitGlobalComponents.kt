/*
 * Singleton whose only role is to be injected. Asking the injector for it forces creation of the
 * sound, licence, drone profile and global settings components. It has no members of its own apart
 * from the data class generated ones.
 */
package com.garderix.planner.model

import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.model.sound.SoundManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
data class InitGlobalComponents @Inject constructor(
    private val soundManager: SoundManager,
    private val licenceManager: LicenceManager,
    private val droneProfileManager: DroneProfileManager,
    private val globalSettings: GlobalSettings
)
