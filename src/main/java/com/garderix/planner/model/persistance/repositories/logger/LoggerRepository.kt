/*
 * Declares the one entry point for starting a new log file.
 */
package com.garderix.planner.model.persistance.repositories.logger

interface LoggerRepository {
    fun startWritingLogsToNewFile()
}
