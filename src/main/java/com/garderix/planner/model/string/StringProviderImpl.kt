/*
 * Resolves string resource ids through the injected application context.
 */
package com.garderix.planner.model.string

import android.content.Context
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StringProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : StringProvider {

    @Synchronized
    override fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    /**
     * Both methods lock on this instance, so calls never overlap; the text argument fills the
     * resource's format placeholder.
     */
    @Synchronized
    override fun getString(@StringRes id: Int, text: String): String {
        return context.getString(id, text)
    }

}
