/*
 * Event-bus message carrying a list of android.net.Uri values to share.
 */
package com.garderix.planner.entities.eventbus

import android.net.Uri
import com.garderix.planner.services.eventbus.Event

data class ShareFiles(val uris: List<Uri>) : Event()
