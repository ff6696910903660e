/*
 * Abstract base for payload settings widgets that show an options list, keeping a per-widget-index
 * cache of option sublists that subclasses supply. When a row in the adapter is picked, the chosen
 * option is sent to the main payload manager as a WidgetValue. On success, the cached sublist for
 * that widget index is rewritten on the main thread so that only the picked option is checked, and
 * then hideOptions is called. On failure, a toast shows the SDK error description or, when there
 * is none, a fallback message chosen by feature.
 */
package com.garderix.djiv5.ui.payload

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast

import com.garderix.core.common.entities.payloadfeatures.Feature

import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.interfaces.IPayloadManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

abstract class PayloadSettingsWithOptionsListWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PayloadSettingsWidget(context, attrs, defStyleAttr) {

    override val type: PayloadSettingsWidgetType = PayloadSettingsWidgetType.OPTIONS_LIST

    protected var onMaxItemWidthChangeAction: ((maxWidth: Int) -> Unit)? = null

    /**
     * Options list is displayed only for currently selected widget. This map contains cached
     * options sublists for every widget so we can display this list even if widget
     * on drawer is illuminated. Key of the map is a widget Index.
     */
    protected abstract val subItems: MutableMap<Int, List<PayloadOptionListItem>>

    /**
     * The adapter reports picked rows back through onOptionSelected, which leads to
     * processSelectedOption.
     */
    val optionsAdapter = PayloadOptionsAdapter(context, ::onOptionSelected)

    val selectedOptionIndex: Int?
        get() {
            // With checked flags [false, true, false] this gives 1; with no checked row
            // indexOfFirst returns -1, so the property returns null.
            val index = optionsAdapter.getCurrentList()
                .indexOfFirst { it.isChecked }
            return if (index == -1) null else index
        }

    var maxItemWidth: Int = 0
        protected set

    protected open fun hideOptions() = Unit

    private fun onOptionSelected(item: PayloadOptionListItem) {
        processSelectedOption(item)
    }

    /**
     * Fired when option is chosen in currently displayed [optionsAdapter].
     */
    private fun processSelectedOption(item: PayloadOptionListItem) {
        // If there is no manager for the LEFT_OR_MAIN index, the pick is dropped silently, with no
        // toast and no cache change.
        val payloadManager: IPayloadManager = getPayloadManager() ?: return
        payloadManager.setWidgetValue(
            WidgetValue(
                item.widgetType,
                item.widgetIndex,
                item.optionIndex,
            ),
            object : CommonCallbacks.CompletionCallback {
                // The cache update is wrapped in a Completable subscribed on the main thread, so
                // the map write and hideOptions run there and not on the SDK callback thread.
                override fun onSuccess() {
                    addDisposable(
                        Completable
                            .create {
                                // Only the item at optionIndex stays checked; for example,
                                // optionIndex 2 over four items gives [false, false, true, false].
                                // A missing key stores an empty list.
                                subItems[item.widgetIndex] = subItems[item.widgetIndex]
                                    .orEmpty()
                                    .toMutableList()
                                    .apply {
                                        forEachIndexed { index, it ->
                                            this[index] =
                                                it.copy(isChecked = index == item.optionIndex)
                                        }
                                    }
                                // hideOptions is called only after the cache already reflects the
                                // new choice.
                                hideOptions()
                                it.onComplete()
                            }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({ }, {})
                    )
                }

                override fun onFailure(error: IDJIError) {
                    // The SDK description wins whenever it is present; the feature-based text is
                    // used only when the description is null.
                    val value = if (error.description() != null) {
                        "DJI error: ${error.description()}"
                    } else {
                        if (feature == Feature.EXPOSURE_COMPENSATION) {
                            "Error: Camera possibly in Manual Exposure mode."
                        } else {
                            "Error: Camera possibly in Auto Exposure mode."
                        }
                    }
                    // The toast is posted to the main thread because this callback may run on
                    // another thread.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }
}
