/*
 * Keeps the minimum supported app version in SharedPreferences under one fixed key, and reads
 * return 0 until a value has been written.
 */
package com.garderix.planner.model.persistance.repositories.systemdata

import android.content.SharedPreferences
import androidx.core.content.edit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SystemDataRepositoryImpl @Inject constructor(
    private val preferences: SharedPreferences
) : SystemDataRepository {

    override var minimumSupportedAppVersion: Int
        @Synchronized get() = preferences.getInt(MIN_SUPPORTED_APP_VERSION, 0)
        @Synchronized set(value) {
            // edit applies asynchronously by default, so later reads see the value at once and
            // saving to disk follows afterwards.
            preferences.edit { putInt(MIN_SUPPORTED_APP_VERSION, value) }
        }

    companion object {
        private const val MIN_SUPPORTED_APP_VERSION = "systemdata.MIN_SUPPORTED_APP_VERSION"
    }
}
