/*
 * Progress report made of a description text and a flag for whether the work has finished.
 */
package com.garderix.core.common.entities

data class ProgressData(val description: String, val isFinished: Boolean)
