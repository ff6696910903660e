/*
 * Runs DynamicQueueExecutor under Robolectric with two one-step queues, where the first step
 * reports failure. The test waits for the second queue's completion callback, showing that an
 * earlier failure does not block queues added later.
 */
package com.garderix.core.common.entities.command

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DynamicQueueExecutorTest {

    private class Step(private val fails: Boolean) : Command() {
        override val name = "step"
        override val timeoutMillis = 5_000L

        /**
         * Reports the outcome synchronously on the calling thread, before executeInternal returns.
         */
        override fun executeInternal(progressListener: CommandProgressListener) {
            if (fails) progressListener.onCommandExecutionFailed(RuntimeException("refused"))
            else progressListener.onCommandExecutedSuccessfully()
        }

        override fun clearState() {}
    }

    @Test
    fun aQueueAddedAfterOneThatFailedStillRuns() {
        val executor = DynamicQueueExecutor()
        executor.addQueueForExecution(CommandQueue().apply { enqueue(Step(fails = true)) })
        val secondDone = CountDownLatch(1)

        executor.addQueueForExecution(CommandQueue().apply { enqueue(Step(fails = false)) }) { secondDone.countDown() }

        // Waits at most 5 s. If the callback never runs, await returns false and the assertion
        // fails instead of hanging.
        assertTrue("the second queue completes", secondDone.await(5, TimeUnit.SECONDS))
    }
}
