/*
 * Runs one unit of work from a subclass and reports its progress and outcome as a stream of
 * CommandExecutionState values. asObservable starts a timeout timer and calls execute. execute
 * passes executeInternal a listener that turns each callback into an emitted state and ends the
 * stream on success, warning or final failure. Failed attempts are rerun after a delay while
 * retries remain. Every callback and timer action first checks isCommandStillRunning, and
 * stopCommand sets isStopped, disposes registered work and calls the cleanup hooks.
 */
package com.garderix.core.common.entities.command

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Extend this abstract class to create a single action item (command)
 * whose execution state is reported as an observable.
 *
 *
 * Internal logic is executed/scheduled on io.reactivex.rxjava3.
 */
abstract class Command : Disposable {
    interface CommandProgressListener {
        fun onStartedWithoutProgress()
        fun onCommandExecutionProgressUpdate(progressPercent: Float)
        fun onCommandExecutedSuccessfully()
        fun onCommandExecutionFailed(exception: Throwable)
        fun onCommandCompletedWithWarning(message: String)
    }

    /**
     * Counts the retries already started in this run: 0 on the first attempt, and raised only by
     * the retry timer in onCommandExecutionFailed.
     */
    protected var currentRetryCount = 0
        private set
    /**
     * Highest progress emitted so far; updates at or below it are dropped.
     */
    private var lastPercent = 0f
    private val disposables = CompositeDisposable()

    /**
     * Written by stopCommand and read from timer threads and the computation scheduler.
     */
    @Volatile
    private var isStopped = false

    // For subclasses
    abstract val name: String

    protected abstract val timeoutMillis: Long

    /**
     * With retryCount 2, a command that keeps failing runs three times before Failed is emitted.
     */
    protected open val retryCount: Int
        // how many times command can be retried while failing
        get() = 0
    protected open val retryDelayMillis: Long
        // how much time should pass between retries
        get() = 0L

    protected abstract fun executeInternal(progressListener: CommandProgressListener)
    abstract fun clearState()

    /**
     * Gets called in the end of command, regardless of outcome (failure, success, interruption, etc).
     * If action needs to repeat, state should be reset in clearState().
     */
    protected open fun clearStateFinally() {
        // default implementation is empty. Need to override if subclass needs logic at the end of the
        // command, regardless of outcome
    }

    /**
     * Checked on each failure together with the retry budget; returning false ends the run with
     * Failed at once.
     */
    protected open fun canRetry(): Boolean = true

    protected val isCurrentFirstTry: Boolean
        // is this run initial type or a retry
        get() = currentRetryCount == 0

    override fun isDisposed(): Boolean = isStopped

    /**
     * Only the first dispose stops the command; later calls do nothing.
     */
    override fun dispose() {
        if (!isStopped) {
            stopCommand()
        }
    }

    fun asObservable(): Observable<CommandExecutionState> {
        // The body runs per subscription on the computation scheduler; once isStopped is set, a
        // new subscription emits nothing because the check below fails.
        val observable = Observable.create { oe: ObservableEmitter<CommandExecutionState> ->
            if (isCommandStillRunning(oe)) {
                try {
                    // the timeout covers the whole run, including retries
                    Timer().schedule(timeoutMillis) {
                        try {
                            if (isCommandStillRunning(oe)) {
                                // Stopping first sets isStopped, so later listener callbacks from
                                // the running attempt are ignored.
                                stopCommand()
                                oe.onNext(CommandExecutionState.Failed(this@Command, "Timeout"))
                                oe.onError(RuntimeException("Timeout"))
                            }
                        } catch (exc: Exception) {
                            oe.onNext(CommandExecutionState.Failed(this@Command, exc.localizedMessage ?: ""))
                            oe.onError(exc)
                        }
                    }
                    execute(oe)
                } catch (e: Throwable) {
                    // Emits Failed before rethrowing; Observable.create turns the thrown error
                    // into onError.
                    oe.onNext(CommandExecutionState.Failed(this@Command, e.localizedMessage ?: ""))
                    throw e
                }
            }
        }
            .doFinally { this.stopCommand() }
            .subscribeOn(Schedulers.computation())
        return observable
    }

