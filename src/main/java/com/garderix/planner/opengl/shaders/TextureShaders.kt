/*
 * GLSL ES source pair for textured drawing: positions are multiplied by one MVP matrix, and the
 * fragment shader samples a single texture at the interpolated coordinates.
 */
package com.garderix.planner.opengl.shaders

object TextureShaders {
    /**
     * The two a_TexCoord components are swapped before being passed on.
     */
    val vertexShaderCode = """
    uniform mat4 u_MVPMatrix;
    attribute vec4 a_Position;
    attribute vec2 a_TexCoord;
    varying vec2 v_TexCoord;

    void main() {
        gl_Position = u_MVPMatrix * a_Position;
        v_TexCoord = vec2(a_TexCoord.y, a_TexCoord.x);
    }
""".trimIndent()

    val fragmentShaderCode = """
    precision mediump float;
    varying vec2 v_TexCoord;
    uniform sampler2D u_Texture;

    void main() {
        gl_FragColor = texture2D(u_Texture, v_TexCoord);
    }
""".trimIndent()
}
