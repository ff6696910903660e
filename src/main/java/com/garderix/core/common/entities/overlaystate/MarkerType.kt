/*
 * Models every kind of marker the overlay can place as a sealed hierarchy, so code that draws or
 * handles markers can switch exhaustively over the kind. Each kind answers a shared set of
 * behaviour questions by overriding defaults declared on MarkerType: its MotionMode, and whether
 * it is flat, measurement-system aware, text only, or usable in multi-object choosing. Kinds that
 * override nothing get FIXED and false. Optional capabilities such as inspection data, notes,
 * selection, moving and rotating are exposed through small interfaces, so callers can test for an
 * interface instead of each concrete class. Mission markers are immutable: selection, state,
 * middle-marker links and fold targets change only by returning a new copy, and the waypoint
 * groups copy their maps on each add or remove.
 */
package com.garderix.core.common.entities.overlaystate

import com.garderix.core.common.entities.AssetMetadata
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType

/**
 * Typed marker kinds used by the overlay (a sealed hierarchy over what a marker represents).
 */
sealed class MarkerType {

    /**
     * Default drag behaviour for every kind; kinds that do not override it, such as
     * RecordingAnchor, the Preview markers or Calibration, stay FIXED and cannot be moved.
     */
    open val motionMode: MotionMode
        get() = MotionMode.FIXED

    /**
     * True only for polygon vertices and the middle markers between them; the type is inferred as
     * Boolean from the expression.
     */
    val isLineMarker
        get() = this is Area.Vertex || this is Area.Middle

    /**
     * Widens isLineMarker with the whole-polygon drag handle and the polygon height label, so a
     * caller can pick every marker of a polygon edit with one test.
     */
    val isPolygonMarker: Boolean
        get() = isLineMarker || this is Area.DragPolygon || this is Area.PolygonHeight

    /**
     * Because ResizeCircle is sealed, the is check matches both Horizontal and Vertical, so resize
     * handles of either direction count as circle markers together with the circle drag handle and
     * the circle height label.
     */
    val isCircleMarker
        get() = this is Area.DragCircle || this is Area.ResizeCircle || this is Area.CircleHeight

    /**
     * Markers tied to an area on the map; InspectionCluster further down also extends this class,
     * so an is Area test matches cluster markers as well.
     */
    sealed class Area : MarkerType() {

        /**
         * Marker used to shift by the whole area
         */
        object DragPolygon : Area() {

            /**
             * Dragging this handle with shift moves the whole polygon, hence DRAGGABLE_WITH_SHIFT
             * instead of the inherited FIXED.
             */
            override val motionMode: MotionMode
                get() = MotionMode.DRAGGABLE_WITH_SHIFT
        }

        /**
         * Marker used to dynamically change circle radius or polygon edge
         */
        sealed class ResizeCircle : Area() {

            /**
             * Both resize directions share this mode, so Horizontal and Vertical need no override
             * of their own.
             */
            override val motionMode: MotionMode
                get() = MotionMode.DRAGGABLE_WITH_SHIFT

            /**
             * Marker used to dynamically change circle radius or polygon edge
             */
            object Horizontal : ResizeCircle()

            /**
             * Marker used to dynamically change height of cylinder or 3d-polygon
             */
            object Vertical : ResizeCircle()
        }

        /**
         * Marker used to shift the whole circle
         */
        object DragCircle : Area() {

            /**
             * Same mode as DragPolygon; the circle is shifted as a unit.
             */
            override val motionMode: MotionMode
                get() = MotionMode.DRAGGABLE_WITH_SHIFT
        }

        /**
         * Marker used to display height of selected polygon
         */
        data class PolygonHeight(val height: Double) : Area() {

            /**
             * Height labels flip three defaults that are false on MarkerType: they are drawn flat,
             * only as text, and with measurement-system awareness.
             */
            override val isFlat: Boolean
                get() = true

            /**
             * Flags the label text as depending on the chosen measurement system.
             */
            override val isMeasurementSystemAware: Boolean
                get() = true

            override val isOnlyTextMarker: Boolean
                get() = true
        }

