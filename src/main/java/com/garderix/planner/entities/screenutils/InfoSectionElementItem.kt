/*
 * Describes one row of an info section, with a title string resource, a nullable value and a
 * visibility flag.
 */
package com.garderix.planner.entities.screenutils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class InfoSectionElementItem(
    @param:StringRes val title: Int,
    val value: String?,
    val isVisible: Boolean? = true,
    val action: (() -> Unit)? = null,
    @param:StringRes val actionText: Int? = null,
    @param:DrawableRes val actionIcon: Int? = null,
    @param:StringRes val additionalInfo: Int? = null,
)
