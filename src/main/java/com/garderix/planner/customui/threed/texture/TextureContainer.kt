/*
 * Contract for owning the tile texture renderers: compiling their program, swapping tile sets when
 * the drawer state changes, and iterating the renderers for drawing.
 */
package com.garderix.planner.customui.threed.texture

import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.opengl.renderers.texture.TextureRenderer

interface TextureContainer {
    fun clearTextures()
    fun compileTextureProgram()
    fun forEachTexture(action: (TextureRenderer) -> Unit)
    fun initNewTilesIfUpdatedInState(drawerState: ThreeDDrawerState)
    fun isLoadingNewTiles(drawerState: ThreeDDrawerState): Boolean
}
