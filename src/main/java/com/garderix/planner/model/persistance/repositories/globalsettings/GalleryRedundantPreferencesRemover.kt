/*
 * Deletes three gallery keys from the given SharedPreferences, using one editor per key and
 * committing each with apply, which writes to disk asynchronously. Removing a key that is absent
 * leaves the preferences unchanged, so repeated calls are harmless.
 */
package com.garderix.planner.model.persistance.repositories.globalsettings

import android.content.SharedPreferences

/**
 * Removes the obsolete gallery state, selection and scroll position keys from the preferences.
 */
object GalleryRedundantPreferencesRemover {
    private const val GALLERY_STATE_KEY = "com.garderix.planner.gallery_state_handle_key"
    private const val GALLERY_SELECTION_STATE_KEY = "com.garderix.planner.gallery_selection_state_key"
    private const val GALLERY_SCROLL_POSITION_KEY = "com.garderix.planner.gallery_scroll_position_key"

    /**
     * Each removal is applied separately, and each one is visible to reads from this preferences
     * instance as soon as its apply returns.
     */
    fun removeRedundantPreferences(preferences: SharedPreferences) {
        with(preferences.edit()) {
            remove(GALLERY_STATE_KEY)
            apply()
        }

        with(preferences.edit()) {
            remove(GALLERY_SELECTION_STATE_KEY)
            apply()
        }

        with(preferences.edit()) {
            remove(GALLERY_SCROLL_POSITION_KEY)
            apply()
        }
    }
}
