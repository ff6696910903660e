package com.garderix.djiv5.ui.core.communication

/** Holds the preferences the app installs for the widgets; null until initialize is called. */
object GlobalPreferencesManager {
    @Volatile
    private var preferences: GlobalPreferencesInterface? = null

    @JvmStatic
    fun initialize(globalPreferences: GlobalPreferencesInterface) {
        preferences = globalPreferences
    }

    @JvmStatic
    fun getInstance(): GlobalPreferencesInterface? = preferences
}
