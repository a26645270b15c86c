/*
 * Gathers what a filter needs for one draw: a texture name, the viewport size, a 4x4 transform and
 * direct buffers of quad and texture coordinates. draw hands all of it to BaseFilter.draw and does
 * nothing until a filter is set. Setters may come in any order. Replacing the filter releases the
 * old one, and release frees the filter and deletes the stored texture.
 */
package com.obdera.prettycamera.gl

import android.content.Context
import android.opengl.GLES20
import com.obdera.prettycamera.filter.BaseFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws a texture through a filter onto a quad that fills the viewport.
 */
class FilterRenderer(context: Context) {
    private var filter: BaseFilter? = null
    private var textureId = 0
    private var width = 0
    private var height = 0
    /**
     * Identity by default, so a filter drawn before setMatrix leaves the coordinates unchanged;
     * setMatrix keeps the caller's array itself.
     */
    private var matrix = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }
    /**
     * Corners in the order bottom-left, bottom-right, top-left, top-right, each paired with the
     * same-index entry of the texture coordinates.
     */
    private val vertices = buffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private var texCoords = buffer(TEX_COORDS)

    fun setFilter(filter: BaseFilter) {
        this.filter?.release()
        this.filter = filter
    }

    /** The texture to draw; flip turns it upside down (a bitmap's rows run top to bottom). */
    fun setTexture(textureId: Int, flip: Boolean) {
        this.textureId = textureId
        // Each call allocates a fresh direct buffer rather than rewriting the old one.
        texCoords = buffer(if (flip) FLIPPED_TEX_COORDS else TEX_COORDS)
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setMatrix(matrix: FloatArray) {
        this.matrix = matrix
    }

    fun draw() {
        val filter = this.filter ?: return
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        filter.draw(textureId, width, height, matrix, vertices, texCoords)
    }

    fun release() {
        filter?.release()
        filter = null
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
    }

    companion object {
        /**
         * Maps the bottom-left vertex to (0, 1); the flipped table maps it to (0, 0), which swaps
         * top and bottom.
         */
        private val TEX_COORDS = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
        private val FLIPPED_TEX_COORDS = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        /**
         * Four bytes per float in native byte order. The position is reset to 0 so that reads
         * start at the first value.
         */
        private fun buffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .apply { put(values); position(0) }
    }
}
