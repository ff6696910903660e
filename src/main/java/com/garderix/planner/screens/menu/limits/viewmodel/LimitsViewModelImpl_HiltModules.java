package com.garderix.planner.screens.menu.limits.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LimitsViewModelImpl_HiltModules {
    /**
     * The true value is unused. The entry marks LimitsViewModelImpl as keyed, and it must name the
     * same class as BindsModule.
     */
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(LimitsViewModelImpl.class)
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
        @LazyClassKey(LimitsViewModelImpl.class)
        public abstract ViewModel binds(LimitsViewModelImpl input);
    }

    private LimitsViewModelImpl_HiltModules() {
    }
}
