/*
 * Models a loading indicator as either hidden or visible with its text.
 */
package com.garderix.planner.screens.main.viewmodel

sealed class LoadingViewState {
    object Gone : LoadingViewState()
    class Visible(val text: String) : LoadingViewState()
}
