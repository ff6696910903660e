/*
 * Supplies an InspectionOptionsHandler to whatever code asks for one.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

interface InspectionOptionsHandlerProvider {
    fun provideInspectionOptionsHandler(): InspectionOptionsHandler
}
