/*
 * Base for handlers that drive an area editing menu and a map overlay through shared live data,
 * with writes gated on the current map mode. Subclasses supply the menu params and the initial
 * actions. The base tags those initial actions with INIT_TAG, merges params and actions into
 * AreaMenuState.Visible, and posts the result. postMenuState is the common path for menu writes
 * and drops params once the actions carry a tag other than INIT_TAG. A length metric subscription
 * started in init rebuilds the params while the menu is visible and the map mode fits.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.functions.Consumer
import kotlin.reflect.KClass

abstract class EditingHandler(
    eventBus: DhEventBus,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val mapModeLiveData: VolatileMutableLiveData<MapMode>,
    private val menuState: VolatileMutableLiveData<AreaMenuState>,
    private val mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
    private val showMenuParamsHorizontally: Boolean,
    private val suitableMapModes: Set<KClass<out MapMode>>
) : RootHandler(eventBus) {
    init {
        startObservingMeasurementSystem()
    }

    protected abstract fun createParams(): List<AreaMenuParam>

    protected abstract fun getInitActionsState(): AreaActionsState

    fun isInInitEditingStep(): Boolean {
        // True only when the menu is visible and its actions carry INIT_TAG; an Invisible menu or
        // null actions give false.
        return (menuState.value as? AreaMenuState.Visible)?.actions?.tag == INIT_TAG
    }

    protected fun postOverlayState(state: MapOverlayState) {
        // Dropped silently when the current map mode is not among suitableMapModes;
        // forcePostOverlayState skips this check.
        if (!isSceneEditAllowed()) return

        mapOverlayState.postValue(state)
    }

    protected fun forcePostOverlayState(state: MapOverlayState) {
        mapOverlayState.postValue(state)
    }

    protected val overlayState: MapOverlayState
        get() {
            // Falls back to MapOverlayState.EMPTY while the live data holds no value yet.
            return mapOverlayState.value ?: MapOverlayState.EMPTY
        }

    protected fun postMenuState(state: AreaMenuState) {
        if (!isSceneEditAllowed()) return
        // A Visible state that is empty becomes Invisible, so posting an empty menu hides it.
        val menuState = if (state is AreaMenuState.Visible && !state.isEmpty()) {
            val tag = state.actions?.tag
            // Params survive only in the init step or with untagged actions; e.g. tag EDITING_TAG
            // gives params null, while INIT_TAG or a null tag keeps them.
            var newState = if (tag != null && tag != INIT_TAG) {
                state.copy(params = null)
            }
            else {
                state
            }
            newState.copy(showParamsHorizontally = showMenuParamsHorizontally)
        }
        else {
            AreaMenuState.Invisible
        }

        this.menuState.postValue(menuState)
    }

    protected fun getMenuState(): AreaMenuState? {
        return menuState.value
    }


    protected fun createActionsState(): AreaActionsState {
        return getInitActionsState().copy(
            tag = INIT_TAG
        )
    }

    /**
     * When visible and showParams is true, the current params are reused, with createParams called
     * only if none exist; showParams false clears them. This goes through postMenuState, so the
     * mode gate and the tag rule still apply.
     */
    protected fun postActionsState(state: AreaActionsState, showParams: Boolean) {
        val currentActionsState = menuState.value
        val currentVisibleState = currentActionsState as? AreaMenuState.Visible
        if (currentVisibleState != null) {
            val currentParams = if (showParams) {
                currentActionsState.params ?: createParams()
            }
            else{
                null
            }
            postMenuState(
                currentVisibleState.copy(
                    params = currentParams,
                    actions = state,
                    showParamsHorizontally = showMenuParamsHorizontally
                )
            )
        }
        else {
            val currentParams = if (showParams) {
                createParams()
            }
            else{
                null
            }
            postMenuState(
                AreaMenuState.Visible(
                    params = currentParams,
                    actions = state,
                    showParamsHorizontally = showMenuParamsHorizontally
                )
            )
        }
    }

    protected fun updateParams(params: List<AreaMenuParam>) {
        val currentVisibleState = menuState.value as? AreaMenuState.Visible
        val tag = currentVisibleState?.actions?.tag
        // Returns early once the actions carry a non-init tag, since postMenuState would drop the
        // params anyway.
        if (tag != null && tag != INIT_TAG) return

        if (currentVisibleState != null) {
            // Keeps the existing actions, or starts the init step when there are none.
            postMenuState(
                currentVisibleState.copy(params = params, actions = currentVisibleState.actions ?: createActionsState(), showParamsHorizontally = showMenuParamsHorizontally)
            )
        }
        else {
            postMenuState(AreaMenuState.Visible(params = params, actions = createActionsState(), showParamsHorizontally = showMenuParamsHorizontally))
        }
    }

    private fun startObservingMeasurementSystem() {
        addDisposable(
            globalSettingsRepository.lengthMetricFlow.subscribe(
                Consumer {
                    val currentVisibleState = menuState.value
                    // Rebuilds params only for a menu already shown in a fitting mode;
                    // updateParams then applies its own tag check.
                    if (currentVisibleState is AreaMenuState.Visible && isInSuitableMapMode) {
                        updateParams(createParams())
                    }
                }, Consumer {
                    // Ignore
                }
            )
        )
    }

    private fun isSceneEditAllowed(): Boolean {
        return isInSuitableMapMode
    }

    private val isInSuitableMapMode:Boolean
        get() {
            for (kclass in suitableMapModes) {
                // Matches subtypes too: a listed supertype accepts any map mode class derived from
                // it.
                val isInstance = kclass.java.isAssignableFrom(mapModeLiveData.requireValue().javaClass)
                if (isInstance) return true
            }
            return false
        }

    companion object {
        /**
         * Tag marking the initial actions step, set by createActionsState.
         */
        const val INIT_TAG = "area_handler.INIT_TAG"
        const val EDITING_TAG = "area_handler.EDITING_TAG"
    }
}
