/*
 * Starts two flight logs one right after the other, each with a single line, then force-finishes
 * the current one. Both logs must end up as separate finished files, even though the test name
 * says they start in the same second.
 */
package com.garderix.planner.model.persistance.repositories.flight

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.FlightLogLine
import com.garderix.planner.model.database.AppDatabase
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlightRepositoryImplTest {

    @Test
    fun twoLogsWrittenInTheSameSecondKeepAFileEach() {
        val app = RuntimeEnvironment.getApplication()
        // Every Logger call does nothing and returns null. This only works for methods with void
        // or object results; a null returned for a primitive result makes the proxy throw.
        val logger = Proxy.newProxyInstance(Logger::class.java.classLoader, arrayOf(Logger::class.java)) { _, _, _ -> null } as Logger
        // the app's own factory: the class is internal to the main sources
        val repository: FlightRepository = FlightRepositoryImpl_Factory.newInstance(logger, app, AppDatabase.getInstance(app))
        // Just a profile to start logs with; none of its values are asserted.
        val drone = ProfileDrone("drone", "Drone", "Maker", true, null, null, 15.0, 5.0, 3.0, 90.0, 1, 4, 1, -90, 30,
            false, true, false, false, true, false, false, "FREE", null, null)

        // The second start follows the first with no finish in between, so both logs begin within
        // the same moment.
        repeat(2) {
            repository.startWritingNewFlightLog(drone)
            repository.addLogLineToCurrentFlightLog(FlightLogLine())
        }
        repository.forceFinishCurrentFlightLog()

        // Two files are expected, so the first log must have been kept as its own finished file
        // when the second one started.
        assertEquals(2, repository.getFinishedLogFiles().size)
    }
}
