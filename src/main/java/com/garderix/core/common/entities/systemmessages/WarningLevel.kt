/*
 * Severity levels declared from least to most severe, so enum comparison by ordinal follows
 * severity.
 */
package com.garderix.core.common.entities.systemmessages

enum class WarningLevel {
    NORMAL,
    WARNING,
    DANGER,
}
