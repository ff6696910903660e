/*
 * Declares the stored record of the user's progress: per-screen intro dismissals, onboarding pages
 * passed, a launch warning confirmation, a drone sync mark, the installed app version, the last
 * window shown and the last completed checklist. Most facts have a setter and a reader in pairs.
 * The drone sync mark and the app version are saved without taking a value.
 */
package com.garderix.planner.model.persistance.repositories.userprogress

import com.garderix.planner.entities.CompletedChecklistInfo
import com.garderix.planner.entities.WindowType

interface UserProgressRepository {

    /**
     * screenKey chooses which screen's flag is written, so each screen keeps its own dismissal
     * flag.
     */
    fun setIntroDismissed(screenKey: String, it: Boolean)

    fun isIntroDismissed(screenKey: String): Boolean

    fun setPermissionsPagePassed(isPassed: Boolean)

    fun isPermissionsPagePassed(): Boolean

    fun setPrimarySettingsPagePassed(isPassed: Boolean)

    fun isPrimarySettingsPagePassed(): Boolean

    fun setCloudSyncPagePassed(isPassed: Boolean)

    fun isCloudSyncPagePassed(): Boolean

    fun setLaunchMissionWarningConfirmed(confirmed: Boolean)

    fun isLaunchMissionWarningConfirmed(): Boolean

    fun setDroneSyncMade()

    fun isDroneSyncMade(): Boolean

    fun getCurrentlyInstalledAppVersion(): Int

    fun saveCurrentlyInstalledAppVersion()

    fun getLastWindowType(): WindowType

    fun saveLastWindowType(type: WindowType)

    /**
     * This interface declares no reader for this flag.
     */
    fun setPendingAppRestartAfterKillingDJI(set: Boolean)

    fun saveLastCompletedChecklistInfo(checklist: CompletedChecklistInfo?)

    fun getLastCompletedChecklistInfo(): CompletedChecklistInfo?
}
