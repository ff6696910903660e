/*
 * A single-method contract, so a no-argument lambda can implement it.
 */
package com.garderix.planner.model.database.migration

fun interface DbMigration {
    fun migrate()
}
