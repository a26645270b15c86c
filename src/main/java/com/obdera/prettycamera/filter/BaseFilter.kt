package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20
import com.github.commons.util.ResUtils
import com.obdera.prettycamera.gl.GlBitmapUtils
import java.nio.FloatBuffer

/**
 * A filter is a pair of shaders drawn over the whole image. Each shader is given as GLSL source
 * or as the name of an asset file (".glsl", ".frag", ".vert"). The shaders get the image in
 * inputImageTexture, the matrix in uMVPMatrix, the quad in position and inputTextureCoordinate;
 * without a filter of its own, the image shows as it is.
 */
open class BaseFilter(private val vertexShader: String, private val fragmentShader: String) {

    constructor(resources: Resources) : this(VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER)

    protected var program = 0
        private set

    private fun source(shader: String): String =
        if (shader.endsWith(".glsl") || shader.endsWith(".frag") || shader.endsWith(".vert")) {
            GlBitmapUtils.loadFromAssetsFile(shader, ResUtils.getResources())
        } else {
            shader
        }

    /** Called once the program exists, on the GL thread. */
    protected open fun onInit() {}

    /** Sets the filter's own uniforms before each draw. */
    protected open fun onDrawArraysPre(width: Int, height: Int) {}

    fun draw(textureId: Int, width: Int, height: Int, matrix: FloatArray, vertices: FloatBuffer, texCoords: FloatBuffer) {
        if (program == 0) {
            program = GlBitmapUtils.createProgram(source(vertexShader), source(fragmentShader))
            onInit()
        }
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "position")
        val texCoord = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, matrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0)
        onDrawArraysPre(width, height)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    protected fun uniform(name: String): Int = GLES20.glGetUniformLocation(program, name)

    open fun release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
    }

    companion object {
        const val VERTEX_SHADER = "vertex.glsl"

        const val NO_FILTER_FRAGMENT_SHADER = """
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
}
"""

        /** A fragment shader that maps each pixel's colour c (vec4) with the given GLSL lines. */
        fun colorShader(uniforms: String, body: String) = """
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
$uniforms
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    $body
    gl_FragColor = c;
}
"""

        const val LUMA = "vec3(0.2125, 0.7154, 0.0721)"
    }
}
