/*
 * Declares a single read-write integer setting holding the minimum supported app version.
 */
package com.garderix.planner.model.persistance.repositories.systemdata

interface SystemDataRepository {
    var minimumSupportedAppVersion: Int
}
