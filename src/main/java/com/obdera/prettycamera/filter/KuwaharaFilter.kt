/*
 * Each pixel takes the mean colour of whichever of its four 3x3 quadrants has the lowest variance,
 * computed as E[s²] − E[s]² and summed over R, G and B. All four quadrants share the centre pixel,
 * and because the comparison is strict a tie keeps the earlier quadrant. Flat regions take their
 * mean without blurring across edges.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20

/**
 * Painted look: each pixel takes the mean of its calmest neighbouring quadrant.
 */
@Suppress("UNUSED_PARAMETER")
class KuwaharaFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "uniform vec2 texelSize;",
    """
    vec3 bestMean = c.rgb;
    float bestVar = 1e9;
    for (int q = 0; q < 4; q++) {
        vec2 dir = vec2(q == 0 || q == 3 ? -1.0 : 1.0, q < 2 ? -1.0 : 1.0);
        vec3 m = vec3(0.0);
        vec3 m2 = vec3(0.0);
        for (int x = 0; x <= 2; x++) {
            for (int y = 0; y <= 2; y++) {
                vec3 s = texture2D(inputImageTexture, textureCoordinate + dir * vec2(float(x), float(y)) * texelSize).rgb;
                m += s;
                m2 += s * s;
            }
        }
        m /= 9.0;
        vec3 v = m2 / 9.0 - m * m;
        float variance = v.r + v.g + v.b;
        if (variance < bestVar) { bestVar = variance; bestMean = m; }
    }
    c = vec4(bestMean, c.a);
    """
)) {
    /**
     * Sets one pixel's size, 1/width across and 1/height down, so the quadrant samples land on
     * neighbouring pixels.
     */
    override fun onDrawArraysPre(width: Int, height: Int) {
        GLES20.glUniform2f(uniform("texelSize"), 1f / width, 1f / height)
    }
}
