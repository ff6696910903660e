/*
 * Lets the user bind each button from the bindings manager to an action, showing one list item per
 * button with its bound action. On creation it loads stored bindings from preferences into the
 * bindings manager, then builds that list. Tapping a button opens an options dialog with a
 * "Nothing" entry and one group per action type; tapping a group expands its actions under it. An
 * action that needs a value first opens a gimbal angle range dialog. Save reads the checked option
 * back from the dialog state, writes or removes the binding through the repository, then refreshes
 * the list and stores it in preferences.
 */
package com.garderix.planner.screens.menu.bindings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.ActionOptionListItem
import com.garderix.planner.entities.BindingListItem
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.custombindings.action.ActionExecutor
import com.garderix.planner.entities.custombindings.action.ChangeGimbalAngleInCycleExecutor
import com.garderix.planner.entities.custombindings.action.Nothing
import com.garderix.planner.entities.custombindings.action.SetGimbalCustomAngleExecutor
import com.garderix.planner.entities.custombindings.button.ButtonDescriptor
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.BindingActionData
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.persistance.repositories.custommappings.CustomBindingsRepository
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.menu.bindings.ActionOptionsDialogState
import com.garderix.planner.screens.menu.bindings.CustomGimbalBindingDialogState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CustomBindingsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val bindingsManager: CustomBindingsManager,
    private val preferencesManager: PreferencesManager,
    private val customBindingsRepository: CustomBindingsRepository,
    private val appSetupManager: AppSetupManager,
) : RootViewModel(eventBus, navigationManager), CustomBindingsViewModel {

    /**
     * Button and action lists are taken from the manager once, when the view model is built, and
     * every list and dialog below is derived from them.
     */
    private val buttons: List<ButtonDescriptor> = bindingsManager.availableButtons
    private val actions: List<ActionExecutor> = bindingsManager.availableActionExecutors
    private val currentBindingsState = VolatileMutableLiveData<List<BindingListItem>>()
    private val customGimbalBindingDialogState = initCustomGimbalBindingDialogState()
    /**
     * Holds the option list shown in the dialog. Save, expand and select handlers read it back
     * through getCurrentOptionsList, so they only act while it is Visible.
     */
    private val actionOptionsState = VolatileMutableLiveData<ActionOptionsDialogState>(ActionOptionsDialogState.NotVisible)
    /**
     * Set to true while syncBindings is loading preferences and back to false when that finishes,
     * whether it succeeds or fails.
     */
    private val isSyncProgressVisible = MutableLiveData(false)

    /**
     * Loading runs once per view model instance, before any dialog can be opened.
     */
    init {
        syncBindings()
    }

    /**
     * Returns the mutable instance itself, which syncBindings also uses to post progress.
     */
    override fun isSyncProgressVisible(): MutableLiveData<Boolean> {
        return isSyncProgressVisible
    }

    /**
     * Uses the first checked option in the open dialog. If the dialog is hidden or nothing is
     * checked, it returns without saving.
     */
    override fun onSaveClick() {
        val options = getCurrentOptionsList()
        val selectedOption = options?.firstOrNull { it.isChecked } ?: return
        // The stored actionData is carried into the new binding. onApplyCustomGimbalBindingDialog
        // has already written the chosen angle to the bindings manager, so that angle is what gets
        // saved here.
        val currentActionData = bindingsManager.bindings[selectedOption.buttonId]?.actionData
        // A blank actionId removes the button's binding instead of saving one.
        return if (selectedOption.actionId.isNotBlank()) {
            val bindingActionData = BindingActionData(selectedOption.actionId, currentActionData)
            addDisposable(
                customBindingsRepository.saveBinding(selectedOption.buttonId, bindingActionData)
                    .subscribe({
                        // On success the dialog closes, the list is rebuilt from the bindings
                        // manager and then persisted to preferences.
                        updateStateOnNewBindingSave()
                    }, { Logger.logError("Error on saving binding: ${it.message}") })
            )
        } else {
            addDisposable(
                customBindingsRepository.removeBinding(selectedOption.buttonId)
                    .subscribe({
                        updateStateOnNewBindingSave()
                    }, { Logger.logError("Error on removing binding: ${it.message}") })
            )
        }
    }

    /**
     * If the button is bound to an action that passes the permission check, that action's group is
     * expanded so the current choice is visible. Otherwise only the collapsed groups and "Nothing"
     * are shown.
     */
    override fun onBindingOptionClick(buttonId: String) {
        val defaultActionsList = getDefaultActionsList(buttonId)
        val selected = getSelectedBindingAction(buttonId)
        if (selected != null) {
            postListWithGroupOptions(buttonId, selected.actionType, defaultActionsList)
        } else {
            actionOptionsState.postValue(ActionOptionsDialogState.Visible(defaultActionsList))
        }
    }

    /**
     * Tapping an already expanded group returns to the default list, whose checks come only from
     * stored bindings. Any unsaved selection is dropped.
     */
    override fun onBindingOptionMoreClick(buttonId: String, type: String, isGroupOptionChecked: Boolean) {
        val defaultActionsList = getDefaultActionsList(buttonId)
        if (isGroupOptionChecked) {
            actionOptionsState.postValue(ActionOptionsDialogState.Visible(defaultActionsList))
            return
        }
        // Expanding keeps the checks of the list on screen. If no dialog is visible, it falls back
        // to the default list.
        val groupOptionsList = getCurrentOptionsList()
        if (groupOptionsList != null) {
            postListWithGroupOptions(buttonId, type, groupOptionsList)
        } else {
            actionOptionsState.postValue(ActionOptionsDialogState.Visible(defaultActionsList))
        }
    }

    /**
     * Actions with isValueNeeded go to the angle dialog first. Any other action, or an id not
     * found in actions, just moves the check mark.
     */
    override fun onOptionSelected(actionId: String, buttonId: String) {
        val action = actions.firstOrNull { it.actionId == actionId }
        val currentActionData = bindingsManager.bindings[buttonId]?.actionData
        return if (action != null && action.isValueNeeded) {
            handleValueNeededAction(action, currentActionData, buttonId, actionId)
        } else {
            onNewActionOptionSelected(actionId)
        }
    }

    /**
     * Writes the binding straight to the bindings manager with the angle as text, for example -30f
     * becomes "-30.0". It then checks the option. The dialog is hidden in every case, even if it
     * was not Visible.
     */
    override fun onApplyCustomGimbalBindingDialog(buttonId: String, actionId: String) {
        val currentState = customGimbalBindingDialogState.value
        if (currentState is CustomGimbalBindingDialogState.Visible) {
            val angle = currentState.dialogData.value
            bindingsManager.saveBinding(buttonId, BindingActionData(actionId, angle.toString()))
            onNewActionOptionSelected(actionId)
        }
        customGimbalBindingDialogState.postValue(CustomGimbalBindingDialogState.NotVisible)
    }

    override fun onCustomGimbalBindingDialogStateUpdated(value: Float, buttonId: String, actionId: String) {
        // This uses a step of 1 and the range of the action that opened the dialog: -90 to 0 for
        // the cycle action, -90 to 30 otherwise.
        val maxAngle = if (actions.firstOrNull { it.actionId == actionId } is ChangeGimbalAngleInCycleExecutor) 0F else MAX_GIMBAL_ANGLE.toFloat()
        // Posting Visible on each value change keeps the dialog open with the latest slider value.
        customGimbalBindingDialogState.postValue(
            CustomGimbalBindingDialogState.Visible(
                RangeDialogData(value, MIN_GIMBAL_ANGLE.toFloat(), maxAngle, 1f),
                buttonId,
                actionId
            )
        )
    }

    /**
     * Only hides the dialog. Any angle applied through the gimbal dialog stays in the bindings
     * manager.
     */
    override fun onCancelClick() {
        actionOptionsState.postValue(ActionOptionsDialogState.NotVisible)
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }

    override fun getButtons(): List<ButtonDescriptor> {
        return buttons
    }

    override fun getBindedActionsDescriptions(): LiveData<List<BindingListItem>> {
        return currentBindingsState.asLiveData()
    }

    override fun getActionOptionsDialogState(): LiveData<ActionOptionsDialogState> {
        return actionOptionsState.asLiveData()
    }

    override fun getCustomGimbalBindingDialogState(): LiveData<CustomGimbalBindingDialogState> {
        return customGimbalBindingDialogState.asLiveData()
    }

    /**
     * The list is rebuilt before persisting because saveBindingsPreference reads whatever
     * currentBindingsState holds at that moment.
     */
    private fun updateStateOnNewBindingSave() {
        actionOptionsState.postValue(ActionOptionsDialogState.NotVisible)
        updateButtonBindingsList()
        saveBindingsPreference(currentBindingsState.value)
    }

    /**
     * Only the two gimbal executors open a dialog. A value-needed action of any other type does
     * nothing here.
     */
    private fun handleValueNeededAction(
        action: ActionExecutor,
        currentActionData: String?,
        buttonId: String,
        actionId: String
    ) {
        if (action is SetGimbalCustomAngleExecutor) {
            // A missing or unparsable stored value starts the slider at -90. For example, null or
            // "abc" gives -90f.
            val initialValue = currentActionData?.toFloatOrNull() ?: -90f
            customGimbalBindingDialogState.postValue(
                CustomGimbalBindingDialogState.Visible(
                    RangeDialogData(initialValue, MIN_GIMBAL_ANGLE.toFloat(), MAX_GIMBAL_ANGLE.toFloat(), 1f),
                    buttonId,
                    actionId
                )
            )
        } else if (action is ChangeGimbalAngleInCycleExecutor) {
            // The cycle action defaults to -45 and its slider stops at 0 rather than
            // MAX_GIMBAL_ANGLE.
            val initialValue = currentActionData?.toFloatOrNull() ?: -45f
            customGimbalBindingDialogState.postValue(
                CustomGimbalBindingDialogState.Visible(
                    RangeDialogData(initialValue, MIN_GIMBAL_ANGLE.toFloat(), 0F, 1f),
                    buttonId,
                    actionId
                )
            )
        }
    }

    /**
     * Checks every option whose actionId matches and unchecks all others, including "Nothing". For
     * [Nothing, Gimbal, g1, g2], selecting g2 leaves only g2 checked. Does nothing while the
     * dialog is hidden.
     */
    private fun onNewActionOptionSelected(actionId: String) {
        val currentOptions = getCurrentOptionsList() ?: return
        val newOptions = currentOptions.map {
            it.copy(isChecked = it.actionId == actionId)
        }
        actionOptionsState.postValue(ActionOptionsDialogState.Visible(newOptions))
    }

    /**
     * One item per button, in the buttons' order. If a bound actionId is not among actions, the
     * item gets empty id and name but still keeps the stored actionData.
     */
    private fun updateButtonBindingsList() {
        val bindingsActionsMap = actions.associateBy { it.actionId }
        val items = buttons.map {
            val action = bindingsManager.bindings[it.id]?.actionId?.let { actionId -> bindingsActionsMap[actionId] }
            BindingListItem(
                it.id,
                it.name,
                action?.actionId ?: "",
                action?.actionName ?: "",
                actionData = bindingsManager.bindings[it.id]?.actionData
            )
        }
        currentBindingsState.postValue(items)
    }

    /**
     * Each loaded entry is pushed into the bindings manager. doFinally runs after success or
     * error, so the list is always built, even when loading fails.
     */
    private fun syncBindings() {
        addDisposable(
            preferencesManager.getBindingsData(buttons.size)
                .doOnSubscribe { isSyncProgressVisible().postValue(true) }
                .doOnSuccess { bindings -> bindings.forEach { bindingsManager.saveBinding(it.key, it.value) } }
                .doFinally {
                    isSyncProgressVisible().postValue(false)
                    updateButtonBindingsList()
                }
                .subscribe({}, { Logger.logError("Error on binding buttons sync: ${it.message}.") })
        )
    }

    /**
     * Nothing is saved while the list has no value. Unbound buttons are written with an empty
     * actionId.
     */
    private fun saveBindingsPreference(list: List<BindingListItem>?) {
        if (list == null) return
        addDisposable(
            preferencesManager.saveBindingsData(
                buttons.size,
                list.associate { it.buttonId to BindingActionData(it.actionId, it.actionData) }
            ).subscribe({ }, { Logger.logError("Error on saving bindings data: ${it.message}") })
        )
    }

    /**
     * Returns null whenever the dialog state is not Visible.
     */
    private fun getCurrentOptionsList(): List<ActionOptionListItem>? {
        return (actionOptionsState.requireValue() as? ActionOptionsDialogState.Visible)?.options
    }

    /**
     * One item per action, in the order of actions, checked when it is the button's bound action.
     * With filtering on, actions whose isAvailable(appSetupManager) is false are dropped.
     */
    private fun getBindingsOptions(buttonId: String, filterActionsByPermissions: Boolean = true): MutableList<ActionOptionListItem> {
        return actions
            .mapNotNull {
                if (!filterActionsByPermissions || it.isAvailable(appSetupManager)) {
                    ActionOptionListItem(
                        it.actionId,
                        it.actionName,
                        it.actionType,
                        buttonId,
                        bindingsManager.bindings[buttonId]?.actionId == it.actionId,
                        ActionOptionListItem.Type.ActionOptionItem
                    )
                } else {
                    null
                }
            }.toMutableList()
    }

    /**
     * Builds one collapsed, unchecked entry per distinct actionType, in first-appearance order,
     * using the type as id, name and type. Types [Gimbal, Camera, Gimbal] give entries [Gimbal,
     * Camera]. Only permitted actions contribute.
     */
    private fun getBindingGroupOptions(buttonId: String): MutableList<ActionOptionListItem> {
        return getBindingsOptions(buttonId)
            .distinctBy { it.actionType }
            .map {
                ActionOptionListItem(
                    it.actionType,
                    it.actionType,
                    it.actionType,
                    buttonId,
                    false,
                    ActionOptionListItem.Type.GroupItem(false)
                )
            }.toMutableList()
    }

    /**
     * "Nothing" goes first with a blank type. It is checked only when no action is bound at all,
     * ignoring permissions, so a binding to an unavailable action leaves it unchecked.
     */
    private fun getDefaultActionsList(buttonId: String): MutableList<ActionOptionListItem> {
        val options = getBindingGroupOptions(buttonId)
        val selected = getSelectedBindingAction(buttonId, false)
        options.add(
            0,
            ActionOptionListItem(
                Nothing.actionId,
                "Nothing",
                "",
                buttonId,
                selected == null,
                ActionOptionListItem.Type.ActionOptionItem
            )
        )
        return options
    }

    private fun postListWithGroupOptions(buttonId: String, actionType: String, currentList: List<ActionOptionListItem>) {
        // Copying the list keeps the caller's list unchanged. The group is marked expanded before
        // its permitted actions are inserted under it.
        val newList = updateSelectedGroupOption(ArrayList(currentList), actionType)
        val relatedActions = getRelatedActions(buttonId, actionType)
        actionOptionsState.postValue(
            ActionOptionsDialogState.Visible(
                insertRelatedActionsToGroup(
                    newList,
                    relatedActions,
                    actionType
                )
            )
        )
    }

    private fun getRelatedActions(buttonId: String, type: String): List<ActionOptionListItem> {
        return getBindingsOptions(buttonId).filter { it.actionType == type }
    }

    private fun getSelectedBindingAction(buttonId: String, filterActionsByPermissions: Boolean = true): ActionOptionListItem? {
        return getBindingsOptions(buttonId, filterActionsByPermissions).firstOrNull { it.isChecked }
    }

    // Inserts the group's actions right after its group entry, or at the start if there is no such entry.
    private fun insertRelatedActionsToGroup(
        modifiedList: MutableList<ActionOptionListItem>,
        optionsForGroup: List<ActionOptionListItem>,
        type: String
    ): MutableList<ActionOptionListItem> {
        // For [Nothing(""), Gimbal, Camera] and type Camera, indexOfFirst gives 2, so the actions
        // are inserted at 3. Group entries come before their actions, so the match lands on the
        // group entry.
        modifiedList.addAll(modifiedList.indexOfFirst { it.actionType == type } + 1, optionsForGroup)
        return modifiedList
    }

    // Marks the unselected group entry of the given type as selected.
    private fun updateSelectedGroupOption(
        groupOptions: List<ActionOptionListItem>,
        type: String
    ): MutableList<ActionOptionListItem> {
        return groupOptions.map {
            it.copy(
                itemType = if (it.actionType == type && it.itemType == ActionOptionListItem.Type.GroupItem(false)) {
                    ActionOptionListItem.Type.GroupItem(true)
                } else {
                    it.itemType
                },
            )
        }.toMutableList()
    }

    private fun initCustomGimbalBindingDialogState(): VolatileMutableLiveData<CustomGimbalBindingDialogState> {
        return VolatileMutableLiveData(CustomGimbalBindingDialogState.NotVisible)
    }

    companion object {
        /**
         * Lower bound for both gimbal sliders, also used as the lower bound when the dialog is
         * reopened.
         */
        private const val MIN_GIMBAL_ANGLE = -90.0
        /**
         * Upper bound for the custom angle action. The cycle action uses 0 instead.
         */
        private const val MAX_GIMBAL_ANGLE = 30.0
    }
}
