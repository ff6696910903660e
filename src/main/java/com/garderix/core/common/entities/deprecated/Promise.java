/*
 * Implements a one-shot, callback-based result holder that moves once from UNRESOLVED to SUCCESS,
 * FAILED or TIMEOUT. Handlers queue through success, fail, timeout, anyBefore and the async
 * variants; every registration and resolution calls handleCallbacks, so a handler added after
 * resolution runs at once, and each queue is copied and cleared before running, so a handler fires
 * at most once. An optional GenericTimer resolves a timeout. Static helpers build resolved
 * promises and combine several: retries, strict sequences, condition-gated sequences and a
 * standalone condition poll.
 */
package com.garderix.core.common.entities.deprecated;

import com.garderix.core.common.utils.GenericTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java8.util.function.BooleanSupplier;
import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.IntStreams;

@Deprecated
public class Promise {

    /**
     * Calls executorSupplier with attempt index 0, 1, 2 and so on until an attempt succeeds or the
     * count runs out; timesToRetry is the total number of attempts, so 3 allows attempts 0, 1 and
     * 2, and 0 or 1 still allows one. Every attempt reports through the single wrapper promise.
     */
    private static class RetryClosure {
        private int timesToRetry;
        private Function<Integer, Promise> executorSupplier;
        private int attemtCount;
        private Promise wrapper;

        public RetryClosure(int timesToRetry, Function<Integer, Promise> executorSupplier) {
            this.timesToRetry = timesToRetry;
            this.executorSupplier = executorSupplier;
            attemtCount = 0;
            wrapper = Promise.build();
        }

        /**
         * Handlers on an already resolved attempt run during registration, so attempts that fail
         * synchronously retry by recursion on the same stack; the monitor is reentrant, so the
         * nested execute does not block.
         */
        private synchronized Promise execute() {
            executorSupplier.apply(attemtCount++)
                    .success(() -> wrapper.resolveSuccess())
                    .timeout(() -> {
                        // A timeout and a failure each use up one attempt; the last one resolves
                        // the wrapper with the same kind of outcome.
                        timesToRetry--;
                        if (timesToRetry <= 0) {
                            wrapper.resolveTimeout();
                        } else {
                            execute();
                        }
                    })
                    .fail((e) -> {
                        timesToRetry--;
                        if (timesToRetry <= 0) {
                            wrapper.resolveFail(e);
                        } else {
                            execute();
                        }
                    });
            return wrapper;
        }
    }

    /**
     * Applies function to each array element in order, starting the next only after the previous
     * promise succeeds; the first timeout or failure resolves the overall promise and stops the
     * chain.
     */
    private static class SequenceClosure<T, P extends Promise> {
        private Promise promise;
        private T[] objects;
        private final Function<T, P> function;
        private int index;

        private SequenceClosure(T[] objects, Function<T, P> function) {
            this.objects = objects;
            this.function = function;
            index = 0;
        }

        private synchronized Promise execute() {
            // Null or empty input succeeds at once without calling function.
            if (objects == null || objects.length == 0) return Promise.buildSuccess();
            promise = Promise.build();
            executeSingle(getNextObject());
            return promise;
        }

        /**
         * Returns null once every element is used; because null also marks the end, a null element
         * after the first ends the sequence with success and skips the rest.
         */
        private synchronized T getNextObject() {
            int itemIndex = index;
            T item = null;
            if (itemIndex < objects.length) {
                item = objects[itemIndex];
                index++;
            }
            return item;
        }

        private synchronized void executeSingle(T obj) {
            function.apply(obj)
                    .success(() -> {
                        T nextObject = getNextObject();
                        if (nextObject == null) {
                            promise.resolveSuccess();
                        } else {
                            executeSingle(nextObject);
                        }
                    })
                    .timeout(() -> {
                        promise.resolveTimeout();
                    })
                    .fail((e) -> {
                        promise.resolveFail(e);
                    });
        }
    }

    /**
     * Runs each ConditionWrapper in turn on one daemon worker: start its promise, wait until it
     * resolves, then poll its condition until true or its time runs out, and only then move on.
     * Any timeout or failure resolves the overall promise; running out of wrappers resolves
     * success.
     */
    private static class ConditionSequenceClosure {
        private Promise promise;
        private ConditionWrapper[] conditions;
        private int index;

        public ConditionSequenceClosure(ConditionWrapper[] conditions) {
            this.conditions = conditions;
            index = 0;
        }

