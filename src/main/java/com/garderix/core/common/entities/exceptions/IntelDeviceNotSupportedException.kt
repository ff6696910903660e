/*
 * Thrown as one shared instance, so its stack trace is from first creation.
 */
package com.garderix.core.common.entities.exceptions

object IntelDeviceNotSupportedException : RuntimeException()
