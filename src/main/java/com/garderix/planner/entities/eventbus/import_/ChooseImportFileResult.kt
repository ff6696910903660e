/*
 * Event that carries an optional file URI with its request and result codes.
 */
package com.garderix.planner.entities.eventbus.import_

import android.app.Activity
import com.garderix.planner.services.eventbus.Event

data class ChooseImportFileResult(val fileUri: String?, val requestCode: Int, val resultCode: Int) : Event() {
    /**
     * True only when a URI is present and the result code is RESULT_OK.
     */
    val success: Boolean
        get() = fileUri != null && resultCode == Activity.RESULT_OK
}
