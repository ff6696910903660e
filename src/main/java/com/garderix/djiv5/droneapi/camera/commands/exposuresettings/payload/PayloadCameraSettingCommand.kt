package com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.core.common.entities.payloadfeatures.WidgetFeature
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import dji.sdk.keyvalue.value.payload.WidgetType
import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.interfaces.IPayloadManager

/**
 * Steps one LIST payload widget by one entry up or down. Subclasses choose which widget through
 * getFeatureType.
 */
abstract class PayloadCameraSettingCommand(protected val increase: Boolean) : DjiCommand() {

    // Create a lazy-initialized payload manager
    private val payloadManager: IPayloadManager? by lazy {
        // Looked up on first access and then kept for the command's lifetime. A null result is
        // kept too.
        PayloadCenter.getInstance().payloadManager[PayloadIndexType.LEFT_OR_MAIN]
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // Start is reported before any check, so every failure below follows a start.
        listener.onStartedWithoutProgress()

        // Check if payload manager is available
        if (payloadManager == null) {
            listener.onCommandExecutionFailed(RuntimeException("Payload manager not found"))
            return
        }

        // Get the payload widgets list
        val widgetsList = getPayloadWidgets()
        // A null or empty widget list fails at once, before any feature matching.
        if (widgetsList == null || widgetsList.isEmpty()) {
            listener.onCommandExecutionFailed(RuntimeException("No payload widgets available"))
            return
        }

        // Process the widget operation
        processWidgetOperation(widgetsList, listener)
    }

    private fun getPayloadWidgets(): List<PayloadWidget>? {
        return CameraDroneDataApi.payloadWidgetsList.value
    }

    private fun processWidgetOperation(
        widgetsList: List<PayloadWidget>,
        listener: Command.CommandProgressListener
    ) {
        // Find the widget for the current feature type
        val widget = getWidgetForCurrentFeatureType(widgetsList)

        if (widget == null) {
            reportWidgetNotFound(listener)
            return
        }

        // Only LIST widgets are stepped, because the value is treated as a position in
        // subItemsList.
        if (widget.widgetType !== WidgetType.LIST) {
            reportInvalidWidgetType(listener)
            return
        }

        // Calculate new value and update widget
        val newValue = calculateNewValueForWidget(widget)
        // widgetIndex picks the widget; newValue is the list position to select.
        setNewWidgetValue(widget.widgetIndex, newValue, listener)
    }

    private fun reportWidgetNotFound(listener: Command.CommandProgressListener) {
        listener.onCommandExecutionFailed(RuntimeException("${getFeatureType().displayName} widget not found in payload"))
    }

    private fun reportInvalidWidgetType(listener: Command.CommandProgressListener) {
        listener.onCommandExecutionFailed(RuntimeException("${getFeatureType().displayName} widget is not of LIST type"))
    }

    /**
     * A widget must match both by name and by the current feature. The first hit in widgetsList
     * order wins, and null means no match.
     */
    private fun getWidgetForCurrentFeatureType(widgetsList: List<PayloadWidget>): PayloadWidget? {
        val currentFeatureType = getFeatureType()

        for (widgetFeature in widgetsList) {
            for (payloadWidget in getCurrentWidgetFeatures()) {
                if (payloadWidget.widgetName == widgetFeature.widgetName &&
                    payloadWidget.feature == currentFeatureType
                ) {
                    return widgetFeature
                }
            }
        }

        return null
    }

    private fun getCurrentWidgetFeatures(): List<WidgetFeature> {
        // With no payload features loaded this yields an empty list, so lookup ends in the "widget
        // not found" failure.
        return CameraDroneDataApi.getCameraPayloadFeatures()?.widgetFeatures ?: emptyList()
    }

    /**
     * Calculate the new value for a widget by incrementing or decrementing the current value
     * @param widget The widget to update
     * @return The new widget value
     */
    private fun calculateNewValueForWidget(widget: PayloadWidget): Int {
        // With 5 sub-items the max is 4. From 3, increase gives 4, and a second increase gives 5,
        // clamped back to 4. From 0, decrease gives -1, clamped to 0. A null subItemsList makes
        // the max 0.
        var newValue = widget.widgetValue
        val maxValue = widget.subItemsList?.size?.minus(1) ?: 0

        if (increase) {
            newValue++
        } else {
            newValue--
        }

        // At either end the same value is sent again rather than an out-of-range one.
        return newValue.coerceIn(0, maxValue)
    }

    /**
     * Set the new widget value and handle the result
     * @param widgetIndex The widget index to update
     * @param newValue The new value to set
     * @param listener The progress listener to report results
     */
    private fun setNewWidgetValue(
        widgetIndex: Int,
        newValue: Int,
        listener: Command.CommandProgressListener
    ) {
        val widgetValue = WidgetValue(WidgetType.LIST, widgetIndex, newValue)

        val completion = createCompletionCallback(newValue, listener)

        // The result arrives through the callback, not as a return value. The null case already
        // failed in executeInternal.
        payloadManager?.setWidgetValue(widgetValue, completion)
    }

    /**
     * Create a completion callback for widget update operation
     * @param newValue The value being set
     * @param listener The progress listener to report results
     * @return The completion callback
     */
    private fun createCompletionCallback(
        newValue: Int,
        listener: Command.CommandProgressListener
    ): CommonCallbacks.CompletionCallback {
        return object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Logger.logInfo("Successfully set ${getFeatureType().displayName} value to $newValue")
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(djiError: IDJIError) {
                // A fallback text is used when the SDK error has no description.
                val errorMessage = djiError.description() ?: "Unknown error setting ${getFeatureType().displayName}"
                Logger.logError("Failed to set ${getFeatureType().displayName}: $errorMessage")
                listener.onCommandExecutionFailed(RuntimeException("Failed to set ${getFeatureType().displayName} value: $errorMessage"))
            }
        }
    }

    protected abstract fun getFeatureType(): Feature

    override fun clearState() {
        // No state to clear
    }

    /**
     * Applies to the whole step, including the asynchronous SDK reply.
     */
    override val timeOutSeconds get(): Int {
        return 10
    }
}
