/*
 * Abstract base taking a RootSpiDataHandler; behaves exactly like RootSpiToApiAdapter.
 */
package com.garderix.core.implementation.adapters

abstract class RootDataSpiToApiAdapter(
    dataHandler: RootSpiDataHandler,
) : RootSpiToApiAdapter()
