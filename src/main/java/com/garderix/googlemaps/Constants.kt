/*
 * Holds one constant, the provider name "Google", for this map package.
 */
package com.garderix.googlemaps

const val PROVIDER_NAME = "Google"
