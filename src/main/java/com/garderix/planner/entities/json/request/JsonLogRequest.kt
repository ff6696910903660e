/*
 * Carries a log entry's device details and stack trace for serialization.
 */
package com.garderix.planner.entities.json.request

import kotlinx.serialization.Serializable

@Serializable
data class JsonLogRequest(val logId: String?, val os: String?, val model: String?, val version: String?, val stackTrace: String?)
