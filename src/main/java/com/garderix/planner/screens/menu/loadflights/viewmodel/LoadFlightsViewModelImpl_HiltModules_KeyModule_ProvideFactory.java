/*
 * Adapts KeyModule.provide to Dagger's Factory interface. create returns one shared instance, and
 * get boxes the boolean from provide.
 */
package com.garderix.planner.screens.menu.loadflights.viewmodel;

import dagger.internal.Factory;

public final class LoadFlightsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get()  {
        return provide();
    }

    public static LoadFlightsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return LoadFlightsViewModelImpl_HiltModules.KeyModule.provide();
    }

    /**
     * The holder creates INSTANCE on first use of create, exactly once, through JVM class
     * initialisation.
     */
    private static final class InstanceHolder {
        static final LoadFlightsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoadFlightsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
    }
}
