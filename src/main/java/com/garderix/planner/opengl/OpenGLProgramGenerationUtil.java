package com.garderix.planner.opengl;

import android.opengl.GLES31;
import android.util.Log;

import com.garderix.planner.DHApplication;
import com.garderix.planner.R;
import com.garderix.planner.opengl.shaders.TextureShaders;
import com.garderix.planner.utils.RawResourceReader;

/**
 * Builds GL programs from shader pairs. Every method issues GLES calls, so it must run on a thread
 * with a current GL context. Failures throw RuntimeException and never return 0.
 */
public class OpenGLProgramGenerationUtil {

    /**
     * This is a vertex shader program that takes into account information about lighting.
     * </p>
     * Every vertex has: a_Position, a_Color, a_Normal (normal to the surface point belongs to)
     * A model view perspective matrix (u_MVPMatRix) and model view matrix (u_MVMatRix) are present.
     * Works together with fragmentShaderCode.
     */
    private static final String vertexShaderCode =
            "uniform mat4 u_MVPMatrix;      \n" // a model view perspective matrix
                    + "uniform mat4 u_MVMatrix;       \n" // a model view matrix
                    + "attribute vec4 a_Position;     \n" // Per-vertex position information we will pass in - vector of position floats [x,y,z,1]
                    + "attribute vec4 a_Color;        \n" // Per-vertex color information we will pass in
                    + "attribute vec3 a_Normal;       \n" // vertex normal
                    + "varying vec3 v_Position;       \n" // This will be passed into the fragment shader
                    + "varying vec4 v_Color;          \n" // This will be passed into the fragment shader.
                    + "varying vec3 v_Normal;         \n" // Normal passed into the fragment shader
                    // The entry point for our vertex shader.
                    + "void main()                                                \n"
                    // Transform the vertex into eye space.
                    + "{                                                          \n"
                    + "   v_Position = vec3(u_MVMatrix * a_Position);             \n"
                    // Pass through the color.
                    + "   v_Color = a_Color;                                      \n"
                    // Transform the normal's orientation into eye space.
                    + "   v_Normal = vec3(u_MVMatrix * vec4(a_Normal, 0.0));      \n"
                    // gl_Position is a special variable used to store the final position.
                    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.
                    + "   gl_Position = u_MVPMatrix * a_Position;                 \n"
                    + "}                                                          \n";
    /**
     * This is a fragment shader program with per-fragment lighting. Includes also distance from light
     * (attenuation).
     * </p>
     * Uses a light position (u_LightPos); the surface normal vector (v_Normal) is set in vertexShaderCode program.
     * Works together with vertexShaderCode.
     */
    private static final String fragmentShaderCode =
            "precision mediump float;       \n" // Set the default precision to medium. We don't need as high of a precision in the fragment shader.
                    + "uniform vec3 u_LightPos;       \n" // The position of the light in eye space.
                    + "varying vec3 v_Position;\t\t\n" // Interpolated position for this fragment.
                    + "varying vec4 v_Color;          \n" // This is the color from the vertex shader interpolated across the triangle per fragment.
                    + "varying vec3 v_Normal;         \n" // Interpolated normal for the fragment
                    // The entry point for the triangle/lines fragment shader.
                    + "void main()                    \n"
                    + "{                              \n"
                    // Will be used for attenuation.
                    + "   float distance = length(u_LightPos - v_Position);                  \n"
                    // Get a lighting direction vector from the light to the vertex.
                    + "   vec3 lightVector = normalize(u_LightPos - v_Position);             \n"
                    // Calculate the dot product of the light vector and vertex normal. If the normal and light vector
                    // are pointing in the same direction then it will get max illumination.
                    + "   float diffuse = max(dot(v_Normal, lightVector), 0.1);              \n"
                    // Attenuate the light based on distance.
                    + "   diffuse = diffuse * (1.0 / (1.0 + (0.004 * distance * distance)));  \n"
                    // Multiply the color by the diffuse illumination level to get final output color.
                    + "   gl_FragColor = v_Color * diffuse;                                  \n"
                    + "}                                                                     \n";

