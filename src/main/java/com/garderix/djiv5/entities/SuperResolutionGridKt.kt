/*
 * Converts the SDK's DoubleRect4Sides to and from SuperResolutionGrid, copying left, top, right
 * and bottom unchanged.
 */
package com.garderix.djiv5.entities

import dji.sdk.keyvalue.value.common.DoubleRect4Sides

fun DoubleRect4Sides.toSuperResolutionGrid() = SuperResolutionGrid(this.left, this.top, this.right, this.bottom)
fun SuperResolutionGrid.toDoubleRect4Sides() = DoubleRect4Sides(this.left, this.top, this.right, this.bottom)
