/*
 * Registers LoadFlightsViewModelImpl with Hilt's view model lookup through two modules keyed by
 * the same class. KeyModule, in the activity-retained component, adds the class to the key set.
 * BindsModule, in the view model component, maps that key to the injected instance as a ViewModel.
 * The outer class is only a container with a private constructor.
 */
package com.garderix.planner.screens.menu.loadflights.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoadFlightsViewModelImpl_HiltModules {
    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(LoadFlightsViewModelImpl.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The entry's meaning lies in its class key; true is only the map value.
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
        @LazyClassKey(LoadFlightsViewModelImpl.class)
        @HiltViewModelMap
        public abstract ViewModel binds(LoadFlightsViewModelImpl input);
    }

    private LoadFlightsViewModelImpl_HiltModules() {
    }
}
