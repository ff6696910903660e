/*
 * Drives OrbitInspectionParamsHandler with an in-memory repository and a proxied
 * DroneProfileTranslator that only answers getConnectedCameraProfile. Each test starts a selection
 * for an orbit type and reads the request published in orbitInspectionParamsRequest.value. The
 * last test also sends an update and a confirmation, then checks what the repository stored. The
 * expected requests show that saved params are merged with limits, with the trigger interval
 * clamped between a camera-based minimum and 3 s.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.handlers

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRequest
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import com.garderix.shared.entities.orbits.OrbitInspectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class OrbitInspectionParamsHandlerTest {
    /**
     * Keeps the last params for each orbit type plus the name history in memory; the save methods
     * overwrite or append, so tests can read back what the handler stored.
     */
    private class Repository : OrbitInspectionParamsRepository {
        override var lastFullyAutomaticOrbitParams = OrbitInspectionParams.FullyAutomatic(25, 4.0, true)
        override var lastManualOrbitParams = OrbitInspectionParams.Manual("mast 7")
        override var lastSemiAutomaticOrbitParams = OrbitInspectionParams.SemiAutomatic(2.5)
        override val orbitNameHistory = mutableListOf("mast 7")
        override fun saveLastFullyAutomaticOrbitParams(params: OrbitInspectionParams.FullyAutomatic) {
            lastFullyAutomaticOrbitParams = params
        }
        override fun saveLastManualOrbitParams(params: OrbitInspectionParams.Manual) {
            lastManualOrbitParams = params
        }
        override fun saveLastSemiAutomaticOrbitParams(params: OrbitInspectionParams.SemiAutomatic) {
            lastSemiAutomaticOrbitParams = params
        }
        override fun saveOrbitNameToHistory(orbitName: String) {
            orbitNameHistory.add(orbitName)
        }
    }

    /**
     * Only the second-to-last-but-one argument varies between tests and is treated as the camera's
     * minimum JPG interval.
     */
    private fun camera(minIntervalJpg: Double) = ProfileCamera(
        "camera", "Camera", true, null, null, 13.2, 8.8, 5472, 3648, true, true, false, false, 0, 0,
        1.5f, 90.0, false, true, false, false, false, null, minIntervalJpg, null, null
    )

    /**
     * Any other translator method throws, so the test fails loudly if the handler asks the
     * translator for more.
     */
    private fun translator(connectedCamera: ProfileCamera?) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(DroneProfileTranslator::class.java)
    ) { _, method, _ ->
        if (method.name == "getConnectedCameraProfile") connectedCamera else throw UnsupportedOperationException(method.name)
    } as DroneProfileTranslator

    /**
     * Each test gets its own instance, so changes made in one test, such as the one at 500, do not
     * reach the others.
     */
    private val repository = Repository()
    private val fullyAutomatic = OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit

    private fun handler(connectedCamera: ProfileCamera?) = OrbitInspectionParamsHandler(translator(connectedCamera), repository)

    @Test
    fun automaticOrbitOffersTheSavedParamsWithTheIntervalKeptWithinTheCameraMinimumAndThreeSeconds() {
        val handler = handler(camera(2.04))
        // Starting the selection is what publishes the request, built from the saved 25, 4.0,
        // true.
        handler.startOrbitInspectionParamsSelection(fullyAutomatic)

        // saved 4.0 s is above the 3 s maximum; the camera's 2.04 s rounds to a 2.0 s minimum
        assertEquals(
            OrbitInspectionParamsRequest.FullyAutomatic(25, 3.0, true, null, 3, 100, 1, 2.0, 3.0, 0.1),
            handler.orbitInspectionParamsRequest.value
        )
    }

    @Test
    fun aCameraFasterThanOneAndAHalfSecondsStillGetsOneAndAHalfAsTheMinimumInterval() {
        // The saved interval of 0.5 s is below both the camera's 1.2 s and 1.5 s.
        repository.lastFullyAutomaticOrbitParams = OrbitInspectionParams.FullyAutomatic(25, 0.5, false)
        val handler = handler(camera(1.2))
        handler.startOrbitInspectionParamsSelection(fullyAutomatic)

        val request = handler.orbitInspectionParamsRequest.value as OrbitInspectionParamsRequest.FullyAutomatic
        // The minimum is 1.5 here even though the camera reports 1.2.
        assertEquals(1.5, request.minimumTriggerInterval, 0.0)
        // The saved 0.5 s is raised to that minimum.
        assertEquals(1.5, request.triggerInterval, 0.0)
    }

    @Test
    fun withoutAConnectedCameraTheAutomaticOrbitDialogStaysHidden() {
        // Without a camera there is no minimum interval to offer.
        val handler = handler(null)
        handler.startOrbitInspectionParamsSelection(fullyAutomatic)

        // The dialog stays hidden even though saved fully automatic params exist.
        assertEquals(OrbitInspectionParamsRequest.NotVisible, handler.orbitInspectionParamsRequest.value)
    }

    @Test
    fun manualOrbitOpensOnTheNameStageWithTheHistoryAndWithoutTheLastName() {
        val handler = handler(null)
        handler.startOrbitInspectionParamsSelection(OrbitInspectionType.ManualOrbit)

        // The name starts as null although "mast 7" was saved last; the name appears only in the
        // history list, and the params are a fresh Manual() rather than the saved one.
        assertEquals(
            OrbitInspectionParamsRequest.OrbitName(null, listOf("mast 7"), OrbitInspectionParams.Manual()),
            handler.orbitInspectionParamsRequest.value
        )
    }

    @Test
    fun paramsOfAnotherOrbitTypeAreIgnoredAndConfirmedParamsAreSavedWithTheirName() {
        val handler = handler(camera(2.0))
        val semiAutomatic = OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit
        handler.startOrbitInspectionParamsSelection(semiAutomatic)

        // Fully automatic params sent for the semi-automatic type.
        handler.updateOrbitInspectionParams(OrbitInspectionParams.FullyAutomatic(10, 2.0), semiAutomatic)
        // The request still carries the saved semi-automatic interval of 2.5, and nothing from the
        // 10 / 2.0 update.
        assertEquals(
            OrbitInspectionParamsRequest.SemiAutomatic(2.5, false, null, 0.1, 5.0, 0.1),
            handler.orbitInspectionParamsRequest.value
        )

        val confirmed = OrbitInspectionParams.SemiAutomatic(3.0, true, "pole 12")
        // Confirming both stores the params as the last semi-automatic ones and adds their name to
        // the history.
        handler.confirmOrbitInspectionParams(confirmed)
        assertEquals(confirmed, repository.lastSemiAutomaticOrbitParams)
        // The new name is appended after the existing entry.
        assertEquals(listOf("mast 7", "pole 12"), repository.orbitNameHistory)
    }
}
