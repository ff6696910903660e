/*
 * Holds optional views for the left and right sides of a header.
 */
package com.garderix.planner.screens.catalog

import android.view.View

data class HeaderSetupData(
    val leftView: View?,
    val rightView: View?,
)
