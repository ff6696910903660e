/*
 * Sealed root type, so a when expression over list entries can be exhaustive.
 */
package com.garderix.planner.entities

import androidx.annotation.Keep

@Keep
sealed class MultiSelectionListItem
