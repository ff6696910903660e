/*
 * Extends Promise so that a success can carry a value of type R, which is handed to consumers
 * registered with successWithResult. resolveSuccessWithResult stores the value and sets the
 * SUCCESS state before calling handleCallbacks. The overridden handleSuccess runs the base success
 * handling first and then the result consumers. The other overrides only narrow the return type so
 * that calls can be chained. Every method here is synchronized on the instance, so registration
 * and resolution do not interleave.
 */
package com.garderix.core.common.entities.deprecated;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.Consumer;

/**
 * @see Promise
 */
@Deprecated
public class PromiseWithResult<R> extends Promise {

    private List<Consumer<R>> onSuccessWithResultHandlers = new ArrayList<>(2);
    private R successResult = null;

    protected PromiseWithResult(int timeout) {
        super(timeout);
    }

    @Override
    synchronized protected void handleSuccess() {
        super.handleSuccess();
        // The list is copied and cleared before any handler runs, so each consumer fires at most
        // once. A handler that registers another consumer during the loop adds to the cleared
        // list, not to the one being iterated.
        ArrayList<Consumer<R>> handlers = new ArrayList<>(onSuccessWithResultHandlers);
        onSuccessWithResultHandlers.clear();
        for (Consumer<R> handler : handlers) {
            // successResult stays null unless resolveSuccessWithResult set it.
            handler.accept(successResult);
        }
    }

    synchronized public void resolveSuccessWithResult(R successResult) {
        // If checkUnresolved reports false, nothing changes, so a second resolution keeps the
        // first result.
        if (!checkUnresolved()) return;
        clearTimer();
        this.state = State.SUCCESS;
        // The result is stored before handleCallbacks so that consumers reached from there see it.
        this.successResult = successResult;
        handleCallbacks();
    }

    @Override
    synchronized public PromiseWithResult<R> success(Runnable onSuccessHandler) {
        super.success(onSuccessHandler);
        return this;
    }

    synchronized public PromiseWithResult<R> successWithResult(Consumer<R> onSuccessWithResultHandler) {
        onSuccessWithResultHandlers.add(onSuccessWithResultHandler);
        handleCallbacks();
        return this;
    }

    @Override
    synchronized public PromiseWithResult<R> timeout(Runnable onTimeoutHandler) {
        super.timeout(onTimeoutHandler);
        return this;
    }

    @Override
    synchronized public PromiseWithResult<R> fail(Consumer<Exception> onFailHandler) {
        super.fail(onFailHandler);
        return this;
    }

    @Override
    synchronized public PromiseWithResult<R> anyBefore(Runnable onAnyOutcomeHandler) {
        super.anyBefore(onAnyOutcomeHandler);
        return this;
    }
}
