/*
 * Empty interface that exposes the progress tracker without any callable members.
 */
package com.garderix.planner.model.missionprogress

interface MissionProgressManager
