/*
 * Arranges slider items in one horizontal row in adapter order, not reversed.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.layoutmanager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class GallerySliderLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false)