    /**
     * This is a vertex shader program for when lighting is not needed. A model view perspective
     * matrix (u_MVPMatRix) and model view matrix (u_MVMatRix) are present.
     * Works together with fragmentShaderCodeNoLight.
     */
    private static final String vertexShaderCodeNoLight =
            "uniform mat4 u_MVPMatrix;      \n" // a model view perspective matrix
                    + "uniform mat4 u_MVMatrix;       \n" // a model view matrix
                    + "uniform vec3 u_LightPos;       \n" // The position of the light in eye space.
                    + "attribute vec4 a_Position;     \n" // Per-vertex position information we will pass in - vector of position floats [x,y,z,1]
                    + "attribute vec4 a_Color;        \n" // Per-vertex color information we will pass in
                    + "attribute vec3 a_Normal;       \n" // vertex normal
                    + "varying vec4 v_Color;          \n" // This will be passed into the fragment shader.
                    // The entry point for our vertex shader.
                    + "void main()                    \n"
                    + "{                              \n"
                    // Pass through the color.
                    + "   v_Color = a_Color; \n"
                    // gl_Position is a special variable used to store the final position.
                    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.
                    + "   gl_Position = u_MVPMatrix * a_Position;                            \n"
                    + "}                                                                     \n";
    /**
     * This is a fragment shader program for when lighting is not needed.
     * Works together with vertexShaderCodeNoLight.
     */
    private static final String fragmentShaderCodeNoLight =
            "precision mediump float;       \n" // Set the default precision to medium. We don't need as high of a precision in the fragment shader.
                    + "varying vec4 v_Color;          \n" // This is the color from the vertex shader interpolated across the triangle per fragment.
                    // The entry point for the triangle/lines fragment shader.
                    + "void main()                    \n"
                    + "{                              \n"
                    // Pass through the color.
                    + "   gl_FragColor = v_Color;     \n"
                    + "}                              \n";

    private static final String simpleLineVertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "void main() {" +
                    "  gl_Position = uMVPMatrix * vPosition;" +
                    "}";

    private static final String simpleLineFragmentShaderCode =
            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";
    /**
     * Passes the position before the MVP transform, so the dashes stay fixed to the geometry and
     * do not crawl as the camera moves.
     */
    private static final String simpleDashedLineVertexShaderCode =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "varying vec3 v_xyz;" +
                    "void main() {" +
                    "  gl_Position = uMVPMatrix * vPosition;" +
                    "  v_xyz = vPosition.xyz;" +
                    "}";

    /**
     * Dash pattern: the dot product of hPoints with the model-space position is rounded up and
     * taken mod 2. Example: 0.3 gives ceil 1, which selects vColor. 1.5 gives ceil 2, which
     * selects vColor2. -0.3 gives ceil 0, which selects vColor2. Each band is 1/|hPoints| long
     * along hPoints.
     */
    private static final String simpleDashedLineFragmentShaderCode =
            "precision mediump float;" +
                    "varying vec3 v_xyz;" +
                    "uniform vec3 hPoints;" +
                    "uniform vec4 vColor;" +
                    "uniform vec4 vColor2;" +
                    "void main() {" +
                    "  gl_FragColor = mod(abs(ceil((hPoints.x * v_xyz.x) + (hPoints.y * v_xyz.y) + (hPoints.z * v_xyz.z))), 2.0) " +
                    " >= 1.0 ? vColor : vColor2;" +
                    "}";

    /**
     * gl_PointSize is in pixels and only has an effect when drawing GL_POINTS. The small variant
     * at 6.0 shares the same fragment shader.
     */
    private static final String pointVertexShaderCode =
            "uniform mat4 uMVPMatrix;      \n" // a model view perspective matrix
                    + "attribute vec4 vPosition;     \n"
                    + "void main()                    \n"
                    + "{                              \n"
                    + "   gl_Position = uMVPMatrix * vPosition;\n"
                    + "   gl_PointSize = 10.0;         \n"
                    + "}                              \n";

