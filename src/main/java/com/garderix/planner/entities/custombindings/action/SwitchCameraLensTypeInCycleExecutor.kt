/*
 * Cycles the connected camera to its next lens type each time the action runs. It orders the
 * camera's reported lens range by enum ordinal and steps one past the current lens. Failures come
 * back as errored Completables with localized messages, not thrown exceptions.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.string.StringProvider
import io.reactivex.rxjava3.core.Completable

class SwitchCameraLensTypeInCycleExecutor(
    val stringProvider: StringProvider,
    val coreApi: CoreApi
) : ActionExecutor {
    override val actionId: String
        get() = "switch_camera_lens_in_cycle"

    override val actionName: String
        get() = "Set camera lens in cycle"

    override val actionType: String
        get() = "Camera lens control"

    override val isValueNeeded: Boolean
        get() = false
    override val isConfirmationNeeded: Boolean
        get() = false

    override fun executeAction(actionData: String?): Completable {
        val connectedCameraApi = coreApi.connectedCameraApi
        return if (connectedCameraApi != null) {
            val cameraLensRange = connectedCameraApi.dataApi.latestCameraLensTypeRange
            val currentLens = connectedCameraApi.dataApi.latestCameraLensType
            if (cameraLensRange.isNotEmpty()) {
                // Sorting by ordinal fixes the cycle order however the range list happens to be
                // reported.
                val orderedLensTypes = cameraLensRange.sortedBy { it.ordinal }
                // With three sorted lenses, a current lens at index 1 moves to index 2 and index 2
                // wraps to 0. A current lens missing from the range makes indexOf give -1, which
                // also restarts at 0.
                var nextLensTypeIndex = orderedLensTypes.indexOf(currentLens)
                // Wrap around to the first lens after the last one or when the current lens is unknown
                if (nextLensTypeIndex == -1 || nextLensTypeIndex == orderedLensTypes.lastIndex) {
                    nextLensTypeIndex = 0
                } else {
                    nextLensTypeIndex++
                }
                val nextLensType = orderedLensTypes[nextLensTypeIndex]
                connectedCameraApi.actionApi.setCameraLensType(nextLensType)
            } else {
                // An empty range has no lens to index, so the action errors here instead.
                Completable.error(RuntimeException(stringProvider.getString(R.string.no_lens_found)))
            }
        } else {
            Completable.error(RuntimeException(stringProvider.getString(R.string.camera_not_connected)))
        }
    }
}
