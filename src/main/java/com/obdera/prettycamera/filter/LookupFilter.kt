package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.obdera.prettycamera.gl.GlBitmapUtils

/**
 * A filter whose fragment shader (an asset) reads the image through map textures: the maps are
 * given as drawable ids and bound as inputImageTexture2, inputImageTexture3, ... in that order.
 */
class LookupFilter private constructor(
    private val resources: Resources,
    fragmentShader: String,
    private val maps: IntArray
) : BaseFilter(VERTEX_SHADER, fragmentShader) {
    private val textures = IntArray(maps.size)

    override fun onInit() {
        maps.forEachIndexed { i, id ->
            val bitmap = BitmapFactory.decodeResource(resources, id)
            textures[i] = GlBitmapUtils.createTexture(bitmap)
            bitmap.recycle()
        }
    }

    override fun onDrawArraysPre(width: Int, height: Int) {
        textures.forEachIndexed { i, texture ->
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            GLES20.glUniform1i(uniform("inputImageTexture${i + 2}"), i + 1)
        }
    }

    override fun release() {
        GLES20.glDeleteTextures(textures.size, textures, 0)
        super.release()
    }

    companion object {
        @JvmStatic
        fun getInstance(resources: Resources, fragmentShader: String, maps: IntArray): BaseFilter =
            LookupFilter(resources, fragmentShader, maps)
    }
}
