/*
 * Outcome of a paid-feature access check: granted, or one of two declined variants.
 */
package com.garderix.core.common.entities

sealed class PaidFeatureAccessResult {
    data object Granted : PaidFeatureAccessResult()
    data class DeclinedInsufficientLicence(val msgId: Int) : PaidFeatureAccessResult()
    data object DeclinedCanHaveTrial : PaidFeatureAccessResult()
}
