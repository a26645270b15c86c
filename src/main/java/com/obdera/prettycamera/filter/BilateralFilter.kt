/*
 * Edge-preserving blur that replaces each pixel with the weighted mean of a 5x5 grid of samples 2
 * pixels apart. Each weight is exp(-8 × colour distance), so samples unlike the centre count
 * little. The centre enters twice, at weight 1 each.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20

/**
 * Smoothed where colours are close, edges kept.
 */
@Suppress("UNUSED_PARAMETER")
class BilateralFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "uniform vec2 texelSize;",
    """
    vec3 sum = c.rgb;
    float weights = 1.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            vec3 s = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;
            float w = exp(-distance(s, c.rgb) * 8.0);
            sum += s * w;
            weights += w;
        }
    }
    c = vec4(sum / weights, c.a);
    """
)) {
    /**
     * Gives the shader one pixel's size, 1/width by 1/height, to space its samples.
     */
    override fun onDrawArraysPre(width: Int, height: Int) {
        GLES20.glUniform2f(uniform("texelSize"), 1f / width, 1f / height)
    }
}
