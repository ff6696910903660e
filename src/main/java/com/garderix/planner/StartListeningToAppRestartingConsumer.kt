/*
 * Handles each RestartingApp event by showing the restart dialog with the stored MessageDialog. It
 * does not read the event's contents.
 */
package com.garderix.planner

import com.garderix.planner.customui.other.MessageDialog
import com.garderix.planner.entities.eventbus.RestartingApp

import io.reactivex.rxjava3.functions.Consumer

class StartListeningToAppRestartingConsumer(
    private val messageDialog: MessageDialog
) : Consumer<RestartingApp> { override fun accept(it: RestartingApp) {
    MainActivity.showRestartingAppDialog(messageDialog)
} }