        /**
         * Marker used to display height of selected circle
         */
        data class CircleHeight(val height: Double) : Area() {

            /**
             * Mirrors PolygonHeight exactly, so both height labels are treated the same by code
             * that reads these flags.
             */
            override val isFlat: Boolean
                get() = true

            override val isMeasurementSystemAware: Boolean
                get() = true

            override val isOnlyTextMarker: Boolean
                get() = true
        }

        /**
         * Point of Interest marker
         * Can also be moved by shift
         */
        data class Poi(
            val poiId: Int,
            val standardColorId: Int,
            val state: State
        ) : Area() {

            /**
             * Only a POI in MOVING state can be dragged with shift; UNSELECTED and SELECTED both
             * stay fixed.
             */
            override val motionMode: MotionMode
                get() = when (state) {
                    State.UNSELECTED,
                    State.SELECTED,
                    -> MotionMode.FIXED

                    State.MOVING -> MotionMode.DRAGGABLE_WITH_SHIFT
                }

            /**
             * Only an unselected POI takes part in multi-object choosing, so selecting or moving
             * it takes it out of that flow.
             */
            override fun supportsMultiObjectChoosing(): Boolean = state == State.UNSELECTED

            /**
             * The when in motionMode lists every value, so adding a state forces that mapping to
             * handle it.
             */
            enum class State {
                UNSELECTED,
                SELECTED,
                MOVING;
            }
        }

        /**
         * Simple asset marker
         */
        data class SimpleAsset(
            val type: SimpleAssetType,
            val selected: Boolean,
            val standardColorId: Int,
            val inspectionState: AssetMetadata.InspectionState?,
            val notes: List<AssetMetadata.Note>,
            val propositionIndex: Int?,
            val selectionIndex: Int? = null,
            val imagesUploaded: Boolean? = false,
            val imagesCollected: Boolean? = false,
            val findingsAttached: Boolean? = false,
        ) : Area(), SupportsInspection, SupportsNotes, SupportsProposition, SupportsImageUpload, SupportsImageCollection, SupportsFindings {

            /**
             * A selected simple asset is draggable with shift; an unselected one is fixed.
             */
            override val motionMode: MotionMode
                get() = if (selected) {
                    MotionMode.DRAGGABLE_WITH_SHIFT
                } else {
                    MotionMode.FIXED
                }

            /**
             * Selection and multi-object choosing are exclusive: the asset can be chosen together
             * with others only while it is not selected.
             */
            override fun supportsMultiObjectChoosing(): Boolean = !selected

            /**
             * The getters from here on only expose constructor fields under the names the Supports
             * interfaces require, so callers can read them without knowing the concrete asset
             * class.
             */
            override val inspection: AssetMetadata.InspectionState?
                get() = inspectionState

            override val notesList: List<AssetMetadata.Note>
                get() = notes

            override val index: Int?
                get() = propositionIndex

            /**
             * The image and findings flags are nullable and default to false, so a reader must
             * handle null as a case separate from false.
             */
            override val isImagesUploaded: Boolean?
                get() = imagesUploaded

            override val isImagesCollected: Boolean?
                get() = imagesCollected

            override val isFindingsAttached: Boolean?
                get() = findingsAttached
        }

        /**
         * Electric line marker
         * Used to show chosen points of line
         */
        data class ElectricLine(
            val selected: Boolean,
            val isInspected: Boolean,
            val selectionIndex: Int? = null,
        ) : Area() {

            /**
             * ElectricLine keeps the default FIXED motion even when selected; it only joins
             * multi-object choosing while unselected.
             */
            override fun supportsMultiObjectChoosing(): Boolean = !selected
        }

        /**
         * Cell tower marker
         */
        data class CellTower(
            val interactionState: InteractionState,
            val draggable: Boolean
        ) : Area() {

            /**
             * Dragging needs both conditions: a tower in editing with draggable false, or a
             * draggable tower outside editing, stays FIXED.
             */
            override val motionMode: MotionMode
                get() = if (interactionState.isInEditing && draggable) {
                    MotionMode.DRAGGABLE_WITH_SHIFT
                } else {
                    MotionMode.FIXED
                }

            /**
             * Leaving editing makes the tower choosable with other objects, whatever the draggable
             * flag says.
             */
            override fun supportsMultiObjectChoosing(): Boolean = !interactionState.isInEditing
        }

