/*
 * Shows a collapsible panel that lists the list-type configuration widgets of the connected DJI
 * payload and lets the user pick one option for each. The view polls the SDK every 500 ms until
 * the payload reports widgets, then fills settingsList and subItems and passes the settings to
 * settingsAdapter. Tapping a setting replaces the settings list with that widget's options.
 * Choosing an option sends it to the payload, and on success the view marks that option checked
 * and returns to the settings list. The open setting's position is saved with the instance state,
 * and restoring it reopens that setting's options.
 */
package com.garderix.dji.ui.customviews.payload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garderix.dji.R
import com.garderix.dji.databinding.ViewPayloadSettingsBinding
import com.garderix.dji.entities.PayloadOptionListItem
import com.garderix.dji.entities.PayloadSettingsListItem
import com.garderix.planner.customui.showWord

import dji.common.error.DJIError
import dji.common.payload.PayloadWidget
import dji.sdk.payload.Payload
import dji.sdk.sdkmanager.DJISDKManager

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PayloadSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Position, in settingsAdapter's current list, of the setting whose options are showing; null
     * while the settings list is showing.
     */
    private var selectedSettingIndex: Int? = null
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val settingsAdapter: PayloadSettingsAdapter =
        PayloadSettingsAdapter(context = context, onClickListener = ::onListItemClick)
    private val optionsAdapter: PayloadOptionsAdapter =
        PayloadOptionsAdapter(context = context, onClickListener = ::onOptionSelected)
    private val binding = ViewPayloadSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    private var isExpanded: Boolean = false

    private val settingsList = mutableListOf<PayloadSettingsListItem>()
    /**
     * Option rows keyed by the payload's widgetIndex, not by list position.
     */
    private val subItems = mutableMapOf<Int, List<PayloadOptionListItem>>()
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so removeCallbacks can cancel exactly the pending retry.
     */
    private val retryRunnable = Runnable { startTryingToUpdateData() }

    init {
        isSaveEnabled = true
        binding.rvSettings.adapter = settingsAdapter
        binding.rvOptions.adapter = optionsAdapter
        startTryingToUpdateData()
        setOnExpandClickListener {
            // Each tap on payloadButton flips the state. Expanding always shows the settings list
            // and hides the options, even if a setting was open.
            isExpanded = !isExpanded
            if (isExpanded) {
                setExpanded()
            } else {
                setCollapsed()
            }
        }
    }


    // Retries every 500 ms until the payload reports its settings
    private fun startTryingToUpdateData() {
        updateData()
        // updateData returns early when there is no product, no payload or no widgets, so an empty
        // settingsList means nothing has loaded yet. If widgets exist but none is LIST, the list
        // also stays empty and the retries continue.
        if (settingsList.isEmpty()) {
            retryHandler.postDelayed(retryRunnable, 500)
        }
    }

    private fun updateData() {
        val widgets = DJISDKManager.getInstance()?.product?.payload?.configInterfaceWidgets
        if (widgets.isNullOrEmpty()) return

        // Both collections are cleared before refilling, so a repeated load does not duplicate
        // entries.
        settingsList.clear()
        subItems.clear()
        val options = widgets.filter { it.widgetType == PayloadWidget.PayloadWidgetType.LIST }
        options.forEach { widget ->
            settingsList.add(PayloadSettingsListItem(widget.widgetIndex, widget.name))
            // Example: subItems ["Low", "High"] with widgetValue 1 gives rows with optionIndex 0
            // and 1, and only "High" is checked.
            val item = widget.subItems.mapIndexed { ind, _ ->
                PayloadOptionListItem(
                    widget.subItems[ind],
                    widget.widgetIndex,
                    widget.widgetType,
                    ind,
                    ind == widget.widgetValue
                )
            }
            subItems[widget.widgetIndex] = item
        }
        settingsAdapter.submitList(settingsList)
    }

    private fun setExpanded() {
        binding.topDivider.visibility = View.VISIBLE
        binding.rvSettings.visibility = View.VISIBLE
        binding.rvOptions.visibility = View.GONE
        binding.payloadButton.setImageResource(R.drawable.ic_close_white)
        binding.payloadButton.showWord(R.drawable.ic_close_white)
        // The grey backing is removed while the panel is open and is restored in setCollapsed.
        binding.payloadButton.background = null
    }

    private fun setCollapsed() {
        binding.topDivider.visibility = View.GONE
        binding.rvSettings.visibility = View.GONE
        binding.rvOptions.visibility = View.GONE
        binding.payloadButton.setImageResource(R.drawable.ic_payload)
        binding.payloadButton.showWord(R.drawable.ic_payload)
        binding.payloadButton.background = ContextCompat.getDrawable(context, R.drawable.button_back_grey)
    }

    private fun setOnExpandClickListener(listener: () -> Unit) {
        binding.payloadButton.setOnClickListener { listener() }
    }

    private fun onListItemClick(listItem: PayloadSettingsListItem) {
        // This index is what onRestoreInstanceState later looks up in settingsList.
        selectedSettingIndex = settingsAdapter.currentList.indexOf(listItem)
        binding.rvSettings.visibility = View.GONE
        // A widgetIndex with no entry shows an empty options list.
        optionsAdapter.submitList(subItems[listItem.widgetIndex] ?: listOf())
        binding.rvOptions.visibility = View.VISIBLE
    }

    private fun onOptionSelected(optionListItem: PayloadOptionListItem) {
        processSelectedOption(optionListItem)
    }

    private fun processSelectedOption(optionListItem: PayloadOptionListItem) {
        val payload: Payload? = DJISDKManager.getInstance()?.product?.payload
        // Nothing happens when no product or payload is connected. The error toast is posted to
        // the main looper, so it is shown on the main thread whichever thread runs the callback.
        payload?.configureWidgetValue(
            optionListItem.widgetIndex,
            optionListItem.widgetType,
            optionListItem.optionIndex
        ) { e: DJIError? ->
            if (e != null) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "DJI error: ${e.description}", Toast.LENGTH_SHORT).show()
                }
            } else {
                // On success the checked flags are rebuilt inside a Completable subscribed on the
                // main thread, so the view is changed on the UI thread. Errors reach an empty
                // handler and are dropped. Adding the subscription to compositeDisposable lets
                // onDetachedFromWindow cancel pending work.
                compositeDisposable.add(
                    Completable.create { emitter: CompletableEmitter ->
                        subItems[optionListItem.widgetIndex] =
                            subItems[optionListItem.widgetIndex]?.mapIndexed { index, payloadOptionListItem ->
                                payloadOptionListItem.copy(isChecked = index == optionListItem.optionIndex)
                            } ?: listOf()
                        // This clears the shown options. The updated checks appear the next time
                        // this setting is opened.
                        hideOptions()
                        emitter.onComplete()
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { })
                )
            }
        }
    }

    private fun hideOptions() {
        selectedSettingIndex = null
        binding.rvSettings.visibility = View.VISIBLE
        binding.rvOptions.visibility = View.GONE
        optionsAdapter.submitList(listOf())
    }

    //region InstanceState
    override fun onSaveInstanceState(): Parcelable {
        // begin boilerplate code that allows parent classes to save state
        val superState = super.onSaveInstanceState()
        // The parent's state is wrapped so the parent can restore its own part.
        val ss = SavedState(superState)
        // end

        ss.selectedSettingIndex = selectedSettingIndex

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast assumes the state was produced by this view's onSaveInstanceState.
        val ss: PayloadSettingsView.SavedState = state as PayloadSettingsView.SavedState
        super.onRestoreInstanceState(ss.superState)
        selectedSettingIndex = ss.selectedSettingIndex
        // Options reopen only if settingsList is already loaded and still has that position;
        // otherwise the saved index is kept but nothing is shown.
        selectedSettingIndex?.let {
            settingsList.getOrNull(it)?.let { item -> onListItemClick(item) }
        }
    }

    private class SavedState : View.BaseSavedState {
        var selectedSettingIndex: Int? = null
        var isExpanded: Boolean? = null

        constructor(superState: Parcelable?) : super(superState)
        private constructor(parcelIn: Parcel) : super(parcelIn) {
            // Each nullable value is preceded by a presence flag
            this.selectedSettingIndex = if (parcelIn.readInt() != 0) parcelIn.readInt() else null
            this.isExpanded = if (parcelIn.readInt() != 0) parcelIn.readInt() != 0 else null
        }

        override fun writeToParcel(parcelOut: Parcel, flags: Int) {
            super.writeToParcel(parcelOut, flags)
            // The write order must stay in step with the private Parcel constructor.
            parcelOut.writeInt(if (selectedSettingIndex != null) 1 else 0)
            selectedSettingIndex?.let { parcelOut.writeInt(it) }
            parcelOut.writeInt(if (isExpanded != null) 1 else 0)
            isExpanded?.let { parcelOut.writeInt(if (it) 1 else 0) }
        }

        /**
         * The companion is named CREATOR because the Parcelable framework looks for a field with
         * that name.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcelIn: Parcel): SavedState {
                return SavedState(parcelIn)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
    //endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any pending retry is cancelled before a new one may start, so only one retry chain runs
        // at a time.
        retryHandler.removeCallbacks(retryRunnable)
        if (settingsList.isEmpty()) {
            startTryingToUpdateData()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        retryHandler.removeCallbacks(retryRunnable)
        // A disposed CompositeDisposable also disposes anything added to it later, so a fresh one
        // is created for the next attach.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }
}
