package com.garderix.planner.screens.menu.loadflights.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoadFlightsViewModelImpl_HiltModules {
    /**
     * The true value is unused. The entry marks LoadFlightsViewModelImpl as keyed, and it must
     * name the same class as BindsModule.
     */
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(LoadFlightsViewModelImpl.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    abstract public static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(LoadFlightsViewModelImpl.class)
        public abstract ViewModel binds(LoadFlightsViewModelImpl input);
    }

    private LoadFlightsViewModelImpl_HiltModules() {
    }
}
