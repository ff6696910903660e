/*
 * Lets a binding create an asset at the drone's current 2D position by asking the user to pick an
 * asset type over the event bus. executeAction first rejects the call when off the main screen,
 * during a non-idle mission or with no aircraft connected. It then listens for AssetTypeSelected
 * and posts SelectAssetType with the last saved choice and the creatable types. A reply stores the
 * choice, posts AddAssetAtPosition and completes. Creatable types are those whose write
 * functionality the app setup enables, and they also decide availability and required
 * functionality.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.AddAssetAtPosition
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.selectassettype.AssetTypeSelected
import com.garderix.planner.entities.eventbus.selectassettype.SelectAssetType
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.AssetType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AddAssetAtDronePositionExecutor(
    private val stringProvider: StringProvider,
    private val eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val userDataRepository: UserDataRepository,
    private val appSetupManager: AppSetupManager
) : ActionExecutor {
    override val actionId = "add_asset_at_drone_position"
    override val actionName: String = "Add asset at drone position"
    override val actionType: String = "Add Asset At Drone Position"
    override val isConfirmationNeeded = true
    override val isValueNeeded = false

    /**
     * Needs at least one creatable type: with none, the required set below is empty and the
     * default check alone would report the action as available.
     */
    override fun isAvailable(appSetupManager: AppSetupManager): Boolean {
        return getSupportedAssetsForCreation().isNotEmpty() && super.isAvailable(appSetupManager)
    }

    /**
     * Maps each creatable type to its write functionality, so the required set holds only
     * functionalities already found enabled.
     */
    override fun getRequiredFunctionality() = getSupportedAssetsForCreation().mapNotNull {
        when (it) {
            AssetType.ELECTRIC_TOWER -> AppFunctionality.WRITE_ELECTRIC_TOWER
            AssetType.ELECTRIC_POLE -> AppFunctionality.WRITE_ELECTRIC_POLE
            AssetType.WIND_TURBINE -> AppFunctionality.WRITE_WIND_TURBINE
            else -> null
        }
    }.toSet()

    override fun executeAction(actionData: String?): Completable {
        // Created per call and disposed in doFinally, so the selection listener lives only as long
        // as this Completable.
        val disposable = CompositeDisposable()
        return Completable.create { event ->
            val simplifiedState = coreApi.missionDataApi?.currentMissionExecutionState?.simplifiedState
            // Checks run in order and the first match supplies the message; for example, off the
            // main screen with no aircraft connected the error is not_allowed.
            val errorMessage: String? = when {
                navigationManager.peekDestination() !is MainScreen -> stringProvider.getString(R.string.not_allowed)
                // A null state, including a missing mission data API, counts as idle.
                simplifiedState != null && simplifiedState != SimplifiedState.IDLE -> stringProvider.getString(R.string.not_allowed_during_mission)
                coreApi.connectedAircraftApi == null -> stringProvider.getString(R.string.aircraft_disconnected)
                else -> null
            }

            if (errorMessage != null) {
                event.onError(RuntimeException(errorMessage))
                return@create
            }

            // Subscribes before posting the request so that a selection delivered right after the
            // post is not missed.
            disposable.add(
                eventBus.getEvents(AssetTypeSelected::class).subscribe(
                    { selectedAssetType ->
                        val selectedType = selectedAssetType.assetType
                        val pos = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value?.point3d?.point2d
                        // A missing type or any null link in the position chain fails with the
                        // drone-position message instead of posting an event.
                        if (selectedType == null || pos == null) {
                            event.onError(RuntimeException(stringProvider.getString(R.string.failed_to_get_drone_position)))
                            return@subscribe
                        }
                        // Stored so that the next SelectAssetType request is pre-filled with this
                        // choice.
                        userDataRepository.saveAddAssetAtDronePositionAssetSelection(selectedType)
                        eventBus.postEvent(AddAssetAtPosition(selectedType, pos))
                        event.onComplete()
                    }, {
                        // Any error from the event stream is reported with the generic add-asset
                        // failure message.
                        event.onError(RuntimeException(stringProvider.getString(R.string.failed_to_add_asset_at_drone_position)))
                    }
                )
            )
            // The Completable stays pending until a selection arrives or the subscriber disposes
            // it.
            eventBus.postEvent(
                SelectAssetType(
                    userDataRepository.getAddAssetAtDronePositionAssetSelection(),
                    getSupportedAssetsForCreation()
                )
            )
        }.doFinally {
            // Ends the AssetTypeSelected listener on completion, error or disposal.
            disposable.dispose()
        }
    }

    /**
     * The when covers every AssetType entry with no else, so each type maps to one write
     * functionality; a type is creatable when that functionality is enabled.
     */
    private fun getSupportedAssetsForCreation() = AssetType.entries.filter { assetType ->
        val functionality = when (assetType) {
            AssetType.ELECTRIC_TOWER -> AppFunctionality.WRITE_ELECTRIC_TOWER
            AssetType.ELECTRIC_POLE -> AppFunctionality.WRITE_ELECTRIC_POLE
            AssetType.WIND_TURBINE -> AppFunctionality.WRITE_WIND_TURBINE
        }
        appSetupManager.isEnabled(functionality)
    }

}