    fun asObservableAction(): Observable<ActionExecutionState> {
        // Wraps each state in an ActionExecutionState holding just that one state.
        val observable = asObservable().map {
            ActionExecutionState(listOf(it))
        }
        return observable
    }

    fun asCompletable(): Completable {
        return Completable.fromObservable(asObservable())
    }

    fun getProgressPercent(): Float {
        return lastPercent
    }

    fun logInfo(message: String?) {
        Logger.logInfo(message ?: "null")
    }


    protected fun logError(message: String?) {
        Logger.logError(message ?: "null")
    }


    /**
     * Null is ignored; after stopCommand the composite stays disposed, so anything added later is
     * disposed immediately.
     */
    protected fun addDisposable(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        disposables.add(disposable)
    }

    override fun toString(): String = name

    /**
     * False once the subscriber has disposed, the stream has terminated, or stopCommand has run.
     */
    private fun isCommandStillRunning(emitter: ObservableEmitter<*>): Boolean {
        return !emitter.isDisposed && !isStopped
    }

    /**
     * Reached from dispose, the timeout timer and doFinally after any terminal event or
     * unsubscribe, so clearState and clearStateFinally can run more than once per run.
     */
    private fun stopCommand() {
        isStopped = true
        disposables.dispose()
        disposables.clear()
        clearState()
        clearStateFinally()
    }

    private fun execute(oe: ObservableEmitter<CommandExecutionState>) {
        executeInternal(
            object : CommandProgressListener {
                override fun onStartedWithoutProgress() {
                    if (isCommandStillRunning(oe)) {
                        oe.onNext(CommandExecutionState.ExecutingWithoutProgress(this@Command))
                    }
                }

                override fun onCommandExecutionProgressUpdate(progressPercent: Float) {
                    // Example: updates 10, 5, 30 emit 10 and 30; 5 is dropped, and an initial 0 is
                    // never emitted since lastPercent starts at 0.
                    if (isCommandStillRunning(oe) && progressPercent > lastPercent) {
                        oe.onNext(CommandExecutionState.Executing(this@Command, progressPercent))
                        lastPercent = progressPercent
                    }
                }

                override fun onCommandExecutedSuccessfully() {
                    if (isCommandStillRunning(oe)) {
                        oe.onNext(CommandExecutionState.Completed(this@Command))
                        oe.onComplete()
                    }
                }

                override fun onCommandCompletedWithWarning(message: String) {
                    if (isCommandStillRunning(oe)) {
                        oe.onNext(CommandExecutionState.CompletedWithWarning(this@Command, message))
                        oe.onComplete()
                    }
                }

                override fun onCommandExecutionFailed(exception: Throwable) {

                    // The retry decision is made without the running check; the timer rechecks it,
                    // so a stopped command is not rerun.
                    if (currentRetryCount < retryCount && canRetry()) {
                        Timer().schedule(retryDelayMillis) {
                            try {
                                if (isCommandStillRunning(oe)) {
                                    // Incrementing before execute makes isCurrentFirstTry false
                                    // for every retry.
                                    currentRetryCount++
                                    clearState()
                                    execute(oe)
                                }
                            } catch (exc: Exception) {
                                Logger.logError("Error during retry in Command in Timer: " + exc.localizedMessage)
                            }
                        }
                        return
                    }

                    // Final failure: Failed is emitted only if still running, but the cleanup
                    // below runs either way.
                    if (isCommandStillRunning(oe)) {
                        oe.onNext(CommandExecutionState.Failed(this@Command, exception.localizedMessage ?: ""))
                        oe.onError(exception)
                    }
                    clearState()
                    clearStateFinally()
                }
            })
    }
}
