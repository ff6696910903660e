/*
 * Wraps KeyModule.provide as a Dagger Factory. create hands out a single shared instance, and get
 * returns the boolean from provide, boxed as Boolean.
 */
package com.garderix.planner.screens.menu.instructions.viewmodel;

import dagger.internal.Factory;

public final class InstructionsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get()  {
        return provide();
    }

    public static InstructionsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return InstructionsViewModelImpl_HiltModules.KeyModule.provide();
    }

    /**
     * The holder class delays creating INSTANCE until create first touches it, and JVM class
     * initialisation makes that creation happen once.
     */
    private static final class InstanceHolder {
        static final InstructionsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstructionsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
    }
}
