/*
 * Validates and writes one camera payload widget value for a given feature. execute finds the
 * widget in the cached widget list from CameraDroneDataApi by matching it against the camera's
 * payload feature descriptors, then checks its type against the subclass's widgetType and the
 * value with the subclass's isWidgetValueValid. Each failed check reports one onFailure and stops;
 * only when all pass does setWidgetValue go to the payload manager, whose asynchronous callback
 * then decides between onSuccess and onFailure.
 */
package com.garderix.djiv5.droneapi.camera.commands.payload

import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import dji.sdk.keyvalue.value.payload.WidgetType
import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.interfaces.IPayloadManager

abstract class UpdateWidgetValue(
    private val feature: Feature,
    private val newValue: Int,
    private val payloadManager: IPayloadManager,
) {
    fun execute(
        onSuccess: () -> Unit,
        onFailure: (RuntimeException) -> Unit,
    ) {
        val widget = getWidgetForFeature()
        if (widget == null) {
            onFailure(RuntimeException("Widget for feature ${feature.displayName} not found"))
            return
        }

        // Type is checked before range, so a subclass's bounds are only applied to a widget of its
        // own kind.
        if (!isWidgetValid(widget)) {
            val newType = this.widgetType
            val oldType = widget.widgetType
            onFailure(
                RuntimeException(
                    "Provided widget type ($newType) is different from actual widget type ($oldType)",
                ),
            )
            return
        }

        if (!isWidgetValueValid(widget, newValue)) {
            onFailure(RuntimeException("Widget value is out of range"))
            return
        }

        setWidgetValue(widget, onSuccess, onFailure)
    }

    private fun setWidgetValue(
        widget: PayloadWidget,
        onSuccess: () -> Unit,
        onFailure: (RuntimeException) -> Unit,
    ) {
        // The widget's own index addresses the write; the type sent is the subclass's, which
        // equals the widget's after the type check.
        val widgetValue = WidgetValue(this.widgetType, widget.widgetIndex, newValue)
        payloadManager.setWidgetValue(
            widgetValue,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    onSuccess.invoke()
                }

                override fun onFailure(error: IDJIError) {
                    onFailure.invoke(RuntimeException("Failed to set widget value: ${error.description()}"))
                }
            },
        )
    }

    private fun getWidgetForFeature(): PayloadWidget? {
        val widgetsList = CameraDroneDataApi.payloadWidgetsList.value
        // A null or empty cache leaves nothing to match, and execute reports it as widget not
        // found.
        if (widgetsList.isNullOrEmpty()) {
            return null
        }

        return findCaptureWidget(widgetsList)
    }

    private fun findCaptureWidget(widgetsList: List<PayloadWidget>): PayloadWidget? {
        // Without feature descriptors no widget can be matched, so the lookup gives null.
        val payloadFeatures = CameraDroneDataApi.getCameraPayloadFeatures()?.widgetFeatures ?: return null

        for (widgetFeature in widgetsList) {
            for (payloadWidget in payloadFeatures) {
                val matchByName = payloadWidget.widgetName == widgetFeature.widgetName
                // A descriptor with a null feature never matches by index, since null cannot equal
                // the widget's index.
                val matchByIndex = payloadWidget.feature?.widgetIndex == widgetFeature.widgetIndex

                // Either name or index suffices, but only a descriptor of this feature counts; the
                // first widget in list order wins. Example: a descriptor for this feature with
                // another name but the same widgetIndex still selects the widget.
                if (matchByName || matchByIndex) {
                    if (payloadWidget.feature == feature) {
                        return widgetFeature
                    }
                }
            }
        }

        return null
    }

    private fun isWidgetValid(widget: PayloadWidget): Boolean = (widget.widgetType == widgetType)

    /**
     * Shared lower bound of zero used by both subclasses' range checks.
     */
    protected val minValue: Int
        get() = MIN_WIDGET_VALUE

    abstract val widgetType: WidgetType

    protected abstract fun isWidgetValueValid(
        widget: PayloadWidget,
        newValue: Int,
    ): Boolean

    companion object {
        private const val MIN_WIDGET_VALUE = 0
    }
}
