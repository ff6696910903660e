package com.garderix.planner.utils

import androidx.compose.ui.Modifier

/**
 * Appends [modifier] if [condition] is met
 */
inline fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier {
    // The lambda runs on an empty Modifier, so only its additions are chained after this.
    return if (condition) this.then(modifier(Modifier)) else this
}

/**
 * Appends one of provided [Modifier]s based on [condition]
 */
inline fun Modifier.ifElseConditional(
    condition: Boolean,
    ifModifier: Modifier.() -> Modifier,
    elseModifier: Modifier.() -> Modifier,
): Modifier =
    then(if (condition) Modifier.ifModifier() else Modifier.elseModifier())
