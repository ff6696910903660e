/*
 * A serializable log entry whose properties time, type and data become the serialized keys.
 */
package com.garderix.core.common.entities.log

import kotlinx.serialization.Serializable

@Serializable
data class LogDTO(val time: Long, val type: String, val data: String)
