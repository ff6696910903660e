/*
 * Lists the kinds of external storage, with an UNKNOWN case besides them.
 */
package com.garderix.planner.entities

enum class ExternalStorageType { SD_CARD, USB_DRIVE, UNKNOWN }