        private synchronized Promise execute() {
            promise = Promise.build();
            // Daemon threads do not keep the JVM alive, and shutdown after submit lets the
            // executor end once this single task finishes.
            ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            });
            executor.submit(() -> {
                try {
                    executeSingle(getNextObject());
                } catch (RuntimeException e) {
                    promise.resolveFail(e);
                }
            });
            executor.shutdown();
            return promise;
        }

        private synchronized ConditionWrapper getNextObject() {
            int itemIndex = index;
            ConditionWrapper item = null;
            if (itemIndex < conditions.length) {
                item = conditions[itemIndex];
                index++;
            }
            return item;
        }

        private synchronized void executeSingle(ConditionWrapper obj) {
            if (obj == null) {
                promise.resolveSuccess();
            } else {
                // Timeout and failure forward straight to the overall promise; success is attached
                // only after await, so the condition poll runs on this worker thread.
                Promise p = obj.promiseSupplier.get()
                        .timeout(() -> promise.resolveTimeout())
                        .fail((e) -> promise.resolveFail(e));

                try {
                    // With 0, await has no time limit; if the step failed or timed out, the
                    // success handler below never runs and the chain stops there.
                    p.await(0);
                    p.success(() -> {
                        if (waitForCondition(obj)) {
                            executeSingle(getNextObject());
                        }
                    });
                } catch (InterruptedException e) {
                    promise.resolveFail(e);
                }
            }
        }

        /**
         * Checks the condition before sleeping, so one already true passes at once; otherwise it
         * polls every 50 ms, and with conditionTimeoutSeconds 2 it times out at the first check
         * after more than 2000 ms.
         */
        private synchronized boolean waitForCondition(ConditionWrapper obj) {
            long t0 = System.currentTimeMillis();
            while (!obj.successCondition.getAsBoolean()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    promise.resolveFail(e);
                    return false;
                }

                if (System.currentTimeMillis() - t0 > obj.conditionTimeoutSeconds * 1000) {
                    promise.resolveTimeout();
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * One gated step: a supplier that starts the step's promise and a condition that must become
     * true afterward within conditionTimeoutSeconds.
     */
    public static class ConditionWrapper {
        private int conditionTimeoutSeconds;
        private Supplier<Promise> promiseSupplier;
        private BooleanSupplier successCondition;

        public ConditionWrapper(int conditionTimeoutSeconds, Supplier<Promise> promiseSupplier, BooleanSupplier successCondition) {
            this.conditionTimeoutSeconds = conditionTimeoutSeconds;
            this.promiseSupplier = promiseSupplier;
            this.successCondition = successCondition;
        }
    }

    /**
     * The resolve methods only move a promise out of UNRESOLVED; the other three states are final
     * for them.
     */
    protected enum State {
        UNRESOLVED, SUCCESS, TIMEOUT, FAILED
    }

    protected static final int INITIAL_CAPACITY = 2;
    /**
     * Exception handed to fail handlers; set by resolveFail and resolveTimeout.
     */
    private Exception failedEx;
    protected State state = State.UNRESOLVED;
    private List<Runnable> onSuccessHandlers = new ArrayList<>(INITIAL_CAPACITY);
    private List<Runnable> onSuccessAsyncHandlers = new ArrayList<>(INITIAL_CAPACITY);
    private List<Consumer<Exception>> onFailHandlers = new ArrayList<>(INITIAL_CAPACITY);
    private List<Consumer<Exception>> onFailAsyncHandlers = new ArrayList<>(INITIAL_CAPACITY);
    /**
     * Created lazily by anyBefore; null means no anyBefore handler was ever added.
     */
    private List<Runnable> onAnyBeforeHandlers = null;
    private List<Runnable> onTimeoutHandlers = new ArrayList<>(INITIAL_CAPACITY);
    private GenericTimer timer = null;

    /**
     * A positive timeout starts a GenericTimer whose action is resolveTimeout; 0 or less leaves
     * the timer null, so only a resolve call settles the promise.
     */
    protected Promise(int timeoutSeconds) {
        if (timeoutSeconds > 0) {
            timer = GenericTimer.buildSeconds(timeoutSeconds, () -> resolveTimeout());
            timer.start();
        }
    }

    public static Promise build() {
        return new Promise(0);
    }

    /**
     * Negative timeouts are clamped to 0, meaning no timer.
     */
    public static Promise buildWithTimeout(int timeoutSeconds) {
        return new Promise(timeoutSeconds <= 0 ? 0 : timeoutSeconds);
    }

    public static <R> PromiseWithResult<R> buildWithResult() {
        return new PromiseWithResult<>(0);
    }

    public static <R> PromiseWithResult<R> buildWithResultAndTimeout(int timeoutSeconds) {
        return new PromiseWithResult<>(timeoutSeconds <= 0 ? 0 : timeoutSeconds);
    }

    /**
     * Pre-resolved promises: handlers added later run immediately on the registering thread.
     */
    public static Promise buildSuccess() {
        Promise promise = Promise.build();
        promise.resolveSuccess();
        return promise;
    }

    public static <R> PromiseWithResult<R> buildSuccessWithResult(R value) {
        PromiseWithResult<R> result = buildWithResult();
        result.resolveSuccessWithResult(value);
        return result;
    }

    public static Promise buildFailure(Exception e) {
        Promise promise = Promise.build();
        promise.resolveFail(e);
        return promise;
    }

    public static Promise buildFailure() {
        Promise promise = Promise.build();
        promise.resolveFail(new RuntimeException(""));
        return promise;
    }


    public static <R> PromiseWithResult<R> buildFailureWithResult(Exception e) {
        PromiseWithResult<R> result = buildWithResult();
        result.resolveFail(e);
        return result;
    }

    public static Promise wrapRetry(int timesToRetry, Function<Integer, Promise> executorSupplier) {
        return new RetryClosure(timesToRetry, executorSupplier).execute();
    }

    public static <T, P extends Promise> Promise wrapSequence(T[] sequence, Function<T, P> executorSupplier) {
        return new SequenceClosure<>(sequence, executorSupplier).execute();
    }

    @SafeVarargs
    public static Promise wrapSequence(Supplier<Promise>... suppliers) {
        // Boxed indices 0 to n-1 let the generic SequenceClosure call the suppliers in order; no
        // suppliers gives an immediate success.
        Integer[] indices = IntStreams.range(0, suppliers.length).mapToObj(i -> i).toArray(Integer[]::new);
        return new SequenceClosure<>(indices, i -> suppliers[i].get()).execute();
    }

    public static Promise wrapWithSuccessCondition(ConditionWrapper... wrappers) {
        return new ConditionSequenceClosure(wrappers).execute();
    }

    /**
     * Polls condition every 100 ms on a daemon thread. A condition already true succeeds without
     * sleeping; otherwise elapsed time is checked only after each sleep, so timeoutSeconds 1 times
     * out at the first check past 1000 ms, about 1100 ms in, and 0 times out after the first
     * sleep.
     */
    public static Promise waitForConditionWithTimeout(int timeoutSeconds, BooleanSupplier condition) {
        Promise promise = Promise.build();
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        executor.submit(() -> {
            long t0 = System.currentTimeMillis();
            BooleanSupplier timeoutCondition = () -> System.currentTimeMillis() - t0 > timeoutSeconds * 1000;

            while (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(100);
                    if (timeoutCondition.getAsBoolean()) {
                        promise.resolveTimeout();
                        return;
                    }
                } catch (InterruptedException e) {
                    promise.resolveFail(e);
                    return;
                }
            }
            promise.resolveSuccess();
        });
        executor.shutdown();

        return promise;
    }

    public synchronized boolean checkUnresolved() {
        return state == State.UNRESOLVED;
    }

    /**
     * Each resolve method calls this first, so a pending timer cannot report a timeout after
     * another outcome; a late timer call would also be ignored by checkUnresolved.
     */
    protected synchronized void clearTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * anyBefore handlers run before the outcome handlers. A timeout goes to the timeout handlers,
     * or, when there are none, to the fail handlers with a "Timeout." exception.
     */
    protected synchronized void handleCallbacks() {
        if (state != State.UNRESOLVED) {
            handleAnyBefore();
        }

        if (state == State.SUCCESS) {
            handleSuccess();
        } else if (state == State.FAILED) {
            handleFail(failedEx);
        } else if (state == State.TIMEOUT) {
            handleTimeout();
        }

    }

    /**
     * Each anyBefore handler runs once, ahead of the first batch of outcome handlers after
     * resolution.
     */
    private synchronized void handleAnyBefore() {
        if (onAnyBeforeHandlers != null && onAnyBeforeHandlers.size() > 0) {
            ArrayList<Runnable> localList = new ArrayList<>(onAnyBeforeHandlers);
            onAnyBeforeHandlers.clear();
            for (Runnable r : localList) {
                r.run();
            }
        }
    }

    protected synchronized void handleSuccess() {
        // Async handlers each get a fresh single-thread executor with the default non-daemon
        // factory, and are submitted before the synchronous handlers run.
        if (onSuccessAsyncHandlers.size() > 0) {
            ArrayList<Runnable> localList = new ArrayList<>(onSuccessAsyncHandlers);
            onSuccessAsyncHandlers.clear();
            for (Runnable r : localList) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(r);
                executor.shutdown();
            }
        }
        if (onSuccessHandlers.size() > 0) {
            // Copying and clearing first means a handler that registers another does not disturb
            // this loop; the new registration calls handleCallbacks itself and runs at once.
            ArrayList<Runnable> localList = new ArrayList<>(onSuccessHandlers);
            onSuccessHandlers.clear();
            // Synchronous handlers run on the resolving or registering thread while it holds this
            // promise's monitor.
            for (Runnable r : localList) {
                r.run();
            }
        }
    }

    private synchronized void handleFail(Exception e) {
        if (onFailAsyncHandlers.size() > 0) {
            ArrayList<Consumer<Exception>> localList = new ArrayList<>(onFailAsyncHandlers);
            onFailAsyncHandlers.clear();
            for (Consumer<Exception> h : localList) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(() -> h.accept(e));
                executor.shutdown();
            }
        }
        if (onFailHandlers.size() > 0) {
            ArrayList<Consumer<Exception>> localList = new ArrayList<>(onFailHandlers);
            onFailHandlers.clear();
            for (Consumer<Exception> h : localList) {
                h.accept(e);
            }
        }
    }

    /**
     * Because handled queues are cleared, once the timeout handlers have run, any later
     * registration on a timed-out promise takes the else branch and flushes pending fail handlers
     * with the "Timeout." exception; success handlers added after a timeout stay queued and never
     * run.
     */
    private synchronized void handleTimeout() {
        if (onTimeoutHandlers.size() > 0) {
            ArrayList<Runnable> localList = new ArrayList<>(onTimeoutHandlers);
            onTimeoutHandlers.clear();
            for (Runnable r : localList) {
                r.run();
            }
        } else {
            handleFail(new Exception("Timeout."));
        }
    }

    public synchronized void restartTimer() {
        if (timer != null) {
            timer.restart();
        }
    }

    /**
     * Each registration returns this for chaining and runs the handler at once if the promise
     * already has the matching outcome.
     */
    public synchronized Promise success(Runnable runnable) {
        onSuccessHandlers.add(runnable);
        handleCallbacks();
        return this;
    }

    public synchronized Promise successAsync(Runnable runnable) {
        onSuccessAsyncHandlers.add(runnable);
        handleCallbacks();
        return this;
    }

    public synchronized Promise timeout(Runnable runnable) {
        onTimeoutHandlers.add(runnable);
        handleCallbacks();
        return this;
    }

    public synchronized Promise fail(Consumer<Exception> consumer) {
        onFailHandlers.add(consumer);
        handleCallbacks();
        return this;
    }


    public synchronized Promise failAsync(Consumer<Exception> consumer) {
        onFailAsyncHandlers.add(consumer);
        handleCallbacks();
        return this;
    }

    /**
     * anyBefore handlers run on every outcome, ahead of that outcome's own handlers.
     */
    public synchronized Promise anyBefore(Runnable runnable) {
        if (onAnyBeforeHandlers == null)
            onAnyBeforeHandlers = new ArrayList<>();
        onAnyBeforeHandlers.add(runnable);
        handleCallbacks();
        return this;
    }

    /**
     * Only the first resolve call on a promise takes effect; later calls of any kind are ignored.
     */
    public synchronized void resolveSuccess() {
        if (checkUnresolved()) {
            clearTimer();
            state = State.SUCCESS;
            handleCallbacks();
        }
    }

    public synchronized void resolveFail(Exception e) {
        if (checkUnresolved()) {
            clearTimer();
            state = State.FAILED;
            this.failedEx = e;
            handleCallbacks();
        }
    }

    public synchronized void resolveTimeout() {
        if (checkUnresolved()) {
            clearTimer();
            state = State.TIMEOUT;
            this.failedEx = new RuntimeException("Timeout");
            handleCallbacks();
        }
    }

    /**
     * The returned promise receives this one's timeout and failure; on success the factory gets
     * the new promise and the Runnable it returns is run, so that Runnable decides how the new
     * promise resolves.
     */
    public synchronized Promise wrapWithSuccessHandler(Function<Promise, Runnable> successHandlerFactory) {
        Promise promise = Promise.build();
        timeout(promise::resolveTimeout);
        fail(promise::resolveFail);
        success(() -> successHandlerFactory.apply(promise).run());
        return promise;
    }

    /**
     * Not synchronized, so it sleeps without holding the monitor and other threads can resolve
     * meanwhile. It polls every 100 ms; timeoutMs of 0 or less waits with no limit, and await(250)
     * returns after about 300 ms, at the first check at or past 250 ms. The result says whether
     * the promise is resolved.
     */
    public boolean await(int timeoutMs) throws InterruptedException {
        if (timeoutMs < 0) timeoutMs = 0;
        long t0 = 0;
        if (timeoutMs > 0) t0 = System.currentTimeMillis();
        while (checkUnresolved()) {
            Thread.sleep(100);
            if (timeoutMs > 0 && System.currentTimeMillis() - t0 >= timeoutMs) {
                break;
            }
        }
        return !checkUnresolved();
    }
}
