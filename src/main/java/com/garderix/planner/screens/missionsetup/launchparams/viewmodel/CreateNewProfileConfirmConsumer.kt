/*
 * Checks a chosen profile name against a list of stored launch settings profiles and then either
 * starts saving it or reports a duplicate. The list arrives through RxJava as this Consumer's
 * input. The candidate name and the view model are fixed at construction. Only the view model's
 * event bus, its dialog-visibility LiveData and its saving method are used.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import com.garderix.planner.R
import com.garderix.planner.entities.database.EntityLaunchSettingsProfile
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.utils.AndroidUtils

import io.reactivex.rxjava3.functions.Consumer

internal class CreateNewProfileConfirmConsumer(
    private val finalProfileName: String,
    private val viewModel: MissionSettingsViewModelImpl
) : Consumer<List<EntityLaunchSettingsProfile>> {
    override fun accept(profiles: List<EntityLaunchSettingsProfile>) {
        // The match is exact and case-sensitive on profileName. With an empty list, find returns
        // null and the name goes on to the Default check.
        profiles.find { launchSettingsProfile -> launchSettingsProfile.profileName == finalProfileName }
            ?.let {
                viewModel.eventBus.postEvent(
                    MessageEvent(
                        AndroidUtils.formatString(
                            R.string.duplicate_name_error
                        )
                    )
                )
            }
            ?: run { // insert only if profileName is not being duplicated and is not default
                // "Default" gets the same duplicate-name message even when no stored profile has
                // that name, so an empty list plus "Default" still posts the error.
                if (finalProfileName != "Default") {
                    // postValue lets this run off the main thread. The dialog is hidden before
                    // saving begins.
                    viewModel.isCreateNewProfileDialogVisible.postValue(false)
                    viewModel.handleLaunchProfilesSavingToDatabase(finalProfileName)
                } else {
                    viewModel.eventBus.postEvent(
                        MessageEvent(
                            AndroidUtils.formatString(
                                R.string.duplicate_name_error
                            )
                        )
                    )
                }
            }
    }
}
