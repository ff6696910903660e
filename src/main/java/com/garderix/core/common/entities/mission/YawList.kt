/*
 * Holds a non-empty, ordered list of yaws and works out a middle yaw once, when the object is
 * built. For a single entry the middle yaw is that entry; otherwise Yaw.findMidYaw takes only the
 * first and last entries. Rotate and replace never change the object. They return new YawList
 * instances built around the middle yaw.
 */
package com.garderix.core.common.entities.mission

import com.garderix.shared.entities.Yaw

import java.io.Serializable
import kotlin.math.min

class YawList( val yaws: List<Yaw>) : Serializable {
	companion object {
		val NORTH: YawList = YawList( listOf(Yaw.NORTH))
	}

	val midYaw: Yaw

	init {
		// Rejecting an empty list here keeps firstYaw, lastYaw and the indexing below from going
		// out of range.
		if (yaws.isEmpty()) {
			throw RuntimeException("Must provide at least one yaw.")
		}
		this.midYaw = if (this.yaws.size == 1) yaws[0] else Yaw.findMidYaw(this.yaws[0], this.yaws[this.yaws.size - 1])
	}

	constructor (singleYaw: Yaw) : this( listOf(singleYaw))

	val size: Int
		get() = yaws.size

	val firstYaw: Yaw
		get() = yaws[0]

	val lastYaw: Yaw
		get() = yaws[yaws.size - 1]

	// NOTE: rotates the list so that the middle yaw points in the provided direction
	fun rotate(newYaw: Yaw): YawList {
		return if (size == 1) {
			YawList(newYaw)
		} else YawList(rotateYaws(newYaw))
	}

	fun replaceWithSingle(): YawList {
		return if (size == 1) {
			this
		} else YawList(midYaw)
	}

	/**
	 * Any count of one or less gives the middle yaw alone. The total span is capped at 180
	 * degrees, so with 10 yaws and 30 degrees the span is 180 and the ends sit 90 degrees either
	 * side of the middle.
	 */
	fun replaceWithMultiple(yawCount: Int, deltaDegrees: Double): YawList {
		if (yawCount <= 1) {
			return YawList(midYaw)
		}
		val degrees = min(180.0, yawCount * deltaDegrees)
		val leftYaw = midYaw.rotate(-degrees / 2)
		val rightYaw = midYaw.rotate(degrees / 2)
		return YawList(
				Yaw.computeIntervalYaws(
						leftYaw,
						rightYaw,
						deltaDegrees,
						yawCount
				)
		)
	}

	private fun rotateYaws(newYaw: Yaw): List<Yaw> {
		// Every yaw turns by the same amount, so their spacing is kept. For example, a middle yaw
		// of 90 and a new yaw of 120 turn each entry by 30.
		val rotation = newYaw.clockwiseFromNorthDegrees - midYaw.clockwiseFromNorthDegrees
		return yaws
				.map {it.rotate(rotation)}
				.toList()
	}

	fun equalsWithEpsilon(other: YawList, epsilon: Double): Boolean {
		// Entries are compared pairwise in list order, so the same yaws in a different order do
		// not match.
		if (size != other.size) {
			return false
		}

		val thisYaws: List<Yaw> = yaws
		val otherYaws: List<Yaw> = other.yaws
		val yawsCount = thisYaws.size
		for (i in 0 until yawsCount) {
			if (!thisYaws[i].equalsWithEpsilon(otherYaws[i], epsilon)) {
				return false
			}
		}
		return true
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) return false

		other as YawList

		return yaws == other.yaws
	}

	override fun hashCode(): Int {
		return yaws.hashCode()
	}

	override fun toString(): String {
		// The constructor ensures there is at least one yaw, so reduce always has an element to
		// start from.
		return yaws
				.map {it.toString()}
				.reduce { acc, item -> "$acc, $item" }
	}
}
