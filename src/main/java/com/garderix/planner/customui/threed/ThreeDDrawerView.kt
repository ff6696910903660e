/*
 * currentState is the one value shared by the UI thread and the GL thread: setState and the tools
 * write it on the UI thread, the renderer reads it once per frame, and the gesture handler reads
 * it through a lambda. The surface renders only on demand, so every change ends in requestRender,
 * either directly or through the scene manager's callback. Scene rebuilds are queued onto the GL
 * thread, and once the scene bounds are known the map tile loader is asked for tiles; the tile
 * states it reports come back through setState as a copy with the new tileState.
 */
package com.garderix.planner.customui.threed

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLES31
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.planner.R
import com.garderix.planner.databinding.View3dDrawerBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.entities.ThreeDExtraButtons
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.opengl.OpenGLCamera
import com.garderix.planner.opengl.renderers.ShapeRenderer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.PublishProcessor
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The 3D view of a site: areas, missions, the drone and the map tiles under them, drawn with
 * OpenGL from the [ThreeDDrawerState] it is given. Touch gestures move the camera; every camera
 * change made here is reported through [stateChangeFlow] and the state change listeners, so the
 * owner can keep the camera in the state it hands back.
 */
class ThreeDDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives each reported state on the UI thread, since notifyStateChanged posts the calls.
     */
    interface StateChangeListener {
        fun onStateChanged(state: ThreeDDrawerState)
    }

    private val binding = View3dDrawerBinding.inflate(LayoutInflater.from(context), this, true)

    private val stateChangeProcessor = PublishProcessor.create<ThreeDDrawerState>()
    /**
     * Keeps only the newest state while a subscriber is slower than the gestures that produce
     * them.
     */
    val stateChangeFlow: Flowable<ThreeDDrawerState> = stateChangeProcessor.onBackpressureLatest()
    private val stateChangeListeners = mutableListOf<StateChangeListener>()

    /**
     * Volatile because the GL thread reads it in onDrawFrame and onSurfaceCreated while the UI
     * thread replaces it.
     */
    @Volatile
    private var currentState: ThreeDDrawerState = ThreeDDrawerState(DroneDisplayingData(updateMissionsForPosition = false))

    /**
     * The callback lets the scene manager ask for a frame when its content changes, as the surface
     * does not redraw by itself.
     */
    private val sceneManager = ThreeDDrawerSceneManager(context) { binding.glSurfaceView.requestRender() }
    /**
     * The handler reads the live state through the lambda, not a copy taken here, and reports each
     * camera move back.
     */
    private val gestureHandler = ThreeDDrawerViewGestureHandler(context, { currentState }) { onCameraChangedByUser() }

    /**
     * Column-major 4x4 matrices as used by android.opengl.Matrix; they are filled and read on the
     * GL thread.
     */
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)
    /**
     * Homogeneous point: w of 1 lets the view matrix's translation apply to the light position.
     */
    private val lightPositionInEyeSpace = FloatArray(4)

    private var mapTileLoader: MapTileLoader? = null
    private val tileLoaderDisposables = CompositeDisposable()

    /**
     * The steps of the 3D intro that point at this view's own tools.
     */
    val instructions: List<IntroInstruction>
        get() = listOf(
            IntroInstruction(
                binding.bCompass,
                context.getString(R.string.rotate_north),
                context.getString(R.string.rotate_north_instructions)
            )
        )

    private val renderer = object : GLSurfaceView.Renderer {
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            // The same value for red, green and blue gives the light gray background.
            GLES31.glClearColor(BACKGROUND_GRAY, BACKGROUND_GRAY, BACKGROUND_GRAY, 1f)
            GLES31.glEnable(GLES31.GL_DEPTH_TEST)
            // LEQUAL lets a fragment at the same depth as one already drawn still pass, so a later
            // shape can draw over an earlier one at that depth.
            GLES31.glDepthFunc(GLES31.GL_LEQUAL)
            // A new surface has a new GL context, so the programs are compiled again and the
            // current state is rebuilt with them.
            sceneManager.compilePrograms()
            sceneManager.computeBoundsAndDisplayNewState(currentState)
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            GLES31.glViewport(0, 0, width, height)
            // With a zero height the projection matrix keeps its previous value.
            if (height > 0) {
                OpenGLCamera.computeFrustumFor3RdPersonView(projectionMatrix, width, height)
            }
        }

        override fun onDrawFrame(gl: GL10?) {
            GLES31.glClear(GLES31.GL_COLOR_BUFFER_BIT or GLES31.GL_DEPTH_BUFFER_BIT)
            val state = currentState
            // The state is read once so the whole frame uses a single camera even if the UI thread
            // replaces currentState meanwhile.
            val cameraViewMatrix = initViewMatrix(state.cameraState)
            System.arraycopy(cameraViewMatrix, 0, viewMatrix, 0, 16)
            // mvp is projection times view with no model matrix; the model rotation reaches each
            // shape as the angle argument instead.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
            // Lighting is done in eye space, so the world light position is moved there with the
            // same view matrix.
            Matrix.multiplyMV(lightPositionInEyeSpace, 0, viewMatrix, 0, LIGHT_POSITION_IN_WORLD_SPACE, 0)
            val angle = state.cameraState.modelRotationAngle

            // Opaque shapes first, with depth writes on.
            GLES31.glDisable(GLES31.GL_BLEND)
            GLES31.glDepthMask(true)
            // Ground shapes go first, then textures and the rest, each drawn over what is already
            // in the depth buffer.
            drawAll(sceneManager.getGroundShapes(), angle)
            sceneManager.forEachTexture { it.draw(angle, viewMatrix, mvpMatrix, projectionMatrix, lightPositionInEyeSpace) }
            drawAll(sceneManager.getAreaShapes(), angle)
            drawAll(sceneManager.getMissionShapes(), angle)
            drawAll(sceneManager.getRecordedMissionShapes(), angle)
            drawAll(sceneManager.getCurrentMissionShapes(), angle)
            drawAll(sceneManager.getDroneHomePositionShapes(), angle)
            drawAll(sceneManager.getDronePositionShapes(), angle)
            drawAll(sceneManager.getVirtualDronePositionShapes(), angle)
            // The POI renderer can be absent, and then no POIs are drawn.
            sceneManager.getPoiShapesRenderer()?.draw(angle, viewMatrix, mvpMatrix, projectionMatrix, lightPositionInEyeSpace)

            // Then the see-through ones, blended over the rest without hiding each other.
            GLES31.glEnable(GLES31.GL_BLEND)
            GLES31.glBlendFunc(GLES31.GL_SRC_ALPHA, GLES31.GL_ONE_MINUS_SRC_ALPHA)
            // Transparent shapes are still depth-tested against the opaque ones but write no
            // depth, so one does not cut away another drawn after it.
            GLES31.glDepthMask(false)
            drawAll(sceneManager.getTransparentMissionShapes(), angle)
            drawAll(sceneManager.getRecordedMissionTransparentShapes(), angle)
            drawAll(sceneManager.getCurrentMissionTransparentShapes(), angle)
            // Depth writes must be on again before the next frame, because glClear of the depth
            // buffer is masked by glDepthMask and would otherwise leave the old depths.
            GLES31.glDepthMask(true)
            GLES31.glDisable(GLES31.GL_BLEND)
        }

        private fun drawAll(shapes: List<ShapeRenderer>, angle: Float) {
            shapes.forEach { it.draw(angle, viewMatrix, mvpMatrix, projectionMatrix, lightPositionInEyeSpace) }
        }
    }

    init {
        binding.glSurfaceView.setEGLContextClientVersion(GL_ES_VERSION)
        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil buffer.
        binding.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        binding.glSurfaceView.setRenderer(renderer)
        // Frames are drawn only on requestRender, which is why every state or camera change ends
        // with one.
        binding.glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        setupTouch()
        setupTools()
        setExtraButtons(ThreeDExtraButtons.NONE)
        binding.sliderContainer.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouch() {
        // The handler's return value decides whether the event is consumed.
        binding.glSurfaceView.setOnTouchListener { _, event -> gestureHandler.onTouchEvent(event) }
    }

    private fun setupTools() {
        // The compass turns the model back so that north faces up.
        binding.bCompass.setOnClickListener {
            // This changes the camera state held by currentState in place rather than replacing
            // the state, then reports it like a gesture.
            currentState.cameraState.modelRotationAngle = 0f
            onCameraChangedByUser()
        }
        binding.bPanRotate.setOnClickListener {
            // Only the mode flag changes; the scene is not rebuilt, so no render is requested.
            currentState = currentState.copy(rotateModeOn = !currentState.rotateModeOn)
            updateToolIcons()
            notifyStateChanged()
        }
        updateToolIcons()
    }

    private fun updateToolIcons() {
        // The compass icon turns opposite to the model, so it keeps pointing at north on screen.
        binding.ivCompass.rotation = -currentState.cameraState.modelRotationAngle
        binding.bPanRotate.setSrc(if (currentState.rotateModeOn) R.drawable.ic_rotate_tool else R.drawable.ic_pan_tool)
    }

    private fun onCameraChangedByUser() {
        // Posted because gesture callbacks may not arrive on the UI thread, where views must be
        // touched.
        post { updateToolIcons() }
        binding.glSurfaceView.requestRender()
        notifyStateChanged()
    }

    private fun notifyStateChanged() {
        // The projection matrix is copied so the receiver's array is not changed by later surface
        // size changes on the GL thread.
        val state = currentState.copy(fprojectionMatrix = projectionMatrix.copyOf())
        stateChangeProcessor.onNext(state)
        // Listeners are called on the UI thread, after the flow subscribers have already been
        // given the state.
        post { stateChangeListeners.forEach { it.onStateChanged(state) } }
    }

    fun addStateChangeListener(listener: StateChangeListener) {
        stateChangeListeners.add(listener)
    }

    /**
     * Shows a new state. The scene is rebuilt on the GL thread, where the shapes are drawn.
     */
    fun setState(state: ThreeDDrawerState) {
        // Written before the queued rebuild, so frames drawn in between use the new camera with
        // the old scene.
        currentState = state
        updateToolIcons()
        // The rebuild runs on the GL thread because the scene manager creates GL objects there.
        binding.glSurfaceView.queueEvent {
            sceneManager.computeBoundsAndDisplayNewState(state)
            // The scene bounds are known only now; the map tiles under them are asked for here.
            sceneManager.bounds?.asGeoBounds()?.let { mapTileLoader?.startLoadingMapTilesIfNeeded(it) }
        }
        // Requested after queueing, so the frame is drawn once the queued rebuild has run.
        binding.glSurfaceView.requestRender()
    }

    private fun setTileState(tileState: MapTileState) {
        setState(currentState.copy(tileState = tileState))
    }

    fun setMapTileLoader(loader: MapTileLoader?) {
        // Same instance: nothing to do, so the flows are not subscribed twice.
        if (loader === mapTileLoader) return
        // Drops the subscriptions to the previous loader before the new one is taken.
        tileLoaderDisposables.clear()
        mapTileLoader = loader
        if (loader != null) {
            // Each tile state is posted to the UI thread and shown through setState; null states
            // are skipped.
            tileLoaderDisposables.add(
                loader.tileStateFlow.subscribe({ tileState ->
                    tileState?.let { post { setTileState(it) } }
                }, {})
            )
            // When the tile set changes, the tiles for the current bounds are asked for again;
            // nothing is asked while the scene has no bounds yet.
            tileLoaderDisposables.add(
                loader.tileSetChangedFlow.subscribe({
                    sceneManager.bounds?.asGeoBounds()?.let { loader.startLoadingMapTilesIfNeeded(it) }
                }, {})
            )
        }
    }

    fun setExtraButtons(extraButtons: ThreeDExtraButtons) {
        // NONE hides both buttons, TWO shows both, and any other value shows only the first.
        binding.extraButton1.visibility = if (extraButtons != ThreeDExtraButtons.NONE) View.VISIBLE else View.GONE
        binding.extraButton2.visibility = if (extraButtons == ThreeDExtraButtons.TWO) View.VISIBLE else View.GONE
    }

    fun setZOrderOnTop(onTop: Boolean) {
        binding.glSurfaceView.setZOrderOnTop(onTop)
    }

    fun showTools() {
        binding.toolsBar.visibility = View.VISIBLE
    }

    fun hideTools() {
        binding.toolsBar.visibility = View.GONE
    }

    fun alignToolsToBottom() {
        alignToolsToBottomWithBottomMargin(0)
    }

    fun alignToolsToBottomWithBottomMargin(bottomMargin: Int) {
        // The opposite rules are removed first so the bar is not tied to both top and bottom, or
        // both start and end.
        updateToolsLayout { params ->
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.removeRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            params.bottomMargin = bottomMargin
        }
    }

    fun alignToolsToLeftTop() {
        updateToolsLayout { params ->
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.removeRule(RelativeLayout.ALIGN_PARENT_END)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            params.bottomMargin = 0
        }
    }

    /**
     * Moves the top of the view's own overlay down, e.g. below a bar drawn over the view.
     */
    fun applyTopOffset(topOffset: Int) {
        (binding.topLevel.layoutParams as? MarginLayoutParams)?.let { params ->
            params.topMargin = topOffset
            // Assigning the params again makes the view lay itself out with the new margin.
            binding.topLevel.layoutParams = params
        }
    }

    private fun updateToolsLayout(update: (RelativeLayout.LayoutParams) -> Unit) {
        (binding.toolsBar.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            update(params)
            // Assigned again so that the changed rules take effect in the next layout pass.
            binding.toolsBar.layoutParams = params
        }
    }

    override fun onDetachedFromWindow() {
        // After detaching, mapTileLoader is null, so passing the same loader again on reattach
        // subscribes anew instead of returning early.
        tileLoaderDisposables.clear()
        mapTileLoader = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val GL_ES_VERSION = 3
        private const val BACKGROUND_GRAY = 0.95f

        /** Light from high above the middle of the scene. */
        private val LIGHT_POSITION_IN_WORLD_SPACE = floatArrayOf(0f, 0f, 10f, 1f)

        @JvmStatic
        @BindingAdapter("drawerState")
        fun set3dDrawerState(view: ThreeDDrawerView, state: ThreeDDrawerState?) {
            // A null state is ignored and the last shown state stays.
            state?.let { view.setState(it) }
        }

        @JvmStatic
        @BindingAdapter("extraButtons")
        fun set3dDrawerState(view: ThreeDDrawerView, extraButtons: ThreeDExtraButtons?) {
            // Overloaded by parameter type with the drawerState adapter; a null value hides both
            // extra buttons.
            view.setExtraButtons(extraButtons ?: ThreeDExtraButtons.NONE)
        }

        @JvmStatic
        @BindingAdapter("mapTileLoader")
        fun setMapTileLoader(view: ThreeDDrawerView, loader: MapTileLoader?) {
            view.setMapTileLoader(loader)
        }

        @JvmStatic
        @BindingAdapter("sliderVisible")
        fun setSliderVisible(view: ThreeDDrawerView, visible: Boolean?) {
            // Only true shows the slider; null and false hide it.
            view.binding.sliderContainer.visibility = if (visible == true) View.VISIBLE else View.GONE
        }

        @JvmStatic
        @BindingAdapter("toolsVisible")
        fun setToolsVisible(view: ThreeDDrawerView, visible: Boolean?) {
            // Only false hides the tools; null leaves them shown.
            if (visible == false) view.hideTools() else view.showTools()
        }
    }
}