        /**
         * Carries the same fields, capability interfaces and rules as SimpleAsset, except that it
         * has no asset type field.
         */
        data class ElectricTower(
            val selected: Boolean,
            val standardColorId: Int,
            val inspectionState: AssetMetadata.InspectionState?,
            val notes: List<AssetMetadata.Note>,
            val propositionIndex: Int?,
            val selectionIndex: Int? = null,
            val imagesUploaded: Boolean? = false,
            val imagesCollected: Boolean? = false,
            val findingsAttached: Boolean? = false
        ) : Area(), SupportsInspection, SupportsNotes, SupportsProposition, SupportsImageUpload, SupportsImageCollection, SupportsFindings {

            override val motionMode: MotionMode
                get() = if (selected) {
                    MotionMode.DRAGGABLE_WITH_SHIFT
                } else {
                    MotionMode.FIXED
                }

            /**
             * As with SimpleAsset, a selected tower drops out of multi-object choosing.
             */
            override fun supportsMultiObjectChoosing(): Boolean = !selected

            override val inspection: AssetMetadata.InspectionState?
                get() = inspectionState

            override val notesList: List<AssetMetadata.Note>
                get() = notes

            override val index: Int?
                get() = propositionIndex

            override val isImagesUploaded: Boolean?
                get() = imagesUploaded

            override val isImagesCollected: Boolean?
                get() = imagesCollected

            override val isFindingsAttached: Boolean?
                get() = findingsAttached
        }

        /**
         * Shows where should user add line segment.
         */
        data class Middle(val vertexBefore: String, val vertexAfter: String) : Area() {

            /**
             * Middle markers are always draggable with shift; isLineMarker counts them together
             * with Vertex.
             */
            override val motionMode: MotionMode
                get() = MotionMode.DRAGGABLE_WITH_SHIFT
        }

        /**
         * Original marker of polygone shape.
         */
        data class Vertex(val middleMarkerBefore: String?, val middleMarkerAfter: String?, val type: Type) : Area() {

            /**
             * Only DELETE vertices are fixed; every other Type, including INVALID and
             * INVALID_POLYGON, can still be dragged with shift.
             */
            override val motionMode: MotionMode
                get() = if (type == Type.DELETE) {
                    MotionMode.FIXED
                } else {
                    MotionMode.DRAGGABLE_WITH_SHIFT
                }

            /**
             * Inside this class only DELETE changes behaviour, through motionMode above.
             */
            enum class Type {

                /**
                 * Users see simple marker when the number of vertices is more then 2
                 */
                SIMPLE,

                /**
                 * There is difference between first and other vertices, because we don't want to create "last" vertex, which means that we
                 * put closing vertex after first vertex. User can add the third vertex if he wants to.
                 */
                FIRST,

                /**
                 * When there are two vertices no user should be able to close the shape with any of these two vertices.
                 */
                DRAG,

                /**
                 * All vertices are invalid when there are self-intersections.
                 */
                INVALID,

                /**
                 * User should just remove this vertex and re-create polygon.
                 */
                INVALID_POLYGON,

                /**
                 * When the space between the vertices is too small to decide which one should we move or remove it
                 * the delete marker appears in between to user do a choice.
                 */
                DELETE,
            }
        }

        /**
         * Facade marker
         */
        data class Facade(val shiftAzimuth: Double, val isSelected: Boolean) : Area() {

            /**
             * Explicitly FIXED although that is already the default, and drawn flat.
             */
            override val motionMode: MotionMode
                get() = MotionMode.FIXED

            override val isFlat: Boolean
                get() = true

            /**
             * Defines facade marker type.
             * When `UNSELECTED` user sees rectangle polygon with arrow
             * When `SELECTED` user sees rectangle polygon without arrow
             */
            enum class Type {

                /**
                 * Marker to select new facadeWaypoints
                 */
                UNSELECTED,

                /**
                 * Marker for selected facadeWaypoints
                 */
                SELECTED,
            }
        }
    }

