/*
 * Empty AutoMigrationSpec classes, grouped in one object for Room auto-migrations to reference.
 */
package com.garderix.planner.model.database

import androidx.room.migration.AutoMigrationSpec

object MigrationSpecs {
    class DeleteMissionTableSpec : AutoMigrationSpec
    class DeleteRemoteStorageColumnSpec : AutoMigrationSpec
}
