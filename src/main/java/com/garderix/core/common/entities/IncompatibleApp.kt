/*
 * Pairs an app's display name with its package name; data class equality compares both.
 */
package com.garderix.core.common.entities

data class IncompatibleApp(
    val appName: String,
    val packageName: String
)
