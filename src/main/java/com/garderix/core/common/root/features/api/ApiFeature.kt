/*
 * Memberless marker type for capabilities that SupportsApiFeatures looks up by class.
 */
package com.garderix.core.common.root.features.api

interface ApiFeature
