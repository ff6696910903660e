/*
 * Implements the user progress store on one SharedPreferences instance, with one key per fact.
 * Flags and the version number are written with apply(), so the writes finish asynchronously.
 * Reads fall back to false, 0 or MAP when a key was never written. The window type is kept by enum
 * name and the checklist as Gson JSON, and both are rebuilt into objects on read. No state is
 * cached in memory, so every read reflects the latest write and calls may come in any order.
 */
package com.garderix.planner.model.persistance.repositories.userprogress

import android.content.SharedPreferences
import androidx.core.content.edit

import com.garderix.planner.entities.CompletedChecklistInfo
import com.garderix.planner.entities.WindowType
import com.garderix.planner.utils.AndroidUtils
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserProgressRepositoryImpl @Inject constructor(
    private val preferences: SharedPreferences,
) : UserProgressRepository {

    /**
     * Preference keys; most carry a user_progress. prefix but the window type and checklist keys
     * do not, and renaming any of them orphans values already saved on devices.
     */
    companion object {
        private const val LAST_WINDOW_TYPE_KEY = "LAST_WINDOW_TYPE_KEY"
        private const val PRIMARY_SETTINGS_PAGE_PASSED_KEY = "user_progress.PRIMARY_SETTINGS_PAGE_PASSED_KEY"
        private const val PERMISSIONS_PAGE_PASSED_KEY = "user_progress.PERMISSIONS_PAGE_PASSED_KEY"
        private const val CLOUD_SYNC_PAGE_PASSED_KEY = "user_progress.CLOUD_SYNC_PAGE_PASSED_KEY"
        private const val LAUNCH_WARNING_CONFIRMED_KEY = "user_progress.LAUNCH_MISSION_WARNING_CONFIRMED"

        private const val DRONE_SYNC_MADE_KEY = "user_progress.DRONE_SYNC_MADE_KEY"
        private const val PENDING_APP_RESTART_AFTER_KILLING_DJI_KEY = "user_progress.PENDING_APP_RESTART_AFTER_KILLING_DJI_KEY"

        private const val INSTALLED_APP_VERSION_CODE = "user_progress.INSTALLED_APP_VERSION_CODE"

        private const val LAST_COMPLETED_CHECKLIST_INFO = "LAST_COMPLETED_CHECKLIST_INFO"

        /**
         * Appended to the caller's screen key, so a screen key of settings is stored as
         * settings_INTRO_DISMISSED.
         */
        private const val INTRO_POSTFIX = "_INTRO_DISMISSED"
    }

    override fun setIntroDismissed(screenKey: String, it: Boolean) {
        with(preferences.edit()) {
            putBoolean(screenKey + INTRO_POSTFIX, it)
            apply()
        }
    }

    override fun isIntroDismissed(screenKey: String): Boolean {
        // A screen whose flag was never written reads as not dismissed.
        return preferences.getBoolean(screenKey + INTRO_POSTFIX, false)
    }

    override fun setPermissionsPagePassed(isPassed: Boolean) {
        with(preferences.edit()) {
            putBoolean(PERMISSIONS_PAGE_PASSED_KEY, isPassed)
            apply()
        }
    }

    override fun isPermissionsPagePassed(): Boolean {
        return preferences.getBoolean(PERMISSIONS_PAGE_PASSED_KEY, false)
    }

    override fun setPrimarySettingsPagePassed(isPassed: Boolean) {
        with(preferences.edit()) {
            putBoolean(PRIMARY_SETTINGS_PAGE_PASSED_KEY, isPassed)
            apply()
        }
    }

    override fun isPrimarySettingsPagePassed(): Boolean {
        return preferences.getBoolean(PRIMARY_SETTINGS_PAGE_PASSED_KEY, false)
    }

    override fun setCloudSyncPagePassed(isPassed: Boolean) {
        with(preferences.edit()) {
            putBoolean(CLOUD_SYNC_PAGE_PASSED_KEY, isPassed)
            apply()
        }
    }

    override fun isCloudSyncPagePassed(): Boolean {
        return preferences.getBoolean(CLOUD_SYNC_PAGE_PASSED_KEY, false)
    }

    override fun setLaunchMissionWarningConfirmed(confirmed: Boolean) {
        with(preferences.edit()) {
            putBoolean(LAUNCH_WARNING_CONFIRMED_KEY, confirmed)
            apply()
        }
    }

    override fun isLaunchMissionWarningConfirmed(): Boolean {
        return preferences.getBoolean(LAUNCH_WARNING_CONFIRMED_KEY, false)
    }

    /**
     * Only ever writes true; no method here clears the flag.
     */
    override fun setDroneSyncMade() {
        with(preferences.edit()) {
            putBoolean(DRONE_SYNC_MADE_KEY, true)
            apply()
        }
    }

    override fun isDroneSyncMade(): Boolean {
        return preferences.getBoolean(DRONE_SYNC_MADE_KEY, false)
    }

    override fun getCurrentlyInstalledAppVersion(): Int {
        // Returns 0 until saveCurrentlyInstalledAppVersion has run at least once.
        return preferences.getInt(INSTALLED_APP_VERSION_CODE, 0)
    }

    override fun saveCurrentlyInstalledAppVersion() {
        with(preferences.edit()) {
            // Stores the version code of the running build as reported by AndroidUtils, not a
            // value supplied by the caller.
            putInt(INSTALLED_APP_VERSION_CODE, AndroidUtils.getAppVersionCode())
            apply()
        }
    }

    /**
     * Falls back to MAP when nothing is stored, with the elvis covering a null from getString.
     * valueOf throws IllegalArgumentException if the stored name matches no WindowType constant.
     */
    override fun getLastWindowType(): WindowType {
        return WindowType.valueOf(
            preferences.getString(LAST_WINDOW_TYPE_KEY, WindowType.MAP.name) ?: WindowType.MAP.name
        )
    }

    override fun saveLastWindowType(type: WindowType) {
        with(preferences.edit()) {
            // Stored by constant name, so renaming a WindowType constant makes a saved value
            // unreadable.
            putString(LAST_WINDOW_TYPE_KEY, type.name)
            apply()
        }
    }

    override fun setPendingAppRestartAfterKillingDJI(set: Boolean) {
        with(preferences.edit()) {
            putBoolean(PENDING_APP_RESTART_AFTER_KILLING_DJI_KEY, set)
            apply()
        }
    }

    /**
     * A null checklist removes the key, so a later read returns null instead of an older
     * checklist.
     */
    override fun saveLastCompletedChecklistInfo(checklist: CompletedChecklistInfo?) {
        with(preferences) {
            if (checklist != null) {
                // The core-ktx edit block applies the change asynchronously, and a fresh Gson
                // instance is built on each call.
                edit {
                    putString(LAST_COMPLETED_CHECKLIST_INFO, Gson().toJson(checklist))
                }
            } else {
                edit {
                    remove(LAST_COMPLETED_CHECKLIST_INFO)
                }
            }
        }
    }

    override fun getLastCompletedChecklistInfo(): CompletedChecklistInfo? {
        // A missing key gives null and the method returns null. Otherwise the JSON is parsed with
        // Gson, which throws JsonSyntaxException on malformed text.
        val serialized = preferences.getString(LAST_COMPLETED_CHECKLIST_INFO,null)
        serialized?.let {
            return Gson().fromJson(serialized, CompletedChecklistInfo::class.java)
        }

        return null
    }
}
