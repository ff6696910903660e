/*
 * Shows at most one of three colored buttons, chosen by a State value. setup stores the data for
 * each color and enters the initial state. updateState then swaps the visible button, wires its
 * click to run the data's action and go to the next state, and may post a timed return to the
 * previous state on the main-thread handler. Each change of state is reported to the callback
 * passed to setup.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.planner.databinding.StateButtonViewBinding
import com.garderix.planner.entities.statebutton.State
import com.garderix.planner.entities.statebutton.StateButtonData

class StateButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = StateButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only WHITE, ACCENT and GREEN are ever put here, so NO_BUTTON never has data.
     */
    private val states = HashMap<State, StateButtonData>()
    private val stateButtonHandler = Handler(Looper.getMainLooper())
    /**
     * The one pending delayed state change, kept so it can be removed from the handler when the
     * state changes again.
     */
    private var lastDelayedAction: Runnable? = null
    private var updateStateAction: ((State) -> Unit)? = null
    private var currentState: State = State.NO_BUTTON

    fun setup(
        whiteButtonData: StateButtonData?,
        accentButtonData: StateButtonData?,
        greenButtonData: StateButtonData?,
        initState: State,
        updateStateAction: ((State) -> Unit)?
    ) {
        // Drops any delayed change from an earlier setup so it cannot fire against the new data.
        cancelLastDelayedAction()
        states.clear()
        this.updateStateAction = updateStateAction

        whiteButtonData?.let { buttonData ->
            binding.whiteButton.setText(buttonData.textResId)
            states[State.WHITE] = buttonData
        }

        accentButtonData?.let { buttonData ->
            binding.accentButton.setText(buttonData.textResId)
            states[State.ACCENT] = buttonData
        }

        greenButtonData?.let { buttonData ->
            binding.greenButton.setText(buttonData.textResId)
            states[State.GREEN] = buttonData
        }

        // The shown state is left first, so that the initial state is entered again with the new data.
        hideAllButtons()
        currentState = State.NO_BUTTON

        val buttonData = states[initState]
        if (buttonData != null) {
            if (buttonData.previousStateDelayParam != null && buttonData.previousStateDelayParam.previousStateOnSetup != null) {
                // we ignore init state
                //we show previous state and after delay
                //we change state to init state
                updateState(buttonData.previousStateDelayParam.previousStateOnSetup)
                // updateState may just have posted a return to NO_BUTTON for the previous state.
                // Removing it here leaves only the switch to initState scheduled.
                cancelLastDelayedAction()
                val showInitAction = Runnable {
                    lastDelayedAction = null
                    updateState(initState)
                }
                stateButtonHandler.postDelayed(showInitAction, buttonData.previousStateDelayParam.delayTimeMillis)
                lastDelayedAction = showInitAction
            } else {
                updateState(initState)
            }
        } else {
            // currentState is already NO_BUTTON, so updateState does nothing here, and the
            // callback is called directly to report the state.
            updateState(State.NO_BUTTON)
            updateStateAction?.invoke(currentState)
        }
    }

    fun updateState(state: State, animateButtons: Boolean = false) {
        var updatedState = state
        val prevState = currentState
        // Entering the current state again does nothing: the listener is not rewired and the
        // callback is not called.
        if (prevState != state) {
            cancelLastDelayedAction()

            val buttonData = states[state]

            if (buttonData != null) {
                val nextButton = getButtonByState(state)
                val currentButton = getButtonByState(currentState)

                if(animateButtons) {
                    currentButton?.hide()
                    nextButton?.show()
                } else {
                    currentButton?.visibility = View.GONE
                    nextButton?.visibility = View.VISIBLE
                }

                // Example: entering GREEN from WHITE with a delay of 2000 ms shows green, then
                // switches back to WHITE after 2000 ms unless another change cancels it first.
                if (buttonData.previousStateDelayParam != null) {
                    // return to the previous state after the delay
                    val updateAction = Runnable {
                        lastDelayedAction = null
                        updateState(prevState)
                    }
                    stateButtonHandler.postDelayed(updateAction, buttonData.previousStateDelayParam.delayTimeMillis)
                    lastDelayedAction = updateAction
                }

                // The listener is set again on each entry so that it uses this state's data. The
                // pending return is cancelled before the animated move to the next state.
                nextButton?.setOnClickListener {
                    buttonData.action?.invoke()
                    cancelLastDelayedAction()
                    buttonData.nextState?.let { nextState ->
                        updateState(nextState, true)
                    }
                }
            }
            else {
                if (state == State.NO_BUTTON) {
                    hideAllButtons(animateButtons)
                }
                else {
                    // unknown state: keep the current one
                    updatedState = prevState
                }
            }
            // For an unknown state, updatedState is still prevState, so the callback is called
            // with the unchanged state.
            currentState = updatedState
            updateStateAction?.invoke(currentState)
        }
    }

    private fun getButtonByState(state: State): ColorButton? {
        return when(state) {
            State.NO_BUTTON -> null
            State.WHITE -> binding.whiteButton
            State.ACCENT -> binding.accentButton
            State.GREEN -> binding.greenButton
        }
    }

    /**
     * lastDelayedAction keeps its reference after removal. Removing a Runnable that has already
     * run, or was already removed, has no effect on the Handler.
     */
    private fun cancelLastDelayedAction() {
        lastDelayedAction?.let { action ->
            stateButtonHandler.removeCallbacks(action)
        }
    }

    /**
     * Without animation, the buttons are set to GONE at once. With animation, each button's hide
     * is used instead.
     */
    private fun hideAllButtons(animateButtons: Boolean = false) {
        if (animateButtons) {
            binding.whiteButton.hide()
            binding.accentButton.hide()
            binding.greenButton.hide()
            return
        }
        binding.whiteButton.visibility = View.GONE
        binding.accentButton.visibility = View.GONE
        binding.greenButton.visibility = View.GONE
    }
}
