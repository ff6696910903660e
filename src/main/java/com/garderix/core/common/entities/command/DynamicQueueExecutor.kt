/*
 * Runs CommandQueues one at a time in the order they are added and publishes the combined state of
 * all of them. Each added queue gets a slot in combinedState, set to its starting state, and is
 * pushed with that slot index into queueSubject. The pipeline built by executeQueues concatMaps
 * these entries, so a queue starts only after the previous one ends. Every snapshot a queue emits
 * is written into its slot, and the whole list goes out through stateSubject, which executionState
 * exposes. clear empties the stored queues and states, cancels the running pipeline and builds a
 * new one.
 */
package com.garderix.core.common.entities.command

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList

class DynamicQueueExecutor {
    private val stateSubject = PublishSubject.create<CombinedQueueState>()
    private val queues = CopyOnWriteArrayList<CommandQueue>()
    private val combinedState = CopyOnWriteArrayList<ActionExecutionState>()
    private var queueSubject = PublishSubject.create<QueueExecutionData>()
    private var disposables = CompositeDisposable()

    /**
     * Created on first access; LATEST keeps only the newest snapshot when a consumer falls behind,
     * and share lets all subscribers use one upstream subscription.
     */
    val executionState: Flowable<CombinedQueueState> by lazy {
        stateSubject.toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io()).share()
    }

    init {
        // The pipeline is started at construction, so queues added before anyone subscribes to
        // executionState still run.
        executeQueues()
    }

    fun addQueueForExecution(queue: CommandQueue, onQueueComplete: (() -> Unit)? = null) {
        storeQueueAndInitState(queue)
        sendQueueForExecution(queue, onQueueComplete)
    }

    fun clear() {
        // Subscribers get an empty combined state before the stored queues and states are dropped.
        stateSubject.onNext(CombinedQueueState(listOf()))
        queues.clear()
        combinedState.clear()
        // Completing the subject ends the current pipeline's input; resetDisposables then cancels
        // any queue still running before executeQueues builds a new pipeline.
        queueSubject.onComplete()
        resetDisposables()
        executeQueues()
    }

    private fun executeQueues() {
        // A new subject is needed after clear, because the previous one has been completed and
        // takes no more items.
        queueSubject = PublishSubject.create()
        val subscribe = queueSubject.observeOn(Schedulers.io())
            .concatMap { (i, queue, onQueueComplete) ->
                queue.asObservable().map { Triple(i, it, onQueueComplete) }
                    .onErrorResumeNext {
                        // A failing queue is logged and replaced by an empty stream, so concatMap
                        // moves on to the next queue instead of ending the whole pipeline.
                        Logger.logError("Queue Executor error: ${it.localizedMessage}")
                        Observable.empty()
                    }
            }
            .subscribe({ (i, state, onQueueComplete) ->
                if (state.subcommandsState.any { !it.isFinished }) {
                    updateQueueState(state, i)
                } else {
                    // A snapshot in which no command is unfinished invokes the callback before
                    // that snapshot is published; other snapshots only update the state.
                    onQueueComplete?.invoke()
                    updateQueueState(state, i)
                }
            }, {
                Logger.logError("Queue Executor error: ${it.localizedMessage}")
            })
        disposables.add(subscribe)
    }

    private fun updateQueueState(state: ActionExecutionState, i: Int) {
        // Skips snapshots whose index has no slot, for example a queue that is still reporting
        // after clear emptied combinedState.
        if(combinedState.size <= i) return
        combinedState[i] = state
        stateSubject.onNext(CombinedQueueState(combinedState))
    }

    private fun storeQueueAndInitState(queue: CommandQueue) {
        queues.add(queue)
        combinedState.add(ActionExecutionState(queue.startingExecutionState))
    }

    private fun sendQueueForExecution(
        queue: CommandQueue,
        onQueueComplete: (() -> Unit)?,
    ) {
        // This is the index of the slot just added by storeQueueAndInitState, so that call must
        // come first; for example, after two queues the third gets index 2.
        val i = queues.size - 1
        queueSubject.onNext(QueueExecutionData(i, queue, onQueueComplete))
    }

    private fun updateNonCompletedStatesToInterrupted(state: ActionExecutionState) =
        ActionExecutionState(state.subcommandsState.map {
            if (it.isInProgress) CommandExecutionState.Failed(it.command, "Interrupted")
            else it
        })

    private fun resetDisposables() {
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    private data class QueueExecutionData(val index: Int, val queue: CommandQueue, val onQueueComplete: (() -> Unit)?)
}
