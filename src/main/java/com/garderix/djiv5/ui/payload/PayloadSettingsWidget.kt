package com.garderix.djiv5.ui.payload

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.core.common.entities.payloadfeatures.WidgetFeature
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi

import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.interfaces.IPayloadManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base view for a payload setting. It redraws from the payload widget list while attached to a
 * window.
 */
abstract class PayloadSettingsWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{

    /**
     * [Feature] which represents given [PayloadSettingsWidget].
     * Non-null only if there is matching [WidgetFeature] for [Feature] enum.
     */
    open var feature: Feature? = null
        protected set

    /**
     * Current selected state of the widget.
     */
    var isWidgetSelected: Boolean = false
        @JvmName("setIsWidgetSelected") protected set

    /**
     * Replaced on every detach. A disposed CompositeDisposable would at once dispose anything
     * added later, so subscriptions after a reattach would never run.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * [WidgetFeature]s supported by camera payload, paired with their index.
     * Key is widget name.
     */
    protected val supportedWidgetFeatures = createSupportedWidgetFeaturesMap()

    /**
     * [PayloadSettingsWidgetType] type of given widget.
     */
    abstract val type: PayloadSettingsWidgetType

    /**
     * Update current selected state.
     */
    fun setWidgetSelected(value: Boolean) {
        // The state is stored before the callback, so subclasses read the new value.
        isWidgetSelected = value
        onSelectedStateChanged(value)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A subscription is made on each attach and ended on detach, so the widget redraws only
        // while shown.
        startListeningToWidgetDataUpdates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Fired when current selected widget state changes.
     */
    protected abstract fun onSelectedStateChanged(isSelected: Boolean)

    protected abstract fun updateData(widgets: List<PayloadWidget>)

    /**
     * Get Current [IPayloadManager] instance.
     */
    protected fun getPayloadManager(): IPayloadManager? {
        // Only the LEFT_OR_MAIN payload is used. This returns null when no manager exists at that
        // index.
        return PayloadCenter.getInstance()
            .payloadManager[PayloadIndexType.LEFT_OR_MAIN]
    }

    protected fun updateDataWithCurrentPayloadWidgetList() {
        // An empty list is passed when no current value is available.
        updateData(CameraDroneDataApi.payloadWidgetsList.value.orEmpty())
    }

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Use this function instead of standard [OnClickListener.onClick] to
     * supply current selected [Boolean] state of this widget as a first argument in given
     * listener.
     */
    fun setOnWidgetClickListener(action: (isSelected: Boolean) -> Unit) {
        setOnClickListener {
            // The state is toggled before the action runs, so the listener gets the new state.
            setWidgetSelected(!isWidgetSelected)
            action(isWidgetSelected)
        }
    }

    private fun startListeningToWidgetDataUpdates() {
        // Errors are ignored, and the stream ends on the first one until the next attach.
        compositeDisposable.add(CameraDroneDataApi.payloadWidgetsList.flowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it -> updateData(it) },
                {})
        )
    }

    private fun createSupportedWidgetFeaturesMap(): Map<String, Pair<WidgetFeature, Int>> {
        val camPayloadFeatures = CameraDroneDataApi.getCameraPayloadFeatures()
        return camPayloadFeatures?.widgetFeatures.orEmpty()
            .mapIndexed { index, feature -> feature.widgetName to (feature to index) }
            .toMap()
    }

}
