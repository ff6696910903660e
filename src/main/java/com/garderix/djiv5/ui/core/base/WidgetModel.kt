package com.garderix.djiv5.ui.core.base

import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import com.garderix.djiv5.ui.core.communication.UXKey
import com.garderix.djiv5.ui.core.util.DataProcessor
import dji.sdk.keyvalue.key.DJIKey
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base of the widget models: setup binds SDK keys and keyed-store keys to data processors,
 * cleanup drops every listener and subscription the model holds, restart does both.
 */
abstract class WidgetModel(
    protected val djiSdkModel: DJISDKModel,
    protected val keyedStore: ObservableInMemoryKeyedStore,
) {
    private val disposables = CompositeDisposable()

    fun setup() {
        inSetup()
        updateStates()
    }

    fun cleanup() {
        djiSdkModel.removeListener(this)
        disposables.clear()
        inCleanup()
    }

    fun restart() {
        cleanup()
        setup()
    }

    protected abstract fun inSetup()

    protected abstract fun inCleanup()

    /** Called after setup and after every bound value; models that derive state override it. */
    protected open fun updateStates() {}

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Null values (key not known yet) leave the processor at its last value. */
    protected fun <T : Any> bindDataProcessor(key: DJIKey<T>, processor: DataProcessor<T>) {
        djiSdkModel.listen(key, this) { value ->
            if (value != null) processor.onNext(value)
            updateStates()
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : Any> bindDataProcessor(key: UXKey, processor: DataProcessor<T>) {
        addDisposable(keyedStore.addObserver(key).subscribe { value ->
            processor.onNext(value as T)
            updateStates()
        })
    }
}