    /**
     * Inspection cluster markers.
     */
    sealed class InspectionCluster() : Area() {

        /**
         * Each cluster marker must report whether it is chosen; ClusterCentre derives the answer
         * while ClusterImage takes it as a constructor argument.
         */
        abstract val isNotChosen: Boolean

        /**
         * Cluster centre - point in the middle of the cluster.
         */
        data class ClusterCentre(
            val assetId: String,
            val isSelected: Boolean,
            val imagesNumber: Int,
            val assetType: AssetType?,
            override val isClusterReviewRequired: Boolean
        ) : InspectionCluster(), SupportsClusterAlerts {

            /**
             * A centre counts as not chosen while it has no asset type, so giving it an assetType
             * is what marks it chosen.
             */
            override val isNotChosen: Boolean
                get() = assetType == null
        }

        /**
         * An image within a cluster, with its own location and yaw; its DirectionalMarker position
         * defaults to clusterCentre unless a value is passed explicitly.
         */
        data class ClusterImage(
            val imageId: String,
            val relatedClusterId: String,
            val clusterCentre: Point2d,
            val imageLocation: Point2d,
            val yaw: Double,
            val isSelected: Boolean,
            override val isNotChosen: Boolean,
            override val assignedMarkerPosition: Point2d = clusterCentre
        ) : InspectionCluster(), DirectionalMarker {

            /**
             * Drawn flat, unlike ClusterCentre which keeps the default false.
             */
            override val isFlat: Boolean
                get() = true
        }
    }

    /**
     * Represents the position of drone when creating the mission.
     */
    sealed class SelectedDronePosition(
        protected val editable: Boolean
    ) : MarkerType() {

        /**
         * Shared by all four drone positions: the editable flag passed to the constructor alone
         * decides between dragging with shift and FIXED.
         */
        override val motionMode: MotionMode
            get() = if (editable) {
                MotionMode.DRAGGABLE_WITH_SHIFT
            } else {
                MotionMode.FIXED
            }

        class HomePosition(editable: Boolean) : SelectedDronePosition(editable) {

            /**
             * Home and drone location are choosable with other objects only when not editable, the
             * opposite of their draggability.
             */
            override fun supportsMultiObjectChoosing(): Boolean = !editable

            override val isFlat: Boolean
                get() = true
        }

        class DroneLocation(editable: Boolean) : SelectedDronePosition(editable) {

            override fun supportsMultiObjectChoosing(): Boolean = !editable

            override val isFlat: Boolean
                get() = true
        }

        /**
         * Landing and Liftoff inherit only motionMode, so they are not flat and never join
         * multi-object choosing.
         */
        class Landing(editable: Boolean) : SelectedDronePosition(editable)

        class Liftoff(editable: Boolean) : SelectedDronePosition(editable)
    }

    /**
     * Represents position from which drone starts recording of the mission.
     */
    object RecordingAnchor : MarkerType() {

        /**
         * Flat, and otherwise on the defaults: fixed, not text only, not in multi-object choosing.
         */
        override val isFlat: Boolean
            get() = true
    }

    /**
     * Represents position to which drone finishes recording of the mission.
     */
    object TargetPosition : MarkerType() {

        /**
         * Same defaults as RecordingAnchor, overriding only isFlat.
         */
        override val isFlat: Boolean
            get() = true
    }

    /**
     * Like the two markers above, overrides only isFlat.
     */
    object DeviceLocation : MarkerType() {

        override val isFlat: Boolean
            get() = true
    }

    /**
     * Represents mission editor marker. Tells us which part of the mission editor is related to the marker.
     */
    sealed class Mission : MarkerType() {

        /**
         * Every mission marker names its mission; isFoldingRoot combines this id with a waypoint
         * id.
         */
        abstract val missionGuid: String

        sealed class Preview : Mission() {

            /**
             * Both preview markers become measurement-system aware through this shared override.
             */
            override val isMeasurementSystemAware: Boolean
                get() = true

            /**
             * Represents preview of landing waypoint of the mission route. Actual coordinates may strongly differ.
             */
            data class Landing(override val missionGuid: String) : Preview()

