/*
 * Binds an EntityLaunchSettingsProfile to an INSERT OR REPLACE into launch_settings_profile, so a
 * row conflicting on a unique key is deleted and the new one written in its place.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.database.EntityLaunchSettingsProfile

@Suppress("unchecked_cast", "DEPRECATION")
public class LaunchProfileSettingsInsertAdapter : EntityInsertAdapter<EntityLaunchSettingsProfile>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `launch_settings_profile` (`profile_name`,`json`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: EntityLaunchSettingsProfile) {
        statement.bindText(1, entity.profileName)
        statement.bindText(2, entity.json)
    }
}
