/*
 * Builds a MissionSpiDataHandler from reflective proxies and checks that, when the second data spi
 * reports EXECUTING, the handler starts as Executing with the queue from getSavedQueue. The io
 * scheduler is replaced by a TestScheduler that is never advanced, so only synchronous work in the
 * constructor affects the state read afterwards.
 */
package com.garderix.core.implementation.adapters.mission

import android.app.Application
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.MissionQueueInfo
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.entities.PointWithOrientation
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MissionSpiDataHandlerTest {
    /**
     * The proxy answers every method by name alone and ignores the arguments.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answer(method.name) } as T

    /**
     * getMissionExecutionState yields a flowable holding the given state; every other method
     * returns a StateFlowable built without arguments.
     */
    private fun missionSpi(state: SimplifiedState) = StateFlowable(state).let { executionState ->
        stub<MissionDataSpi> { if (it == "getMissionExecutionState") executionState else StateFlowable<Any>() }
    }

    @Test
    fun aWaypointMissionStillExecutingWhenTheAppStartsIsRestoredFromTheSavedQueue() {
        // io work never runs, so only the check made while the handler is built counts
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        try {
            val queue = MissionQueue(PointWithOrientation.ZERO, emptyList(), MissionQueueInfo(null, null, null))
            // The first stub supplies the saved queue, the second reports EXECUTING, the third
            // answers null to everything, and the fourth reports IDLE.
            val handler = MissionSpiDataHandler(
                stub { if (it == "getSavedQueue") queue else null },
                missionSpi(SimplifiedState.EXECUTING), stub { null }, missionSpi(SimplifiedState.IDLE)
            )
            assertEquals(MissionExecutionState.Executing(queue), handler.getCurrentMissionExecutionState())
        } finally {
            // Resetting in finally keeps the replaced io scheduler from leaking into other tests,
            // even when the assertion fails.
            RxJavaPlugins.reset()
        }
    }
}