            /**
             * Represents preview of liftoff waypoint of the mission route. Actual coordinates may strongly differ.
             */
            data class Liftoff(override val missionGuid: String) : Preview()
        }

        sealed class Selected : Mission() {

            /**
             * Group of waypoint markers keyed by MarkerData.id; each change returns a new group
             * and leaves the receiver unchanged.
             */
            data class WaypointsGroup(
                override val missionGuid: String,
                val waypoints: Map<String, MarkerData>
            ) : Selected() {

                /**
                 * Removes all markers from Group.
                 */
                fun clearMarkers(): WaypointsGroup = WaypointsGroup(missionGuid, HashMap())

                /**
                 * Copies the map before putting, so the old group keeps its contents; a marker
                 * whose id is already present replaces the stored entry.
                 */
                fun addMarker(marker: MarkerData): WaypointsGroup =
                    copy(waypoints = waypoints.toMutableMap().apply { put(marker.id, marker) })

                /**
                 * Removing an id that is not in the map still returns a new group with equal
                 * contents.
                 */
                fun removeMarker(marker: MarkerData): WaypointsGroup =
                    copy(waypoints = waypoints.toMutableMap().apply { remove(marker.id) })

                /**
                 * Drawn flat.
                 */
                override val isFlat: Boolean
                    get() = true
            }

            /**
             * Each unfolded marker records the id of the marker it folds into, and
             * replaceMarkerToFoldIntoId returns a copy pointing at a new target.
             */
            sealed class Unfolded : Selected() {

                abstract fun replaceMarkerToFoldIntoId(newId: String): Unfolded
                abstract val markerToFoldIntoId: String

                sealed class SingleWaypoint : Unfolded() {

                    abstract val waypointId: Int

                    /**
                     * Every single-waypoint marker, including Calibration, is measurement-system
                     * aware.
                     */
                    override val isMeasurementSystemAware: Boolean
                        get() = true

                    /**
                     * True when the guid that getWaypointGuid builds from waypointId and
                     * missionGuid equals markerToFoldIntoId, that is, when the waypoint folds into
                     * itself.
                     */
                    val isFoldingRoot: Boolean
                        get() = getWaypointGuid(waypointId, missionGuid) == markerToFoldIntoId

