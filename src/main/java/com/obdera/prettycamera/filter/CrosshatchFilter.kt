/*
 * Draws black lines on white: one-pixel lines repeat every 10 pixels in four diagonal families. A
 * family is added as luminance falls below 1.0, 0.75, 0.5 and 0.3, so pure white stays blank and
 * the darkest areas get all four.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20

/**
 * Pen hatching, denser in the dark.
 */
@Suppress("UNUSED_PARAMETER")
class CrosshatchFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "uniform vec2 texelSize;",
    """
    float l = dot(c.rgb, $LUMA);
    vec2 p = textureCoordinate / texelSize;
    float ink = 0.0;
    if (l < 1.0 && mod(p.x + p.y, 10.0) < 1.0) ink = 1.0;
    if (l < 0.75 && mod(p.x - p.y, 10.0) < 1.0) ink = 1.0;
    if (l < 0.5 && mod(p.x + p.y - 5.0, 10.0) < 1.0) ink = 1.0;
    if (l < 0.3 && mod(p.x - p.y - 5.0, 10.0) < 1.0) ink = 1.0;
    c = vec4(vec3(1.0 - ink), c.a);
    """
)) {
    /**
     * Pixel size lets the shader turn texture coordinates into pixel positions.
     */
    override fun onDrawArraysPre(width: Int, height: Int) {
        GLES20.glUniform2f(uniform("texelSize"), 1f / width, 1f / height)
    }
}
