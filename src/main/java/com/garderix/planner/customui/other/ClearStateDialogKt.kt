package com.garderix.planner.customui.other