                    /**
                     * A regular waypoint whose state enum drives selection, moving and rotating,
                     * linked to middle markers on both sides.
                     */
                    data class Regular(
                        override val missionGuid: String,
                        override val waypointId: Int,
                        override val markerToFoldIntoId: String,
                        val state: State,
                        val middleMarkerBefore: String,
                        val middleMarkerAfter: String,
                        val type: WaypointType,
                        val attachedWaypointId: Int? = null,
                    ) : SingleWaypoint(), Selectable, HasMiddleMarkerBefore, HasMiddleMarkerAfter,
                        SupportsMoving, SupportsRotating {

                        /**
                         * Selection alone keeps the marker fixed; both moving states drag and both
                         * rotating states rotate through an auxiliary marker rather than with
                         * shift.
                         */
                        override val motionMode: MotionMode
                            get() = when (state) {
                                State.NOT_SELECTED -> MotionMode.FIXED
                                State.SELECTED -> MotionMode.FIXED
                                State.MOVING,
                                State.MOVING_IN_CHAIN,
                                -> MotionMode.DRAGGABLE_WITH_AUXILIARY_MARKER

                                State.ROTATING,
                                State.ROTATING_IN_CHAIN,
                                -> MotionMode.ROTATABLE_WITH_AUXILIARY_MARKER
                            }

                        /**
                         * Any state other than NOT_SELECTED counts as selected, so moving and
                         * rotating waypoints are selected too.
                         */
                        override val isSelected: Boolean
                            get() = state != State.NOT_SELECTED

                        /**
                         * Called from any state, even MOVING or ROTATING, this resets the waypoint
                         * to plain SELECTED.
                         */
                        override fun setSelected(): Selected = copy(state = State.SELECTED)

                        override fun setUnselected(): Selected = copy(state = State.NOT_SELECTED)

                        /**
                         * Returns Regular rather than Selected, so callers keep the concrete type
                         * after relinking a middle marker.
                         */
                        override fun updateMiddleMarkerBefore(newId: String): Regular = copy(middleMarkerBefore = newId)

                        override fun updateMiddleMarkerAfter(newId: String): Regular = copy(middleMarkerAfter = newId)

                        override fun replaceMarkerToFoldIntoId(newId: String): Unfolded = copy(markerToFoldIntoId = newId)

                        /**
                         * isMoving is false in MOVING_IN_CHAIN; the two moving states are reported
                         * by separate properties.
                         */
                        override val isMoving: Boolean
                            get() = state == State.MOVING

                        override val isMovingInChain: Boolean
                            get() = state == State.MOVING_IN_CHAIN

                        override fun setMovingOn(): Selected = copy(state = State.MOVING)

                        override fun setMovingChainOn(): Selected = copy(state = State.MOVING_IN_CHAIN)

                        /**
                         * Turning moving off drops to SELECTED, not NOT_SELECTED, so the waypoint
                         * stays selected after a drag; setRotatingOff behaves the same way.
                         */
                        override fun setMovingOff(): Selected = copy(state = State.SELECTED)

                        override val isRotating: Boolean
                            get() = state == State.ROTATING

                        override val isRotatingInChain: Boolean
                            get() = state == State.ROTATING_IN_CHAIN

                        override fun setRotatingOn(): Selected = copy(state = State.ROTATING)

                        override fun setRotatingChainOn(): Selected = copy(state = State.ROTATING_IN_CHAIN)

                        override fun setRotatingOff(): Selected = copy(state = State.SELECTED)

                        /**
                         * Drawn flat.
                         */
                        override val isFlat: Boolean
                            get() = true

                        enum class WaypointType {
                            REGULAR,
                            CONTROL,
                            PANORAMA,
                            SUPER_RESOLUTION,
                        }

                        enum class State {
                            /**
                             * Waypoint without special actions
                             */
                            NOT_SELECTED,

                            /**
                             * Selected waypoint
                             */
                            SELECTED,

                            /**
                             * Waypoint which is being dragged for default use
                             */
                            MOVING,

                            /**
                             * Waypoint which is being dragged for chain use
                             */
                            MOVING_IN_CHAIN,

                            /**
                             * Waypoint which is being rotated for default use
                             */
                            ROTATING,

                            /**
                             * Waypoint which is being rotated for chain use
                             */
                            ROTATING_IN_CHAIN,
                        }
                    }

                    /**
                     * Calibration waypoint with no state: it inherits FIXED motion and implements
                     * neither Selectable nor SupportsMoving.
                     */
                    data class Calibration(
                        override val missionGuid: String,
                        override val markerToFoldIntoId: String,
                        override val waypointId: Int,
                    ) : SingleWaypoint() {

                        override fun replaceMarkerToFoldIntoId(newId: String): Unfolded = copy(markerToFoldIntoId = newId)
                    }

