/*
 * Resolves Android string resources through the held context, formatting them with arguments when
 * any are given.
 */
package com.garderix.djiv5.utils

import android.content.Context
import androidx.annotation.StringRes

class StringsProvider(val context: Context) {
    fun formatString(@StringRes stringResId: Int, vararg params: Any?): String {
        // When no arguments are given, format is skipped, so literal percent signs in the resource
        // are left as they are.
        return if (params.isEmpty()) {
            context.resources.getString(stringResId)
        } else {
            context.resources.getString(stringResId).format(*params)
        }
    }
}
