/*
 * Static helpers returning a random UUID string and the current time as 12-hour text with an am/pm
 * suffix.
 */
package com.garderix.core.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID

class Utils {
    companion object {
        fun generateGuidString(): String {
            return UUID.randomUUID().toString()
        }

        private val flightTimeFormatter = SimpleDateFormat("hh:mm")
        fun currentTimeString(): String {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            // The suffix comes from the 24-hour field, so 15:05 gives 03:05pm and 00:30 gives
            // 12:30am.
            return flightTimeFormatter.format(calendar.time) + if (hour < 12) "am" else "pm"
        }
    }
}