    private static final String pointSmallVertexShaderCode =
            "uniform mat4 uMVPMatrix;      \n" // a model view perspective matrix
                    + "attribute vec4 vPosition;     \n"
                    + "void main()                    \n"
                    + "{                              \n"
                    + "   gl_Position = uMVPMatrix * vPosition;\n"
                    + "   gl_PointSize = 6.0;         \n"
                    + "}                              \n";

    private static final String pointFragmentShaderCode =
            "precision mediump float;       \n"
                    + "uniform vec4 vColor;\n"
                    + "void main()                    \n"
                    + "{                              \n"
                    + "   gl_FragColor = vColor; \n"
                    + "}                              \n";

    public static int compileAndLinkPolygonProgramNoLight() {
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, vertexShaderCodeNoLight);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentShaderCodeNoLight);
        // Uses the same binding list as the lit program, so a_Position, a_Color and a_Normal get
        // locations 0, 1 and 2 in both. This holds even though the unlit shaders never read
        // a_Normal.
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, new String[]{"a_Position", "a_Color", "a_Normal"});
    }

    /**
     * In the lit fragment shader, diffuse never drops below 0.1, so surfaces facing away keep 10%
     * brightness. Attenuation is 1 / (1 + 0.004 * d²). Example: d = 10 gives 0.714 and d = 50
     * gives 0.091.
     */
    public static int compileAndLinkPolygonProgramWithLight() {
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentShaderCode);
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, new String[]{"a_Position", "a_Color", "a_Normal"});
    }

    /**
     * Creates new sphere program by loading the shader code from raw resource R.raw.sphere_vertex_shader (sphere_fragment_shader)
     *
     * @return openGL reference id to the created and linked program
     */
    public static int compileAndLinkSpheresProgram() {
        // Sources come from raw resources through the application instance, so that instance must
        // already exist.
        String vertexShaderCode = RawResourceReader.readTextFileFromRawResource(DHApplication.Companion.getInstance(), R.raw.sphere_vertex_shader);
        String fragmentShaderCode = RawResourceReader.readTextFileFromRawResource(DHApplication.Companion.getInstance(), R.raw.sphere_fragment_shader);
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentShaderCode);
        // Only position and color are bound, at locations 0 and 1.
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, new String[]{"a_Position", "a_Color"});
    }

    public static int compileAndLinkLineProgram() {
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, simpleLineVertexShaderCode);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, simpleLineFragmentShaderCode);
        // With null, the linker assigns attribute locations, so callers must look up vPosition by
        // name.
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, null);
    }

    public static int compileAndLinkDashedLineProgram() {
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, simpleDashedLineVertexShaderCode);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, simpleDashedLineFragmentShaderCode);
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, null);
    }

    public static int compileAndLinkPointProgram() {
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, pointVertexShaderCode);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, pointFragmentShaderCode);
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, new String[]{"vPosition"});
    }

    public static int compileAndLinkSmallPointProgram() {
        int vertexShaderId = compileShader(GLES31.GL_VERTEX_SHADER, pointSmallVertexShaderCode);
        int fragmentShaderId = compileShader(GLES31.GL_FRAGMENT_SHADER, pointFragmentShaderCode);
        return createAndLinkProgram(vertexShaderId, fragmentShaderId, new String[]{"vPosition"});
    }

    public static int compileAndLinkTextureProgram() {
        final int vertexShaderHandle = compileShader(GLES31.GL_VERTEX_SHADER, TextureShaders.INSTANCE.getVertexShaderCode());
        final int fragmentShaderHandle = compileShader(GLES31.GL_FRAGMENT_SHADER, TextureShaders.INSTANCE.getFragmentShaderCode());
        return createAndLinkProgram(vertexShaderHandle, fragmentShaderHandle, new String[]{"a_Position", "a_TexCoord"});
    }

    /**
     * Helper function to compile a shader.
     *
     * @param shaderType   The shader type.
     * @param shaderSource The shader source code.
     * @return An OpenGL handle to the shader.
     */
    private static int compileShader(final int shaderType, final String shaderSource) {
        int shaderHandle = GLES31.glCreateShader(shaderType);

        if (shaderHandle != 0) {
            // Pass in the shader source.
            GLES31.glShaderSource(shaderHandle, shaderSource);

            // Compile the shader.
            GLES31.glCompileShader(shaderHandle);

            // Get the compilation status.
            final int[] compileStatus = new int[1];
            GLES31.glGetShaderiv(shaderHandle, GLES31.GL_COMPILE_STATUS, compileStatus, 0);

            // If the compilation failed, delete the shader.
            if (compileStatus[0] == 0) {
                // The info log is read before deletion because it is gone once the shader is
                // deleted.
                Log.e("", "Error compiling shader: " + GLES31.glGetShaderInfoLog(shaderHandle));
                GLES31.glDeleteShader(shaderHandle);
                shaderHandle = 0;
            }
        }
        // A single check covers both glCreateShader returning 0 and a failed compile.
        if (shaderHandle == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shaderHandle;
    }

    /**
     * Helper function to compile and link a program.
     *
     * @param vertexShaderHandle   An OpenGL handle to an already-compiled vertex shader.
     * @param fragmentShaderHandle An OpenGL handle to an already-compiled fragment shader.
     * @param attributes           Attributes that need to be bound to the program.
     * @return An OpenGL handle to the program.
     */
    private static int createAndLinkProgram(int vertexShaderHandle, int fragmentShaderHandle, String[] attributes) {
        int programHandle = GLES31.glCreateProgram();
        if (programHandle != 0) {
            // Bind the vertex shader to the program.
            GLES31.glAttachShader(programHandle, vertexShaderHandle);
            // Bind the fragment shader to the program.
            GLES31.glAttachShader(programHandle, fragmentShaderHandle);
            // Bind attributes to locations matching their index in the given array
            if (attributes != null) {
                final int size = attributes.length;
                // Each attribute gets the location equal to its array index. Bindings only take
                // effect at the next link, so they must precede glLinkProgram.
                for (int i = 0; i < size; i++) {
                    GLES31.glBindAttribLocation(programHandle, i, attributes[i]);
                }
            }
            // Link the two shaders together into a program.
            GLES31.glLinkProgram(programHandle);
            // Get the link status.
            final int[] linkStatus = new int[1];
            GLES31.glGetProgramiv(programHandle, GLES31.GL_LINK_STATUS, linkStatus, 0);
            // If the link failed, delete the program.
            if (linkStatus[0] == 0) {
                Log.e("", "Error linking program: " + GLES31.glGetProgramInfoLog(programHandle));
                GLES31.glDeleteProgram(programHandle);
                programHandle = 0;
            }
            // Validation runs against the current GL state. A failure here is only logged and does
            // not throw.
            GLES31.glValidateProgram(programHandle);
            final int[] validateStatus = new int[1];
            GLES31.glGetProgramiv(programHandle, GLES31.GL_VALIDATE_STATUS, validateStatus, 0);
            if (validateStatus[0] == 0) {
                Log.e("", "Error validating program: " + GLES31.glGetProgramInfoLog(programHandle));
            }
        }
        if (programHandle == 0) {
            throw new RuntimeException("Error linking program.");
        }
        // Attached shaders are only flagged for deletion. Their storage is released when the
        // program itself is deleted.
        GLES31.glDeleteShader(vertexShaderHandle);
        GLES31.glDeleteShader(fragmentShaderHandle);
        return programHandle;
    }
}
