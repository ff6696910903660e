/*
 * Keeps a back stack of internal destinations and posts each navigation's destination on the event
 * bus. External destinations are posted and logged but never recorded. Readers never see an empty
 * stack: it starts with Onboarding, and peeking an emptied stack refills it. All access locks
 * navStack, and nested calls re-enter that lock.
 */
package com.garderix.planner.services.navigation

import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.services.eventbus.DhEventBus
import java.util.Stack
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    override val userProgressRepository: UserProgressRepository,
) : NavigationManager {

    private val navStack = Stack<InternalDestination>()

    /**
     * Must follow the navStack declaration, since initialisers and init blocks run in source
     * order.
     */
    init {
        resetStack()
    }

    override val previousDestination: Destination?
        get() = synchronized(navStack) {
            val currentList = navStack.toList()
            // For example, [Onboarding, A, B] gives A; a single entry gives null.
            currentList.takeIf { it.size > 1 }?.get(currentList.lastIndex - 1)
        }

    override val allPreviousDestinations: Stack<InternalDestination>
        get() = synchronized(navStack) {
            // The live stack is returned, not a copy.
            if (navStack.size > 1) navStack else Stack()
        }

    override fun navigate(destination: Destination) {
        navigate(destination, false, true)
    }

    override fun navigateWithoutSaving(destination: Destination) {
        navigate(destination, false, false)
    }

    override fun navigateWithPopBack(destination: Destination) {
        synchronized(navStack) {
            // For [A, B, C, D] and name B, the backward walk stops at nextIndex 1; four minus one
            // pops leave [A], and then B is pushed anew.
            val destinationIndex = navStack.listIterator(navStack.size).let {
                var index = -1
                while (it.hasPrevious()) {
                    if (it.previous().name == destination.name) {
                        index = it.nextIndex()
                        break
                    }
                }
                index
            }
            // No match posts nothing. A bottom match empties the stack, so the peek inside
            // navigate refills it with Onboarding before comparing.
            if (destinationIndex != -1) {
                val deleteDestinationsCount = navStack.size - destinationIndex
                repeat(deleteDestinationsCount) {
                    navStack.pop()
                }
                navigate(destination)
            }
        }
    }

    private fun navigate(destination: Destination, isBack: Boolean, putToStack: Boolean) {
        synchronized(navStack) {
            // Plain navigate skips a destination equal to the top; back and unsaved navigations
            // always post, and only saved internal destinations are pushed.
            if (destination != peekDestination() || isBack || !putToStack) {
                Logger.log(LogMessage.Navigation(destination.name))
                if (destination is InternalDestination) {
                    if (!isBack && putToStack) {
                        navStack.push(destination)
                    }
                }
                eventBus.postEvent(destination)
            }
        }
    }

    override fun goBack() {
        synchronized(navStack) {
            // A top entry that refuses back navigation blocks goBack, and a lone root entry is
            // never popped.
            if (!peekDestination().allowsBackNavigation()) {
                return
            }
            if (navStack.size > 1) {
                navStack.pop()
                // The stack keeps the uncleaned entry; only the cleaned copy is posted.
                navigate(peekDestination().cleanForBackNavigation(), true, true)
            }
        }
    }

    override fun resetStack() {
        synchronized(navStack) {
            navStack.clear()
            navStack.add(Onboarding())
        }
    }

    override fun peekDestination(): InternalDestination {
        synchronized(navStack) {
            if (navStack.isEmpty()) {
                resetStack()
            }
            return navStack.peek()
        }
    }

    override fun popDestination(): InternalDestination {
        synchronized(navStack) {
            // Keeps the last entry and returns it instead; popping posts nothing.
            return if (navStack.size <= 1) {
                peekDestination()
            } else {
                navStack.pop()
            }
        }
    }

}
