/*
 * Callback the manager invokes right before it opens the FPV settings panel.
 */
package com.garderix.djiv5.ui.core.widget.fpv.defaultfpvcontrols

interface OnFpvSettingsRebuildListener {
    fun onRebuildFpvSettings()
}
