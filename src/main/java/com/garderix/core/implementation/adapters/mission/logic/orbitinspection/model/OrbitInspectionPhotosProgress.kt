/*
 * Immutable photo counters for one orbit inspection, with a variant for an automatic orbit over
 * planned angles and one for a manual orbit. Both count extra shots apart from orbit shots, and
 * adding one returns a new copy instead of changing the receiver.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model

sealed class OrbitInspectionPhotosProgress {

    abstract val taken : Int

    abstract val additionalPhotosTaken : Int

    abstract fun addAdditionalPhotoTaken() : OrbitInspectionPhotosProgress

    data class AutomaticOrbit(val photosProgressByAngles : Map<Double, Boolean>,
                              override val taken: Int,
                              override val additionalPhotosTaken : Int) : OrbitInspectionPhotosProgress() {

        val total get() = photosProgressByAngles.size

        /**
         * Uses >= so a count above the planned angles still reads as done; an empty map with zero
         * taken is also done.
         */
        val allTaken get() = taken >= total

        override fun addAdditionalPhotoTaken(): AutomaticOrbit = copy(additionalPhotosTaken = additionalPhotosTaken + 1)

    }

    data class ManualOrbit(val photoAngles : Set<Double>,
                           override val additionalPhotosTaken : Int) : OrbitInspectionPhotosProgress() {

        /**
         * Counts distinct angles only, since the set drops repeats.
         */
        override val taken get() = photoAngles.size

        override fun addAdditionalPhotoTaken(): ManualOrbit = copy(additionalPhotosTaken = additionalPhotosTaken + 1)

    }

}
