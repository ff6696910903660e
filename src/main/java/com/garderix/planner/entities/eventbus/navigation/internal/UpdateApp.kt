/*
 * Navigation destination that opens UpdateAppFragment and carries UpdateAppData as its
 * serializable parameters. A companion flag records, for the whole process, that such a
 * destination has been built.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.UpdateAppData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.upgrade.UpdateAppFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class UpdateApp(
    val updateAppData: UpdateAppData,
) : InternalDestinationWithParams() {

    /**
     * The flag lives in the companion, so every instance shares it, and the shown code only ever
     * moves it from false to true.
     */
    init {
        wasShown = true
    }

    companion object {
        // Set as soon as any instance has been created
        var wasShown = false
    }

    override fun createFragmentInstance(): RootFragment = UpdateAppFragment()

    override val serializer: KSerializer<out InternalDestinationWithParams>
        get() = serializer()
    override val name: String
        get() = "Update app"
}
