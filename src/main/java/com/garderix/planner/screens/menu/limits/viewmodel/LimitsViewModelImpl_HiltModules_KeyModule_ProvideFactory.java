/*
 * Adapts KeyModule.provide to Dagger's Factory interface. create returns a single shared instance,
 * and get boxes the boolean that provide returns.
 */
package com.garderix.planner.screens.menu.limits.viewmodel;

import dagger.internal.Factory;

public final class LimitsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get()  {
        return provide();
    }

    public static LimitsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return LimitsViewModelImpl_HiltModules.KeyModule.provide();
    }

    /**
     * INSTANCE is built lazily, the first time create touches this holder, and only once, through
     * JVM class initialisation.
     */
    private static final class InstanceHolder {
        static final LimitsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new LimitsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
    }
}
