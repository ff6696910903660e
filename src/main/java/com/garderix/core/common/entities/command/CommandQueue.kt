/*
 * Holds commands in a thread-safe FIFO queue and runs them one after another as an Observable of
 * ActionExecutionState snapshots. The snapshot holds one state per queued command. asObservable
 * subscribes on the io scheduler and first emits an all-NotStarted snapshot. It then subscribes to
 * each command in queue order and replaces that command's slot whenever the command reports a new
 * state. A failing command either is marked Failed so the next command runs, or ends the whole
 * stream, depending on continueOnError. Disposing the stream cancels the running command
 * subscriptions and disposes every queued command.
 */
package com.garderix.core.common.entities.command

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue

class CommandQueue(private val continueOnError: Boolean = false) {
    private val queue = LinkedBlockingQueue<Command>()

    /**
     * Builds a new list on each read, with one NotStarted entry per queued command in queue order;
     * for example, three queued commands give three NotStarted entries.
     */
    val startingExecutionState: List<CommandExecutionState>
        get() = queue.map { CommandExecutionState.NotStarted(it) }.toMutableList()

    fun enqueue(vararg command: Command) {
        command.forEach { queue.add(it) }
    }

    fun enqueue(commands: List<Command>) {
        commands.forEach { queue.add(it) }
    }

    fun size(): Int {
        return queue.size
    }

    fun clear() {
        queue.clear()
    }

    fun asObservable() =
        Observable.create<ActionExecutionState> { emitter ->
            val disposable = CompositeDisposable()
            // Cancelling downstream disposes every command subscription collected in the
            // composite, which stops the command that is running.
            emitter.setCancellable { disposable.dispose() }
            executeCommandsAndReportState(emitter, disposable)
                .subscribe(
                    { if (!emitter.isDisposed) emitter.onComplete() },
                    { if (!emitter.isDisposed) emitter.onError(it) }
                )
        }.doOnDispose { queue.forEach { it.dispose() } }
            .subscribeOn(Schedulers.io())

    private fun executeCommandsAndReportState(
        emitter: ObservableEmitter<ActionExecutionState>,
        disposable: CompositeDisposable
    ): Completable {
        // Slot i matches the i-th command from queue.withIndex below, so updateState replaces the
        // right entry.
        val state = startingExecutionState.toMutableList()
        // Subscribers receive the all-NotStarted snapshot before any command is subscribed.
        emitter.onNext(ActionExecutionState(state))
        // concatMapCompletable subscribes to a command only after the previous one completes, so
        // commands run strictly in queue order.
        return Observable.fromIterable(queue.withIndex())
            .concatMapCompletable { (i, command) ->
                command.asObservable()
                    .doAfterNext { updateState(state, emitter, it, i) }
                    .onErrorResumeNext { e -> handleCommandError(command, e, i, state, emitter).toObservable() }
                    .ignoreElements()
                    .doOnSubscribe { disposable.add(it) }
            }
    }

    private fun updateState(
        state: MutableList<CommandExecutionState>,
        emitter: ObservableEmitter<ActionExecutionState>,
        it: CommandExecutionState,
        i: Int
    ) {
        state[i] = it
        emitter.onNext(ActionExecutionState(state))
    }

    private fun handleCommandError(
        command: Command,
        e: Throwable,
        i: Int,
        state: MutableList<CommandExecutionState>,
        emitter: ObservableEmitter<ActionExecutionState>
    ): Completable {
        // With continueOnError, the failure is recorded as Failed with the error message, or an
        // empty string when there is none, and the sequence moves on to the next command;
        // otherwise the error ends the queue and reaches the emitter's onError.
        return if (continueOnError) {
            updateState(state, emitter, CommandExecutionState.Failed(command, e.localizedMessage ?: ""), i)
            Completable.complete()
        } else {
            Completable.error(e)
        }
    }

}
