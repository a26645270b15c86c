/*
 * Sharpens with a kernel of 5 at the centre and −1 at the four direct neighbours, whose weights
 * sum to 1, so flat areas stay the same. For example, a centre of 0.6 with neighbours of 0.5 gives
 * 3.0 − 2.0 = 1.0, which is then clamped.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20

/**
 * Sharpened with a 3x3 kernel.
 */
@Suppress("UNUSED_PARAMETER")
class SharpenFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "uniform vec2 texelSize;",
    """
    vec3 sum = c.rgb * 5.0;
    sum -= texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb;
    sum -= texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb;
    sum -= texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb;
    sum -= texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;
    c = vec4(clamp(sum, 0.0, 1.0), c.a);
    """
)) {
    /**
     * Gives the shader one pixel's offset in each direction.
     */
    override fun onDrawArraysPre(width: Int, height: Int) {
        GLES20.glUniform2f(uniform("texelSize"), 1f / width, 1f / height)
    }
}
