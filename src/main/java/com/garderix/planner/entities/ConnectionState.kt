/*
 * Lists three connection states, each carrying a string resource id for its display text.
 */
package com.garderix.planner.entities

import androidx.annotation.StringRes
import com.garderix.planner.R

enum class ConnectionState(@field:StringRes val displayTextResId: Int) {
    AVAILABLE(R.string.available),
    CONNECTING(R.string.connecting),
    CONNECTED(R.string.connected)
}
