/*
 * Closed two-state value, so a when over Visible and Hidden needs no else branch.
 */
package com.garderix.planner.entities

sealed class SiteUpdatedMessageVisibility {
    data object Visible : SiteUpdatedMessageVisibility()
    data object Hidden : SiteUpdatedMessageVisibility()
}
