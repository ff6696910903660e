/*
 * Builds default map area names of the form "MAP n" from a counter kept in SharedPreferences,
 * where n is 1 when nothing has been stored yet. The bounds argument is ignored, so every area
 * gets the same name until a name is submitted. Submitting writes the incremented counter back
 * with apply, which is asynchronous, and the next name then shows the following number.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.helpers

import android.content.SharedPreferences

import com.garderix.core.common.entities.geo.GeoBounds

class DefaultMapAreaNameProviderImpl(
    private val preferences: SharedPreferences
) : DefaultMapAreaNameProvider {

    override fun provideCurrentDefaultName(bounds: GeoBounds): String {
        return "MAP $currentIndex"
    }

    override fun onCurrentNameSubmitted() {
        setNextIndex()
    }

    private fun setNextIndex() {
        val nextIndex = nextIndex
        val editor = preferences.edit()

        editor.putInt(DEFAULT_NAME_KEY, nextIndex)
        editor.apply()
    }

    // The stored index wraps around at INDEX_LIMIT
    private val nextIndex: Int
        get() = ((currentIndex + 1) % INDEX_LIMIT)

    private val currentIndex: Int
        get() = preferences.getInt(DEFAULT_NAME_KEY, 1)

    companion object {
        private const val DEFAULT_NAME_KEY = "com.garderix.planner.screens.menu.offlineregionpicker.viewmodel.helpers.DefaultMapFragmentNameProvider.DEFAULT_NAME_KEY"

        // Worked example: a stored index of 999 advances to (999 + 1) % 1000 = 0, so after the
        // wrap the names restart at "MAP 0", not "MAP 1".
        private const val INDEX_LIMIT = 1000
    }
}
