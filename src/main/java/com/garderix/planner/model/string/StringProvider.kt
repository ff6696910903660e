/*
 * Looks up string resources by id, optionally formatting in one text argument.
 */
package com.garderix.planner.model.string

import androidx.annotation.StringRes

interface StringProvider {

    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, text: String): String

}