                    /**
                     * Liftoff and Landing share their state logic here; each subclass stores the
                     * state and supplies updateState to copy itself with a new one.
                     */
                    sealed class Extreme(
                        override val missionGuid: String,
                        override val markerToFoldIntoId: String,
                        override val waypointId: Int
                    ) : SingleWaypoint(), Selectable, SupportsMoving {

                        abstract fun updateState(newState: State): Extreme
                        abstract val state: State

                        /**
                         * Same mapping as Regular without the rotating states, since Extreme
                         * waypoints do not support rotation.
                         */
                        override val motionMode: MotionMode
                            get() = when (state) {
                                State.NOT_SELECTED -> MotionMode.FIXED
                                State.SELECTED -> MotionMode.FIXED
                                State.MOVING,
                                State.MOVING_IN_CHAIN,
                                -> MotionMode.DRAGGABLE_WITH_AUXILIARY_MARKER
                            }

                        override val isSelected: Boolean
                            get() = state != State.NOT_SELECTED

                        override val isMoving: Boolean
                            get() = state == State.MOVING

                        override val isMovingInChain: Boolean
                            get() = state == State.MOVING_IN_CHAIN

                        /**
                         * Moving transitions go through updateState, so each subclass only has to
                         * copy itself with the new state; setMovingOff returns to SELECTED.
                         */
                        override fun setMovingOn(): Selected = updateState(State.MOVING)

                        override fun setMovingChainOn(): Selected = updateState(State.MOVING_IN_CHAIN)

                        override fun setMovingOff(): Selected = updateState(State.SELECTED)

                        data class Liftoff(
                            override val missionGuid: String,
                            override val markerToFoldIntoId: String,
                            override val waypointId: Int,
                            override val state: State,
                            val middleMarkerAfter: String
                        ) : Extreme(missionGuid, markerToFoldIntoId, waypointId), HasMiddleMarkerAfter {

                            // Liftoff links only a middle marker after it, Landing only one before
                            // it.
                            override fun updateMiddleMarkerAfter(newId: String): Liftoff = copy(middleMarkerAfter = newId)

                            override fun updateState(newState: State): Extreme = copy(state = newState)

                            override fun replaceMarkerToFoldIntoId(newId: String): Unfolded = copy(markerToFoldIntoId = newId)

                            // Selection copies directly instead of going through updateState, with
                            // the same result.
                            override fun setSelected(): Selected = copy(state = State.SELECTED)

                            override fun setUnselected(): Selected = copy(state = State.NOT_SELECTED)
                        }

                        data class Landing(
                            override val missionGuid: String,
                            override val markerToFoldIntoId: String,
                            override val waypointId: Int,
                            override val state: State,
                            val middleMarkerBefore: String
                        ) : Extreme(missionGuid, markerToFoldIntoId, waypointId), HasMiddleMarkerBefore {

                            override fun updateMiddleMarkerBefore(newId: String): Landing = copy(middleMarkerBefore = newId)

                            override fun updateState(newState: State): Extreme = copy(state = newState)

                            override fun replaceMarkerToFoldIntoId(newId: String): Unfolded = copy(markerToFoldIntoId = newId)

                            override fun setSelected(): Selected = copy(state = State.SELECTED)

                            override fun setUnselected(): Selected = copy(state = State.NOT_SELECTED)
                        }

                        enum class State {
                            NOT_SELECTED,
                            SELECTED,

                            /**
                             * During moving
                             */
                            MOVING,

                            /**
                             * During moving chain (with shift)
                             */
                            MOVING_IN_CHAIN,
                            ;

                            /**
                             * Mirrors the Selectable rule: every state except NOT_SELECTED counts
                             * as selected.
                             */
                            val isSelected: Boolean
                                get() = this != NOT_SELECTED
                        }
                    }
                }

                /**
                 * Same map handling as WaypointsGroup, but as an Unfolded marker it also carries a
                 * fold target.
                 */
                data class MultiWaypoints(
                    override val missionGuid: String,
                    override val markerToFoldIntoId: String,
                    val waypoints: Map<String, MarkerData>
                ) : Unfolded() {

                    /**
                     * Uses copy, so missionGuid and markerToFoldIntoId are kept while the map is
                     * emptied.
                     */
                    fun clearMarkers(): MultiWaypoints = copy(waypoints = HashMap())

                    fun addMarker(marker: MarkerData): MultiWaypoints =
                        copy(waypoints = waypoints.toMutableMap().apply { put(marker.id, marker) })

                    fun removeMarker(marker: MarkerData): MultiWaypoints =
                        copy(waypoints = waypoints.toMutableMap().apply { remove(marker.id) })

                    override fun replaceMarkerToFoldIntoId(newId: String): Unfolded = copy(markerToFoldIntoId = newId)
                }

                /**
                 * Marker between two waypoints given by integer ids, with an optional speed that
                 * defaults to null.
                 */
                data class Middle(
                    override val missionGuid: String,
                    override val markerToFoldIntoId: String,
                    val waypointBefore: Int,
                    val waypointAfter: Int,
                    val speed: Float? = null
                ) : Unfolded() {

                    override fun replaceMarkerToFoldIntoId(newId: String): Unfolded = copy(markerToFoldIntoId = newId)

                    /**
                     * Fixed and flat, set explicitly in this class.
                     */
                    override val motionMode: MotionMode
                        get() = MotionMode.FIXED

                    override val isFlat: Boolean
                        get() = true
                }
            }

