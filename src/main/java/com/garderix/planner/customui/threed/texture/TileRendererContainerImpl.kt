/*
 * Keeps the texture renderers for the current set of map tiles, loads new tiles as the drawer
 * state changes and reports when a whole set has arrived. initNewTilesIfUpdatedInState compares
 * the incoming state with the one from lastStateProvider. When the tile set differs, it records
 * the new identity hash and clears the old renderers, then starts one loader per new tile. Loaders
 * call back asynchronously, and a renderer is kept only if its set's hash still matches
 * currentTilesetHash. onAllTilesLoaded runs when the kept count reaches the batch total. Loaders
 * copy the program id when they are created, so compileTextureProgram has to run before tiles are
 * loaded.
 */
package com.garderix.planner.customui.threed.texture

import android.content.Context

import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.customui.threed.ThreeDMapTile
import com.garderix.planner.opengl.OpenGLProgramGenerationUtil
import com.garderix.planner.opengl.SimulatorBounds
import com.garderix.planner.opengl.renderers.texture.TextureHandleCache
import com.garderix.planner.opengl.renderers.texture.TextureHandleCacheImpl
import com.garderix.planner.opengl.renderers.texture.TextureRenderer

class TileRendererContainerImpl(
    private val context: Context?,
    private val boundsProvider: () -> SimulatorBounds?,
    private val lastStateProvider: () -> ThreeDDrawerState?,
    private val onAllTilesLoaded: () -> Unit
) : TextureContainer {
    /**
     * GL program id; it stays 0 until compileTextureProgram runs.
     */
    private var textureProgram = 0
    /**
     * Shared by every loader made here and kept across tile sets; it is emptied only by
     * clearTextures, once it holds 256 or more handles.
     */
    private val textureHandleCache: TextureHandleCache = makeTextureHandleCache()

    private val tileTextures: MutableList<TextureRenderer> = ArrayList()
    /**
     * Identity hash of the tile set being shown; addTexture drops renderers that carry any other
     * hash.
     */
    private var currentTilesetHash = 0

    override fun compileTextureProgram() {
        textureProgram = OpenGLProgramGenerationUtil.compileAndLinkTextureProgram()
        // Flags every renderer that already exists through setNeedsUpdate once the new program is
        // linked.
        setTexturesNeedUpdate()
    }

    @Synchronized
    override fun clearTextures() {
        tileTextures.forEach { it.clear() }
        tileTextures.clear()
        // Runs while this instance's lock is held, because the method is @Synchronized.
        clearTextureHandleCacheIfExceedingMaxSize()
    }

    @Synchronized
    override fun forEachTexture(action: (TextureRenderer) -> Unit) {
        tileTextures.forEach { action(it) }
    }

    override fun initNewTilesIfUpdatedInState(drawerState: ThreeDDrawerState) {
        // This local shadows the field; the field changes only inside
        // switchToTilesWithNewHashAndClearOldOnes.
        val currentTilesetHash = drawerState.tileState.tileStateIdentityHash
        if (isLoadingNewTiles(drawerState)) {
            switchToTilesWithNewHashAndClearOldOnes(currentTilesetHash)
        }
        // Loads only the tiles that getNewTiles reports against the last state, so tiles already
        // shown are not fetched again.
        for (tile in getTilesToLoad(drawerState)) initMapTile(tile, drawerState)
    }

    override fun isLoadingNewTiles(drawerState: ThreeDDrawerState): Boolean {
        val lastTiles = lastStateProvider()?.tileState

        // With no last state this returns true, so the first state always resets the set before
        // loading.
        return !(lastTiles != null && lastTiles.isLoadingTheSameTiles(drawerState.tileState))
    }

    private fun setTexturesNeedUpdate() {
        forEachTexture { it.setNeedsUpdate() }
    }

    private fun clearTextureHandleCacheIfExceedingMaxSize() {
        if (textureHandleCache.getSize() >= MAX_NUMBER_OF_TEXTURE_HANDLES) {
            textureHandleCache.clear()
        }
    }

    private fun switchToTilesWithNewHashAndClearOldOnes(newTilesetHash: Int) {
        currentTilesetHash = newTilesetHash
        clearTextures()
    }


    private fun getTilesToLoad(drawerState: ThreeDDrawerState): List<ThreeDMapTile> {
        val previouslyDisplayedMapState = lastStateProvider()
        return drawerState.tileState.getNewTiles(previouslyDisplayedMapState?.tileState)
    }

    private fun initMapTile(tile: ThreeDMapTile, drawerState: ThreeDDrawerState) {
        makeTileRendererLoader(tile).loadTile { tileRenderer ->
            // This counts the renderers added for the current set, so onAllTilesLoaded fires once,
            // when the last tile of the batch arrives.
            val allLoaded = synchronized(this) {
                // Uses the hash of the drawerState captured when loading began, so a callback from
                // a replaced set is ignored by addTexture.
                addTexture(tileRenderer, getTileSetHash(drawerState))
                areAllTilesLoaded(drawerState)
            }
            if (allLoaded) {
                onAllTilesLoaded()
            }
        }
    }

    private fun areAllTilesLoaded(drawerState: ThreeDDrawerState): Boolean {
        val loadedTilesCount = tileTextures.size
        val totalTilesCount = getTotalsTilesCount(drawerState)
        // With totalTilesInBatchCount 12, the set counts as complete when the 12th renderer of the
        // current set has been added.
        return getTileSetHash(drawerState) == currentTilesetHash &&
            loadedTilesCount == totalTilesCount // all tiles loaded
    }

    private fun getCurrentTileIndex(drawerState: ThreeDDrawerState): Int = drawerState.tileState.tiles.size - 1
    private fun getTotalsTilesCount(drawerState: ThreeDDrawerState): Int = drawerState.tileState.totalTilesInBatchCount
    private fun getTileSetHash(drawerState: ThreeDDrawerState): Int = drawerState.tileState.tileStateIdentityHash

    /**
     * The JVM lock is reentrant, so the synchronized block in initMapTile can call this while
     * already holding the lock.
     */
    @Synchronized
    private fun addTexture(shape: TextureRenderer, tileSetHash: Int) {
        // Discards renderers that arrive after the set they belong to has been replaced.
        if (tileSetHash != currentTilesetHash) return
        this.tileTextures.add(shape)
    }

    private fun makeTileRendererLoader(tile: ThreeDMapTile): TileRendererLoader {
        // Each tile gets its own loader, which takes the current program id and shares this
        // container's handle cache.
        return TileRendererLoaderImpl(
            tile = tile,
            textureProgram = textureProgram,
            context = context,
            boundsProvider = boundsProvider,
            textureHandlerCache = textureHandleCache,
        )
    }

    private fun makeTextureHandleCache(): TextureHandleCache {
        return TextureHandleCacheImpl()
    }

    companion object {
        /**
         * Handle count at or above which clearTextures empties the shared cache.
         */
        private const val MAX_NUMBER_OF_TEXTURE_HANDLES = 256
    }
}
