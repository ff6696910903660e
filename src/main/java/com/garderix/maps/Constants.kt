/*
 * Names of three map providers, held as compile-time string constants.
 */
package com.garderix.maps

const val PROVIDER_NAME_GOOGLE = "Google"
const val PROVIDER_NAME_MAPBOX = "Mapbox"
const val PROVIDER_NAME_HERE = "Here"
