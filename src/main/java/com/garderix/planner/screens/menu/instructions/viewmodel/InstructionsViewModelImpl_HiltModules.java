package com.garderix.planner.screens.menu.instructions.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * The two modules below must key the same class. Otherwise the key set and the view model map fall
 * out of step.
 */
public final class InstructionsViewModelImpl_HiltModules {
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The true value carries no meaning. The entry only marks InstructionsViewModelImpl as
         * present in the key set.
         */
        @Provides
        @IntoMap
        @LazyClassKey(InstructionsViewModelImpl.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    abstract public static class BindsModule {
        private BindsModule() {
        }

        /**
         * Puts the instance into the ViewModel map under the same class key that KeyModule uses.
         */
        @Binds
        @IntoMap
        @LazyClassKey(InstructionsViewModelImpl.class)
        public abstract ViewModel binds(InstructionsViewModelImpl input);
    }

    private InstructionsViewModelImpl_HiltModules() {
    }
}
