/*
 * Names the callers of launch settings; launch preview is the only value.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.missionsetup

enum class LaunchSettingsCaller {
    LAUNCH_PREVIEW
}
