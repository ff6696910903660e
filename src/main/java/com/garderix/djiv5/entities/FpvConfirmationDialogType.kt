package com.garderix.djiv5.entities

/**
 * Each dialog that needs user confirmation gets its own entry here.
 */
enum class FpvConfirmationDialogType {
    /**
     * Used when the user has to confirm the change of file format.
     */
    FILE_FORMAT_CHANGE,
}
