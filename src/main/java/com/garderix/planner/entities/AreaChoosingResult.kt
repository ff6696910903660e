/*
 * Holds the result of choosing areas: a plugin descriptor, a terrain id and the ids of the chosen
 * polygons, lines, pois and composites, and parcels them by hand. Each list is written as a count
 * followed by its ints, and the creator reads them back in the same order, so the two methods must
 * change together.
 */
package com.garderix.planner.entities

import android.os.Parcel
import android.os.Parcelable
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor

data class AreaChoosingResult(
    val pluginDescriptor: MissionPluginDescriptor,
    val terrainId: Int,
    val chosenPolygons: List<Int>,
    val chosenLines: List<Int>,
    val chosenPois: List<Int>,
    val chosenComposites: List<Int>,
) : Parcelable {

    /**
     * Returns true only when all four id lists are empty; the descriptor and terrain id play no
     * part.
     */
    fun isEmpty(): Boolean {
        return chosenPolygons.isEmpty() && chosenLines.isEmpty() && chosenPois.isEmpty() && chosenComposites.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The descriptor goes through Java serialization, which is why the read side casts it
        // back.
        parcel.writeSerializable(pluginDescriptor)
        parcel.writeInt(terrainId)

        parcel.writeInt(chosenPolygons.size)
        for (number in chosenPolygons) {
            parcel.writeInt(number)
        }

        parcel.writeInt(chosenLines.size)
        for (number in chosenLines) {
            parcel.writeInt(number)
        }

        parcel.writeInt(chosenPois.size)
        for (number in chosenPois) {
            parcel.writeInt(number)
        }

        parcel.writeInt(chosenComposites.size)
        for (number in chosenComposites) {
            parcel.writeInt(number)
        }
    }

    companion object CREATOR : Parcelable.Creator<AreaChoosingResult> {
        override fun createFromParcel(parcel: Parcel): AreaChoosingResult {
            // Arguments are evaluated left to right, matching the write order. For each list the
            // range end reads the count once, and the loop then reads that many ints, so a count
            // of 2 followed by 5 and 9 gives [5, 9].
            return AreaChoosingResult(
                parcel.readSerializable() as MissionPluginDescriptor,
                parcel.readInt(),
                mutableListOf<Int>().apply { for (i in 0 until parcel.readInt()) { add(parcel.readInt()) } },
                mutableListOf<Int>().apply { for (i in 0 until parcel.readInt()) { add(parcel.readInt()) } },
                mutableListOf<Int>().apply { for (i in 0 until parcel.readInt()) { add(parcel.readInt()) } },
                mutableListOf<Int>().apply { for (i in 0 until parcel.readInt()) { add(parcel.readInt()) } },
            )
        }

        override fun newArray(size: Int): Array<AreaChoosingResult?> {
            return arrayOfNulls(size)
        }
    }
}
