/*
 * Shows or closes a confirmation dialog for each emitted SingleValue. When data is present, its
 * title, description, both action names, both action callbacks and the dismiss callback are passed
 * to the dialog. An empty value closes it instead.
 */
package com.garderix.planner

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.customui.other.AreYouSureDialog
import com.garderix.planner.entities.DualControlLostControlData
import io.reactivex.rxjava3.functions.Consumer

class DualControlLostControlConsumer(private val dualControlDialog: AreYouSureDialog) :
	Consumer<SingleValue<DualControlLostControlData>> {

	override fun accept(it: SingleValue<DualControlLostControlData>) {
		val dualControlLostControlData = it.value
		if (dualControlLostControlData != null) {
			dualControlDialog.show(
				dualControlLostControlData.title,
				dualControlLostControlData.description,
				dualControlLostControlData.firstActionName,
				dualControlLostControlData.secondActionName,
				dualControlLostControlData.onFirstActionChosen,
				dualControlLostControlData.onSecondActionChosen,
				null,
				false,
				dualControlLostControlData.onDismiss
			)
		} else {
			// A null value leaves nothing to show, so any open dialog is closed.
			dualControlDialog.dismiss()
		}
	}
}
