/*
 * Base ViewModel that collects everything a screen's model subscribes to and releases all of it in
 * onCleared. That covers RxJava disposables, named groups of reusable disposables, RootHandler
 * instances and forever-observers on LiveData. Subclasses register these through the protected
 * helpers while the model lives, and onCleared tears down the groups, then the main composite,
 * then the handlers, then the observers. The class also forwards navigation to NavigationManager
 * and posts user messages on the event bus without history. It can also send the user to
 * MainScreen whenever the drone reports it is not ready.
 */
package com.garderix.planner.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.message.MessageResEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.Destination
import com.garderix.planner.services.navigation.NavigationManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class RootViewModel(
    val eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
) : ViewModel() {
    /**
     * Holds subscriptions tied to the whole lifetime of the model; once it is disposed in
     * onCleared, RxJava disposes anything added to it right away, so it is not meant to be reused.
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()
    private val handlers = mutableListOf<RootHandler>()
    /**
     * Each LiveData is kept with its observer so the observer can be removed again; observeForever
     * is not bound to a lifecycle, so without removal the LiveData would keep the observer and
     * whatever it captures reachable.
     */
    private val observers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    override fun onCleared() {
        super.onCleared()
        // Each group composite is disposed and then the map is emptied, so a later lookup cannot
        // find a disposed group.
        reusableDisposables.values.forEach(CompositeDisposable::dispose)
        reusableDisposables.clear()

        disposables.dispose()
        disposables.clear()

        disposeHandlers()

        for ((
            liveData,
            observer
        ) in observers) {
            // The pairs are stored star-projected, and such a LiveData cannot accept an observer;
            // the unchecked casts give both a common type so removeObserver compiles, and they
            // hold because each pair was added with the same T in observeWhileNotCleared.
            @Suppress("UNCHECKED_CAST")
            liveData as LiveData<Any>

            @Suppress("UNCHECKED_CAST")
            observer as Observer<Any>

            liveData.removeObserver(observer)
        }
        observers.clear()
    }

    /**
     * Replaces the current [RootHandler]s, disposing the previous ones. The function takes care of disposing
     * the handlers, when onCleared() is called.
     */
    protected fun setHandlers(vararg handlers: RootHandler) {
        // Earlier handlers, including any registered through addHandler, are disposed and dropped
        // before the new set is stored.
        disposeHandlers()
        this.handlers.addAll(handlers)
    }

    /**
     * Adds [RootHandler] and returns given handler. The function takes care of disposing the handler,
     * when onCleared() is called.
     */
    protected fun <T : RootHandler> addHandler(handler: T): T {
        // Returning the same instance lets a subclass register a handler and assign it in one
        // expression.
        handlers.add(handler)

        return handler
    }

    // region ---------------- Navigation -------------------------------------
    /**
     * Navigates to given destination and saves navigation history.
     */
    fun navigateTo(destination: Destination) {
        navigationManager.navigate(destination)
    }

    /**
     * Navigates to given destination without saving navigation history.
     */
    protected fun navigateWithoutSaving(destination: Destination) {
        navigationManager.navigateWithoutSaving(destination)
    }

    protected fun navigateWithPopBack(destination: Destination) {
        navigationManager.navigateWithPopBack(destination)
    }

    /**
     * Goes back in navigation history.
     */
    protected fun navigateBack() {
        navigationManager.goBack()
    }
    // end region -------------------------------------------------------------

    // region ---------------- Messages ---------------------------------------
    protected fun sendMessageToShow(message: String) {
        eventBus.postEventWithoutHistory(MessageEvent(message))
    }

    protected fun sendMessageToShow(message: Int) {
        eventBus.postEventWithoutHistory(MessageResEvent(message))
    }
    // end region -------------------------------------------------------------

    // region ---------------- Loggers ----------------------------------------
    protected fun logInfo(message: String) {
        Logger.logInfo(message)
    }

    protected fun logError(message: String) {
        Logger.logError(message)
    }

    protected fun logD(message: String) {
        Logger.logDebug(message)
    }
    // end region -------------------------------------------------------------

    protected fun <T> observeWhileNotCleared(
        liveData: LiveData<T>,
        observer: Observer<T>
    ) {
        liveData.observeForever(observer)
        // Recorded so onCleared can remove exactly this observer from exactly this LiveData.
        observers.add(liveData to observer)
    }

    fun addDisposable(disposable: Disposable?) {
        // A null disposable is ignored, so callers can pass the result of an optional subscription
        // directly.
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    // region ---------------- Connection to Drone ------
    /**
     * Makes sure that if connection to drone is lost, user is moved back to Main Screen.
     */
    protected fun exitOnDroneDisconnectFromNow(coreApi: CoreApi) {
        startObservingDroneConnectionState(coreApi)
    }

    private fun startObservingDroneConnectionState(coreApi: CoreApi) {
        // The current readiness is checked first, so a model created while the drone is already
        // not ready leaves at once instead of waiting for the next emission; false is the fallback
        // passed for a missing value.
        processNewAircraftConnectionState(coreApi.isDroneReady.getValueOrDefault(false))

        // Later changes go through the same check, and the subscription ends with onCleared; the
        // error consumer is empty, so a failing stream stops the watch without any effect.
        addDisposable(
            coreApi.isDroneReady.flowable.subscribe(
                { isDroneReady: Boolean ->
                    processNewAircraftConnectionState(
                        isDroneReady
                    )
                },
                { },
            )
        )
    }

    private fun processNewAircraftConnectionState(isReady: Boolean) {
        // Only a false state acts; true leaves the screen as it is, so a sequence true, false,
        // false navigates to MainScreen twice.
        if (!isReady) {
            navigateTo(MainScreen())
        }
    }
    // end region ---------------------------------------------

    // region ---------------- Reusable disposables ------------------------------
    /**
     * Adds the disposable to the given group, so the group can be reset on its own
     * with [resetReusableDisposables].
     */
    @Synchronized
    protected fun addReusableDisposable(
        disposable: Disposable?,
        group: String,
    ) {
        if (disposable == null) {
            return
        }

        // For a new group such as "CAMERA", a fresh composite is made and stored two lines below;
        // later calls with "CAMERA" find and extend that same composite.
        val disposables = reusableDisposables.getOrDefault(group, CompositeDisposable())

        disposables.add(disposable)
        reusableDisposables[group] = disposables
    }

    protected fun resetReusableDisposables(group: String) {
        reusableDisposables[group]?.let {
            it.dispose()
            it.clear()

            // The disposed composite is removed because a disposed CompositeDisposable disposes
            // anything added to it, so the next addReusableDisposable for this group must get a
            // fresh one.
            reusableDisposables.remove(group)
        }
    }

    protected fun resetReusableDisposables() {
        for (disposable in reusableDisposables.values) {
            disposable.dispose()
            disposable.clear()
        }

        reusableDisposables.clear()
    }
    // end region ----------------------------------------

    private val reusableDisposables: MutableMap<String, CompositeDisposable> = mutableMapOf()

    /**
     * Suggested group names; any string works as a key, as long as the same string is used to add
     * and to reset a group.
     */
    companion object {
        const val GROUP_AIRCRAFT = "AIRCRAFT"
        const val GROUP_RC = "RC"
        const val GROUP_CAMERA = "CAMERA"
        const val GROUP_GIMBAL = "GIMBAL"
        const val GROUP_MISSION = "MISSION"
    }

    private fun disposeHandlers() {
        for (handler in this.handlers) {
            handler.dispose()
        }
        handlers.clear()
    }
}
