/*
 * Shared helpers for the current epoch time and random UUID strings.
 */
package com.garderix.shared.utils

import java.util.UUID

fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

fun randomUUID(): String = UUID.randomUUID().toString()
