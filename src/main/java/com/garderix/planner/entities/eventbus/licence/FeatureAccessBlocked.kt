/*
 * Event that wraps a PaidFeatureAccessResult, and data class equality compares only that result.
 */
package com.garderix.planner.entities.eventbus.licence

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.planner.services.eventbus.Event

data class FeatureAccessBlocked(val accessResult: PaidFeatureAccessResult) : Event()
