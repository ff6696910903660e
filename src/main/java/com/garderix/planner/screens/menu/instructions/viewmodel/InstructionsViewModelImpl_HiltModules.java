/*
 * Registers InstructionsViewModelImpl with Hilt's view model lookup through two Dagger modules
 * that must use the same class key. KeyModule, installed in the activity-retained component, adds
 * the class to the key set. BindsModule, installed in the view model component, maps that same key
 * to the injected instance typed as ViewModel. The outer class only groups the two modules and
 * cannot be instantiated.
 */
package com.garderix.planner.screens.menu.instructions.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InstructionsViewModelImpl_HiltModules {
    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(InstructionsViewModelImpl.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The map key carries the information here; true is only the value stored for it.
            return true;
        }
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    abstract public static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(InstructionsViewModelImpl.class)
        @HiltViewModelMap
        public abstract ViewModel binds(InstructionsViewModelImpl input);
    }

    private InstructionsViewModelImpl_HiltModules() {
    }
}
