/*
 * MapMode is a sealed hierarchy of events that describes which interaction state the planner map
 * is in. Each variant carries the data for that state, such as a mission guid, waypoint ids or an
 * asset id, and overrides only the flags that differ from the defaults declared at the end of the
 * base class. Consumers read those flags instead of matching every variant. They call
 * getSelectedAreas and getAssetInEditing to turn the current mode into SelectedArea values.
 */
package com.garderix.planner.entities.eventbus.mapmode

import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.planner.entities.FacadeInfo
import com.garderix.planner.services.eventbus.Event
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.SimpleAssetType

/**
 * A variant that overrides nothing gets these defaults: editing off, no location selection, state
 * buttons shown, inspection tab closed and switching to editing allowed.
 */
sealed class MapMode : Event() {

    /**
     * MapViewing is the only variant whose switchingToEditingAllowed comes from a constructor
     * value, and that value defaults to the base answer of true.
     */
    data class MapViewing(val isSwitchingToEditingAllowed: Boolean = true) : MapMode() {
        override fun switchingToEditingAllowed(): Boolean = this.isSwitchingToEditingAllowed
    }

    /**
     * RecordFromFlight selects a location and hides the state buttons, while editing stays off by
     * default.
     */
    object RecordFromFlight : MapMode() {
        override fun isSelectingLocation(): Boolean = true
        override fun isWithStateButtons(): Boolean = false
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * Unlike the other location-selecting modes, OsmImport keeps the default state buttons.
     */
    object OsmImport : MapMode() {
        override fun isSelectingLocation(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * SearchOnMap restates the defaults for editing and location selection, so its only real
     * differences are hidden buttons and blocked switching.
     */
    object SearchOnMap : MapMode() {
        override fun isEditingOn(): Boolean = false
        override fun isSelectingLocation(): Boolean = false
        override fun isWithStateButtons(): Boolean = false
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * attachedAssets is not read by getSelectedAreas, so this mode falls into its else branch and
     * yields an empty set.
     */
    data class MissionEditing(
        val missionGuid: String,
        val unfoldedWaypointsIds: List<Int>,
        val attachedAssets: Set<SelectedArea>,
        val openEditingByDefault: Boolean = false,
    ) : MapMode() {
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * editingStep records which waypoint operation is in progress, and attachedAssets, like in
     * MissionEditing, does not reach getSelectedAreas.
     */
    data class WaypointsEditing(
        val missionGuid: String,
        val waypointsId: List<Int>,
        val unfoldedWaypointsIds: List<Int>,
        val editingStep: EditingStep,
        val attachedAssets: Set<SelectedArea>,
    ) : MapMode() {

        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
        enum class EditingStep {
            INFO_VIEWING,
            MENU_VIEWING,
            MOVING,
            MOVING_CHAIN,
            ROTATING,
            ROTATING_CHAIN,
            DIRECTING,
        }
    }

    /**
     * Both Poi variants report editing on, but only Editing maps to a POI SelectedArea, and
     * Creating yields an empty set.
     */
    sealed class Poi : MapMode() {
        object Creating : Poi()
        data class Editing(val id: String) : Poi()
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    data class SelectingLocationForLiftoff(val withBuildings: Boolean) : MapMode() {
        override fun isSelectingLocation(): Boolean = true
        override fun isWithStateButtons(): Boolean = false
        override fun switchingToEditingAllowed(): Boolean = false
    }

    data class SelectingLocationForLanding(val liftoffToShow: Point2d?, val withBuildings: Boolean) : MapMode() {
        override fun isSelectingLocation(): Boolean = true
        override fun isWithStateButtons(): Boolean = false
        override fun switchingToEditingAllowed(): Boolean = false
    }

    data class SelectingBuildingFacade(val facade: FacadeInfo?) : MapMode() {
        override fun isSelectingLocation(): Boolean = false
        override fun isWithStateButtons(): Boolean = false
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * type is abstract so that both Creating and Editing carry it, and Editing converts it with
     * toAreaType when building a SelectedArea.
     */
    sealed class SimpleAsset : MapMode() {
        abstract val type: SimpleAssetType
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false

        data class Creating(override val type: SimpleAssetType) : SimpleAsset()

        data class Editing(
            val id: String,
            override val type: SimpleAssetType,
            val isInPhotoTakenWithoutInspectionMode: Boolean = false,
        ) : SimpleAsset() {
            /**
             * The inspection tab opens only when this flag is set, so Editing("a1", type) with the
             * default false keeps it closed.
             */
            override fun openInspectionTab(): Boolean = this.isInPhotoTakenWithoutInspectionMode
        }
    }

    sealed class ElectricTower : MapMode() {
        object Creating : ElectricTower()
        data class Editing(
            val id: String,
            val isInPhotoTakenWithoutInspectionMode: Boolean = false,
        ) : ElectricTower() {
            override fun openInspectionTab(): Boolean = this.isInPhotoTakenWithoutInspectionMode
        }
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * Both subclasses override id, and getSelectedAreas maps either one to a CELL_TOWER area, so
     * selecting a geo center still reports the tower as selected.
     */
    sealed class CellTower(open val id: String) : MapMode() {
        data class Editing(override val id: String) : CellTower(id)
        data class SelectingGeoCenter(override val id: String) : CellTower(id)
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    data class PolygonEditing(
        val id: String,
        val type: PolygonType.Area
    ) : MapMode() {
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    data class LineEditing(
        val id: String,
    ) : MapMode() {
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * A circle is reported as FLAT_POLYGON in getSelectedAreas, the same area type as
     * PolygonEditing.
     */
    data class CircleEditing(
        val id: String,
        val type: PolygonType.Circle
    ) : MapMode() {
        override fun isEditingOn(): Boolean = true
        override fun switchingToEditingAllowed(): Boolean = false
    }

    /**
     * selectedAreas is keyed by string, and getSelectedAreas returns only its values as a set.
     */
    data class AreaSelection(
        // JVM name differs so the getter does not clash with MapMode.getSelectedAreas()
        @get:JvmName("getSelectedAreas_2")
        val selectedAreas: Map<String, SelectedArea>,
        val mode: Mode,
    ) : MapMode() {

        override fun switchingToEditingAllowed(): Boolean = false

        enum class Mode {
            SINGLE, MULTIPLE, PREVIEW
        }

    }

    /**
     * These variants override no flag, so they keep switchingToEditingAllowed true and yield an
     * empty set from getSelectedAreas.
     */
    sealed class ClusterAssignmentEditing : MapMode() {
        object Viewing : ClusterAssignmentEditing()
        object SelectingImages : ClusterAssignmentEditing()
        object MoveImages : ClusterAssignmentEditing()
        object AddCluster : ClusterAssignmentEditing()
    }

    open fun isEditingOn(): Boolean = false
    open fun isSelectingLocation(): Boolean = false
    open fun isWithStateButtons(): Boolean = true
    open fun openInspectionTab(): Boolean = false
    open fun switchingToEditingAllowed(): Boolean = true

    /**
     * Each single-asset editing mode yields a one-element set, AreaSelection yields its map
     * values, and every other mode yields an empty set; for example LineEditing("l7") gives
     * {SelectedArea("l7", LINE)}.
     */
    fun getSelectedAreas(): Set<SelectedArea> = when (this) {
        is AreaSelection -> {
            this.selectedAreas.values.toSet()
        }
        is Poi.Editing -> {
            setOf(SelectedArea(id, AreaType.POI))
        }
        is ElectricTower.Editing -> {
            setOf(SelectedArea(id, AreaType.ELECTRIC_TOWER))
        }
        is CellTower.Editing -> {
            setOf(SelectedArea(id, AreaType.CELL_TOWER))
        }
        is CellTower.SelectingGeoCenter -> {
            setOf(SelectedArea(id, AreaType.CELL_TOWER))
        }
        is PolygonEditing -> {
            setOf(SelectedArea(id, AreaType.FLAT_POLYGON))
        }
        is LineEditing -> {
            setOf(SelectedArea(id, AreaType.LINE))
        }
        is CircleEditing -> {
            setOf(SelectedArea(id, AreaType.FLAT_POLYGON))
        }
        is SimpleAsset.Editing -> {
            setOf(SelectedArea(id, type.toAreaType()))
        }
        else -> setOf()
    }

    /**
     * Only electric tower and simple asset editing return a value here, so Poi.Editing("p1") gives
     * null even though getSelectedAreas returns a POI area for it.
     */
    fun getAssetInEditing(): SelectedArea? = when (this) {
        is ElectricTower.Editing -> SelectedArea(id, AreaType.ELECTRIC_TOWER)
        is SimpleAsset.Editing -> SelectedArea(id, type.toAreaType())
        else -> null
    }

    /**
     * For the two matched variants this returns the same value as openInspectionTab, and for every
     * other mode it returns false.
     */
    fun isInPhotoTakenWithoutInspectionMapMode(): Boolean = when (this) {
        is ElectricTower.Editing -> this.isInPhotoTakenWithoutInspectionMode
        is SimpleAsset.Editing -> this.isInPhotoTakenWithoutInspectionMode
        else -> false
    }


}
