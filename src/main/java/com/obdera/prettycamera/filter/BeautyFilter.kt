/*
 * Smooths skin-like areas by averaging, for each pixel, a 7x7 grid of samples 1.5 pixels apart.
 * Each sample is weighted by exp(-12 × colour distance), so similar colours blend and edges keep
 * more of the original. The result is mixed in at 80%, brightened by 5% and capped at 1.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20

/**
 * Skin smoothing: a colour-aware blur, a little brighter.
 */
@Suppress("UNUSED_PARAMETER")
class BeautyFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "uniform vec2 texelSize;",
    """
    vec3 sum = c.rgb;
    float weights = 1.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            vec3 s = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 1.5).rgb;
            float w = exp(-distance(s, c.rgb) * 12.0);
            sum += s * w;
            weights += w;
        }
    }
    vec3 smoothed = sum / weights;
    c = vec4(min(mix(c.rgb, smoothed, 0.8) * 1.05, vec3(1.0)), c.a);
    """
)) {
    /**
     * Gives one pixel's size in texture coordinates; for example, a width of 1080 gives about
     * 0.000926.
     */
    override fun onDrawArraysPre(width: Int, height: Int) {
        GLES20.glUniform2f(uniform("texelSize"), 1f / width, 1f / height)
    }
}