            /**
             * The middle-marker interfaces let callers relink Regular, Liftoff or Landing
             * waypoints without knowing the concrete class.
             */
            sealed interface HasMiddleMarkerBefore {

                fun updateMiddleMarkerBefore(newId: String): Selected
            }

            sealed interface HasMiddleMarkerAfter {

                fun updateMiddleMarkerAfter(newId: String): Selected
            }

            /**
             * Only Regular implements rotating here; each setter returns a new marker instead of
             * changing the receiver.
             */
            sealed interface SupportsRotating {

                fun setRotatingOn(): Selected

                fun setRotatingChainOn(): Selected

                fun setRotatingOff(): Selected

                val isRotating: Boolean

                val isRotatingInChain: Boolean
            }

            /**
             * Implemented by Regular and Extreme; each setter returns a new marker with the
             * changed state.
             */
            sealed interface SupportsMoving {

                fun setMovingOn(): Selected

                fun setMovingChainOn(): Selected

                fun setMovingOff(): Selected

                val isMoving: Boolean

                val isMovingInChain: Boolean
            }
        }
    }

    /**
     * Interface allowing up to select/unselect of object (for example: waypoint marker)
     */
    sealed interface Selectable {

        /**
         * Regular and Extreme both treat every state except NOT_SELECTED as selected.
         */
        val isSelected: Boolean

        /**
         * Returns the updated copy typed as Mission.Selected; the receiver itself is not changed.
         */
        fun setSelected(): Mission.Selected

        fun setUnselected(): Mission.Selected
    }

    interface DirectionalMarker {

        /**
         * ClusterImage defaults this position to its cluster centre.
         */
        val assignedMarkerPosition: Point2d
    }

    interface SupportsClusterAlerts {

        val isClusterReviewRequired: Boolean
    }

    enum class MotionMode {
        FIXED,
        DRAGGABLE_WITH_SHIFT,
        DRAGGABLE_WITH_AUXILIARY_MARKER,
        ROTATABLE_WITH_AUXILIARY_MARKER,
        ;

        /**
         * Both modes that Regular uses while moving or rotating fall here.
         */
        val isWithAuxiliaryMarker: Boolean
            get() = this == DRAGGABLE_WITH_AUXILIARY_MARKER || this == ROTATABLE_WITH_AUXILIARY_MARKER

        /**
         * Rotation is excluded, so ROTATABLE_WITH_AUXILIARY_MARKER has isWithAuxiliaryMarker true
         * but isDraggable false.
         */
        val isDraggable: Boolean
            get() = this == DRAGGABLE_WITH_SHIFT || this == DRAGGABLE_WITH_AUXILIARY_MARKER
    }

    /**
     * These defaults are false for every kind that does not override them; the height labels,
     * Facade, cluster images, mission waypoints and several position markers set isFlat to true.
     */
    open val isFlat: Boolean
        get() = false

    open val isMeasurementSystemAware: Boolean
        get() = false

    /**
     * Only the two height labels override this to true.
     */
    open val isOnlyTextMarker: Boolean
        get() = false

    /**
     * Default false; kinds opt in, mostly tying the answer to being unselected or not editable.
     */
    open fun supportsMultiObjectChoosing(): Boolean = false

    /**
     * These capability interfaces are implemented by SimpleAsset and ElectricTower, which forward
     * their constructor fields.
     */
    interface SupportsInspection {
        val inspection: AssetMetadata.InspectionState?
    }

    interface SupportsNotes {
        val notesList: List<AssetMetadata.Note>
    }

    interface SupportsProposition {
        /**
         * Both implementers read this from propositionIndex, not from selectionIndex.
         */
        val index: Int?
    }

    interface SupportsImageUpload {
        val isImagesUploaded: Boolean?
    }

    interface SupportsImageCollection {
        val isImagesCollected: Boolean?
    }

    interface SupportsFindings {
        val isFindingsAttached: Boolean?
    }
}
