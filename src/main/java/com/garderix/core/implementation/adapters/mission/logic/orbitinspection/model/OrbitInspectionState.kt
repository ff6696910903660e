/*
 * Models where a drone is in the orbit inspection flow: outside it, or in one of four numbered
 * stages. Each stage carries its own index, while the orbiting variants share index 2 and one
 * name.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

sealed class OrbitInspectionState {
    abstract val name : String
    object NotInOrbitInspection : OrbitInspectionState() {
        /**
         * A named object always has a simple name, so the !! cannot fail here.
         */
        override val name : String = this::class.simpleName!!
    }

    sealed class InOrbitInspection : OrbitInspectionState() {

        abstract val stateIndex: Int


        object Calibration : InOrbitInspection() {
            override val stateIndex = 0
            override val name : String = this::class.simpleName!!
        }

        object SelectingOrbitParameters : InOrbitInspection() {
            override val stateIndex = 1
            override val name : String = this::class.simpleName!!
        }

        sealed class Orbiting : InOrbitInspection() {
            override val stateIndex = 2
            /**
             * A fixed string, so every orbiting variant reports this name and not its own class
             * name.
             */
            override val name : String = "Orbiting"

            sealed class ControlledOrbit : Orbiting() {
                object FullyControlled : ControlledOrbit()

                object SemiControlledOrbit : ControlledOrbit()
            }

            object FreeFlight : Orbiting()

            object ManualOrbit : Orbiting()
        }

        object AdditionalPhotos : InOrbitInspection() {
            override val stateIndex = 3
            override val name : String = this::class.simpleName!!
        }

        companion object {
            /**
             * Equals the number of distinct stateIndex values, 0 to 3, and must be raised when a
             * stage is added.
             */
            const val totalStates = 4
        }
    }
}
