/*
 * Pairs a confirmation dialog type with the data it shows.
 */
package com.garderix.djiv5.entities

import com.garderix.core.common.entities.fpv.FpvConfirmationDialogData

data class FpvConfirmationDialogState(
    val type: FpvConfirmationDialogType,
    val data: FpvConfirmationDialogData,
)
