package com.garderix.planner.model.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The generated auto-migrations call execSQL through the Java facade name of androidx.sqlite's
 * top-level functions, which Kotlin cannot see; this object hands the call on to that function.
 */
internal object SQLite {
    fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}
